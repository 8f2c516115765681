/*
 * Dialog listener that sends the confirmed fare text to calcPayment on OrderSubmitActivity,
 * reaching the activity through the FareClickListener that created it.
 */
package com.qualarel.smjs.client.order;

import com.qualarel.smjs.client.views.RemindEditDialog;

/**
 * Dismissing does nothing. Confirming passes the entered fare to calcPayment on the owning
 * activity.
 */
class FareConfirmCallback implements RemindEditDialog.RemindEditListener {

    final FareClickListener fareListener;

    FareConfirmCallback(FareClickListener fareClickListener) {
        this.fareListener = fareClickListener;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure(String fare) {
        // The text is passed on exactly as entered, and nothing is parsed or checked here.
        fareListener.activity.calcPayment(fare);
    }
}
