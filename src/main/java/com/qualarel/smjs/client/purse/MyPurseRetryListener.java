package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * Shows the purse menu. This relies on showPurseMenu() assigning purseMenu, otherwise show() hits
 * null.
 */
class MyPurseRetryListener implements View.OnClickListener {
    final MyPurseActivity activity;

    MyPurseRetryListener(MyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // create the menu on first use
        if (activity.purseMenu == null) {
            activity.showPurseMenu();
        }
        activity.purseMenu.show();
    }

}
