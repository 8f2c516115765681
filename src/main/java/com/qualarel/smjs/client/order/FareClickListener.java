/*
 * Click handler for the fare row that opens a RemindEditDialog with cancel and OK labels taken
 * from string resources; the entered text reaches the activity only through FareConfirmCallback.
 */
package com.qualarel.smjs.client.order;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.RemindEditDialog;

/**
 * The fare row: opens an edit dialog for the fare; confirming hands the text to FareConfirmCallback.
 */
class FareClickListener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    FareClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog and callback are built on every click, and the callback keeps this listener
        // so it can reach the activity later.
        new RemindEditDialog(activity, activity.getResources().getString(R.string.cancel), activity.getResources().getString(R.string.dialog_ok), new FareConfirmCallback(this)).show();
    }
}
