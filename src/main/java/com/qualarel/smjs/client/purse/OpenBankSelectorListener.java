/*
 * Click handler on the bind-card screen that opens SelectorBankActivity with request code 1. The
 * picked bank comes back to the activity as an activity result under that code.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.view.View;

class OpenBankSelectorListener implements View.OnClickListener {
    
    final BindCardActivity activity;
    
    OpenBankSelectorListener(final BindCardActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, SelectorBankActivity.class);
        activity.startActivityForResult(intent, 1);
    }
    
}
