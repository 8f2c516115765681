/*
 * Click handler that closes the withdraw-password dialog activity by finishing it.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    
    final DialogForTiXianMima dialog;
    
    DialogCloseListener(DialogForTiXianMima dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.finish();
    }
    
}
