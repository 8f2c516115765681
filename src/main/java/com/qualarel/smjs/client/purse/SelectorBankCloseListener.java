/*
 * Finishes the bank selector on click without calling setResult, so a caller that got no earlier
 * result receives RESULT_CANCELED.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * @par 类描述：关闭事件处理
 */
class SelectorBankCloseListener implements View.OnClickListener {
    final SelectorBankActivity activity;

    SelectorBankCloseListener(SelectorBankActivity selectorBankActivity) {
        this.activity = selectorBankActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
