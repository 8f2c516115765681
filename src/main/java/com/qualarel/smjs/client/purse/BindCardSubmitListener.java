/*
 * Validates the bind-card form in a fixed order: selected bank id, card number, holder name, then
 * card number length. A toast is shown for the first check that fails. When every check passes, it
 * calls submitBind and disables the submit button until BindCardResponseCallback re-enables it.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.LoadingToast;

class BindCardSubmitListener implements View.OnClickListener {
    
    final BindCardActivity activity;
    
    BindCardSubmitListener(BindCardActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 校验输入后提交绑卡请求
     */
    @Override
    public void onClick(View v) {
        // The card number and name are masked in the log; only bid and the branch address text
        // appear.
        LogUtil.debug("BindCardActivity", "mobile=" + "" + ",bid=" + activity.bid
                + ",银行卡号=***,姓名=***,开户行地址="
                + activity.bankNameEdit.getText().toString().trim());
        if (activity.bid != null && !"".equals(activity.bid)) {
            if (activity.bankNumEdit.getText().toString().trim() != null
                    && !"".equals(activity.bankNumEdit.getText().toString().trim())) {
                if (activity.nameEdit.getText().toString().trim() != null
                        && !"".equals(activity.nameEdit.getText().toString().trim())) {
                    // Length is checked on the trimmed text before non-digits are stripped, so
                    // "123 456" (7 characters) passes and "123456" is submitted.
                    if (activity.bankNumEdit.getText().toString().trim().length() >= 7) {
                        // The first and fifth arguments are passed as null; the card number goes
                        // with every non-digit removed.
                        activity.submitBind(null, activity.bid, activity.bankNumEdit.getText().toString()
                                .trim().replaceAll("[^0-9]", ""), activity.nameEdit.getText().toString()
                                .trim(), null, activity.bankNameEdit.getText().toString().trim());
                        // Disabling the button keeps repeat taps from sending a second bind
                        // request while one is pending.
                        activity.sureButton.setEnabled(false);
                    }
                    else {
                        LoadingToast.show(activity, "卡号长度须在6～24之间", Toast.LENGTH_SHORT,
                                LoadingToast.LoadStatus.LOAD_NOIMG);
                    }
                }
                else {
                    LoadingToast.show(activity, "姓名不能为空", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
                }
            }
            else {
                LoadingToast.show(activity, "银行卡号不能为空", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
            }
        }
        else {
            LoadingToast.show(activity, "请选择银行", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
        }
    }
    
}
