/*
 * Click handler on BankDetailActivity that reads cardId when the click happens and passes it on at
 * once, with no confirmation step first.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * @par 类描述：银行卡详情点击事件处理
 */
class SetDefaultCardClickListener implements View.OnClickListener {
    final BankDetailActivity activity;

    SetDefaultCardClickListener(BankDetailActivity bankDetailActivity) {
        this.activity = bankDetailActivity;
    }

    /**
     * Makes the card this activity shows, cardId, the default bank card.
     */
    @Override
    public void onClick(View view) {
        activity.setDefaultBank(activity.cardId);
    }
}
