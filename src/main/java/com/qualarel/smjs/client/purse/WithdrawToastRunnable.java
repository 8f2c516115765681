/*
 * Task holding a DialogForTiXianMima and a message that shows the message as a short toast in the
 * middle of the screen.
 */
package com.qualarel.smjs.client.purse;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows the message as a toast with the dialog activity as context. Toast must run on a looper
 * thread.
 */
class WithdrawToastRunnable implements Runnable {

    WithdrawToastRunnable(DialogForTiXianMima dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    public void run() {
        Toast toast = Toast.makeText(dialog, message, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets moves the toast from its default bottom position to the
        // middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    final DialogForTiXianMima dialog;
    final String message;
}
