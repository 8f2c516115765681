/*
 * Click handler that dismisses the dialog held in PersonMyMtActivity's dialog field, read at click
 * time, so that field has to be non-null when the click arrives.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * 兑换对话框关闭点击监听器
 */
class ExchangeCancelClickListener implements View.OnClickListener {

    private final PersonMyMtActivity activity;

    ExchangeCancelClickListener(PersonMyMtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This only dismisses the dialog. No exchange request is sent from here.
        activity.dialog.dismiss();
    }
}
