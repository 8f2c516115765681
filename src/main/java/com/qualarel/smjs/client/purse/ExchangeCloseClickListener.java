/*
 * Click handler that dismisses whatever dialog PersonMyMtActivity holds in its dialog field when
 * the click happens.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * 兑换对话框关闭点击监听器
 */
class ExchangeCloseClickListener implements View.OnClickListener {

    /**
     * This private reference to the activity is the listener's only state.
     */
    private final PersonMyMtActivity activity;

    ExchangeCloseClickListener(PersonMyMtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This has the same effect as ExchangeCancelClickListener: it dismisses the dialog and
        // sends nothing.
        activity.dialog.dismiss();
    }
}
