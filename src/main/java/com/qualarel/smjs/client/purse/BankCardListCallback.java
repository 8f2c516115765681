/*
 * Parses a bank card list reply into the withdraw-password dialog and picks the card flagged as
 * default as the selected one. The dialog's bankCards, selectedCard, selectedPosition and bankView
 * fields are written directly. The selected card's bank name and the last four characters of its
 * account are then shown on bankView. onOtherStatus only shows the bean's now text through the
 * dialog.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.purse.beans.MyBankCard;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankCardListCallback extends BaseCallback<SmjsHttpBean> {
    
    final DialogForTiXianMima dialog;
    
    BankCardListCallback(DialogForTiXianMima dialog, Context mContext, boolean mIsProgress) {
        super(mContext, mIsProgress);
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(SmjsHttpBean data) {
        JsonWrapper json;
        try {
            json = new JsonWrapper(new JSONObject(data.getJsonStr()));
            JSONArray array = json.getJSONArray("data");
            dialog.bankCards = new ArrayList<MyBankCard>();
            MyBankCard bank = null;
            // If no item is flagged default, selectedCard stays this fresh card, and the label
            // step below only writes when its account is non-null and non-empty.
            dialog.selectedCard = new MyBankCard();
            // A missing key or bad item ends the loop here; cards parsed before it stay in the
            // list and the label step still runs.
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    bank = new MyBankCard();
                    bank.setBid(item.getString("bid"));
                    bank.setCid(item.getString("cid"));
                    bank.setIcon(item.getString("icon"));
                    bank.setBankAccount(item.getString("bankaccount"));
                    bank.setBankName(item.getString("bankname"));
                    bank.setAccountName(item.getString("accountname"));
                    bank.setIsDefault(item.getString("isdefault"));
                    bank.setAddress(item.getString("address"));
                    // 默认卡作为当前选中的卡
                    if ("1".equals(item.getString("isdefault"))) {
                        // If several items carry "1", the last one wins; selectedPosition is its
                        // index in the reply array.
                        dialog.selectedCard = bank;
                        dialog.selectedPosition = i;
                    }
                    dialog.bankCards.add(bank);
                }
            } catch (Exception e) {
                LogUtil.debug("DialogForTiXianMima", "解析数据异常e=" + e);
            }
            if (dialog.selectedCard.getBankAccount() != null
                    && !"".equals(dialog.selectedCard.getBankAccount())) {
                // For example, a bank name "X" with account "6222021234" shows "X(尾号1234)".
                dialog.bankView.setText(dialog.selectedCard.getBankName()
                        + "(尾号"
                        + dialog.selectedCard.getBankAccount().substring(
                                dialog.selectedCard.getBankAccount().length() - 4) + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onOtherStatus(SmjsHttpBean result) {
        dialog.showMessage(result.getNow());
    }
    
}
