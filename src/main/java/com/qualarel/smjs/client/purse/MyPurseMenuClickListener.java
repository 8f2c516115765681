/*
 * Click handler that builds MyPurseActivity's purse menu on first use and then shows it; later
 * clicks reuse the same menu object.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

/**
 * Shows the purse menu. This relies on createPurseMenu() assigning purseMenu, otherwise show() hits
 * null.
 */
class MyPurseMenuClickListener implements View.OnClickListener {
    final MyPurseActivity activity;

    MyPurseMenuClickListener(MyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // create the menu on first use
        if (activity.purseMenu == null) {
            // Runs only while purseMenu is null, so the menu is built once unless the activity
            // clears the field.
            activity.createPurseMenu();
        }
        activity.purseMenu.show();
    }

}
