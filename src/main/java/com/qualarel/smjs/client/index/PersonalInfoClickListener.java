/*
 * Opens personal info with the avatar URL and nickname last loaded into MineActivity, or sends the
 * user to login when nobody is logged in. Taps are filtered by DebouncedClickListener.
 */
package com.qualarel.smjs.client.index;

import android.view.View;

import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.personal.PersonalInfoActivity;
import com.qualarel.smjs.client.views.DebouncedClickListener;

class PersonalInfoClickListener extends DebouncedClickListener {
    final MineActivity activity;
    PersonalInfoClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {

        if (LoginHelper.isLoggedIn()) {
            // If either field is null, both values are sent as empty strings instead.
            if (activity.nickname != null && activity.photoUrl != null) {
                PersonalInfoActivity.start(activity, activity.photoUrl,
                        activity.nickname);
            } else {
                PersonalInfoActivity.start(activity,"","");
            }

        } else {
            LoginHelper.redirectToLogin(activity);
        }

    }
}
