/*
 * Negative-button handler for the date-time dialog that does nothing itself, since an AlertDialog
 * button closes its dialog on its own.
 */
package com.qualarel.smjs.client.views;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DateTimePickerDialog owner;

    CancelDialogListener(DateTimePickerDialog owner) {
        this.owner = owner;
    }

    // 取消关闭对话框
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
