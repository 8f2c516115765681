/*
 * Title-bar back handler that passes the click to the activity's onBackPressed, so it acts like
 * the system back key.
 */
package com.qualarel.smjs.client.personal;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    BackClickListener(PersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
