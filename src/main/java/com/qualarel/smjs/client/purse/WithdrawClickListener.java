/*
 * Handles the withdraw button on PersonMyChangeActivity by checking the logged-in user's state.
 * Without a payment password it offers to set one. With a password but no bound card, it offers
 * binding, which starts with password verification. With both, it opens WithdrawActivity with the
 * stored notice and balance.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class WithdrawClickListener implements View.OnClickListener {
    final PersonMyChangeActivity activity;

    WithdrawClickListener(PersonMyChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginInfo loginInfo = ClientApplication.getInstance().getLoginInfo();
        LogUtil.debug("PersonMyChangeActivity", "loginInfo=" + loginInfo);
        // The password check comes first, so a user with neither a password nor a card is only
        // asked to set the password.
        if (loginInfo.getPaymentPwd()) {

            LogUtil.debug("PersonMyChangeActivity", "设置了支付密码");
            if(loginInfo.getBinding()){
                LogUtil.debug("PersonMyChangeActivity", "绑定了银行卡");
                Intent intent = new Intent();
                intent.setClass(activity, WithdrawActivity.class);
                // needKnow and balance hold the reply's "needknow" and "balance".
                // PersonMyChangeCallback sets both, and they stay unset until that response
                // arrives.
                intent.putExtra("needknow", activity.needKnow);
                intent.putExtra("balance", activity.balance);
                activity.startActivity(intent);
            }else{
                // Choosing "bind now" hands off to VerifyPwdDialogListener, which opens the
                // password check in FROM_BIND_CARD mode.
                ConfirmRemindDialog remindDialog = new ConfirmRemindDialog(activity, "你还未绑定银行卡，暂不能提现", "取消", "现在绑定", new VerifyPwdDialogListener(this));
                remindDialog.show();
            }


        } else {
            ConfirmRemindDialog remindDialog = new ConfirmRemindDialog(activity, "你未设置支付密码,请到我的钱包设置支付密码", "取消", "现在设置", new SetPwdDialogListener(this));
            remindDialog.show();
        }
    }
}
