/*
 * Handles the withdraw submission reply. On success it flags PersonMyChangeActivity for a refresh,
 * shows "已提交申请", finishes the dialog and hides the keyboard. Other replies branch on status: "0"
 * shows the now text, "2" and "3" raise a ConfirmRemindDialog offering forgot-password or
 * re-entry, and any other status shows the info text. The password dialog is finished in every
 * branch.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

import org.json.JSONObject;

class WithdrawResponseCallback extends BaseCallback<SmjsHttpBean> {
    
    final DialogForTiXianMima dialog;
    
    WithdrawResponseCallback(DialogForTiXianMima dialog, Context mContext, boolean mIsProgress) {
        super(mContext, mIsProgress);
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(SmjsHttpBean data) {
        PersonMyChangeActivity.needRefresh = true;
        dialog.showMessage("已提交申请");
        dialog.finish();
        // The keyboard is hidden using the sixth password box, so pwdBoxes must hold at least six
        // entries.
        dialog.hideKeyboard(dialog.pwdBoxes[5]);
    }
    
    @Override
    public void onOtherStatus(SmjsHttpBean result) {
        String info = null;
        JsonWrapper json = null;
        try {
            json = new JsonWrapper(new JSONObject(result.getJsonStr()));
        } catch (Exception e) {
            // A network failure brings no reply text; its message is in the bean's info.
            e.printStackTrace();
        }
        // The info text comes from the reply JSON when it parsed, otherwise from the bean's own
        // info.
        info = json == null ? result.getInfo() : json.getString("info");
        if ("0".equals(result.getStatus())) {
            dialog.showMessage(result.getNow());
            dialog.finish();
            dialog.hideKeyboard(dialog.pwdBoxes[5]);
        }
        else if ("2".equals(result.getStatus())) {
            // The reminder is shown on WithdrawActivity.instance because the password dialog
            // finishes right after and cannot host it.
            new ConfirmRemindDialog(WithdrawActivity.instance, result.getNow(), "取消", "忘记密码",
                    new WithdrawForgotDialogListener(this)).show();
            dialog.finish();
        }
        else if ("3".equals(result.getStatus())) {
            // Unlike status "2", this reminder shows the parsed info text rather than the now
            // text.
            new ConfirmRemindDialog(WithdrawActivity.instance, info, "忘记密码", "重新输入",
                    new WithdrawPasswordDialogListener(this)).show();
            dialog.finish();
        }
        else {
            dialog.showMessage(info);
            dialog.finish();
        }
    }
    
}
