/*
 * Positive-button handler of the date-time dialog that turns the last clamped choice into display
 * text, stores it back as the dialog's dateText, shows it in the given TextView and passes the
 * yyyy-MM-dd HH:mm:ss form to the callback.
 */
package com.qualarel.smjs.client.views;

import android.content.DialogInterface;
import android.widget.TextView;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final DateTimePickerDialog owner;

    final TextView textView;

    final DateTimePickerDialog.DateSelectListener callback;

    ConfirmDialogListener(DateTimePickerDialog owner, final TextView textView,
                          final DateTimePickerDialog.DateSelectListener callback) {
        this.owner = owner;
        this.textView = textView;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Writing dateText back means a later showDialog on the same instance starts from the
        // confirmed choice. textView and callback are not null-checked and must be set.
        this.owner.dateText = this.owner
                .reformatDateTime(this.owner.selectedDateTime);
        this.textView.setText(this.owner.dateText);
        this.callback.onDateSelected(this.owner.selectedDateTime);
    }
}
