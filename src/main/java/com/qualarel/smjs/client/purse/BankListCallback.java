/*
 * Turns the server's bank card list response into BankCard objects and shows them. onSuccess
 * rebuilds activity.bankCards from the "data" array, and BankItemClickListener later reads that
 * list by position. It then shows either the list or the empty layout, and with no cards it also
 * marks the stored login info as unbound.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.view.View;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.utils.JsonWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankListCallback extends BaseCallback<SmjsHttpBean> {
    final BankListActivity activity;

    BankListCallback(BankListActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean t) {
        try {
            // A body that is not valid JSON jumps to the outer catch, which leaves the old list
            // and layouts untouched.
            JSONObject jsonRoot = new JSONObject(t.getJsonStr());
            JsonWrapper json = new JsonWrapper(jsonRoot);
            activity.contentLayout.setVisibility(View.VISIBLE);
            JSONArray array = json.getJSONArray("data");

            // A new list is made on each reply, so a reload never appends to the previous cards,
            // and a null array leaves the list empty.
            activity.bankCards = new ArrayList<>();
            if (array != null) {
                // This inner catch keeps the cards read before a bad item and still goes on to
                // show them.
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        JsonWrapper item = new JsonWrapper(jsonObject);
                        BankListActivity.BankCard card = activity.new BankCard();
                        card.setBid(item.getString("bid"));
                        card.setCid(item.getString("cid"));
                        card.setBankIcon(item.getString("icon"));
                        card.setBankNum(item.getString("bankaccount"));
                        card.setBankName(item.getString("bankname"));
                        card.setName(item.getString("accountname"));
                        card.setDefault(item.getString("isdefault"));
                        card.setBankSubName(item.getString("address"));
                        activity.bankCards.add(card);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Zero cards covers an empty or missing array, and also a failure on the first item.
            if (activity.bankCards.size() == 0) {
                LoginInfo loginInfo = ClientApplication.getInstance().getLoginInfo();
                loginInfo.setBinding(false);
                ClientApplication.getInstance().setLoginInfo(loginInfo);
                activity.listView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
            }

            // The adapter is set in both branches, so an empty result also replaces any earlier
            // rows.
            BankListActivity.BankCardAdapter bankCardAdapter = activity.new BankCardAdapter(activity, activity.bankCards);
            activity.listView.setAdapter(bankCardAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean t) {

    }
}
