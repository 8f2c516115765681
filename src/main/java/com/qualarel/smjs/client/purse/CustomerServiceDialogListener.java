/*
 * Handles the customer service prompt raised after a failed security answer. Confirming passes a
 * fixed number to CallUtils.call along with the application context, and cancelling does nothing.
 */
package com.qualarel.smjs.client.purse;

import com.qualarel.smjs.client.utils.CallUtils;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 客服弹窗监听器
 */
class CustomerServiceDialogListener implements ConfirmRemindDialog.RemindListener{
    final VerifyAnswerCallback owner;

    CustomerServiceDialogListener(VerifyAnswerCallback owner){
        this.owner = owner;
    }

    @Override
    public void onSure() {
        CallUtils.call(owner.activity.getApplicationContext(), "4001234567");
    }

    @Override
    public void onCancel() {

    }
}
