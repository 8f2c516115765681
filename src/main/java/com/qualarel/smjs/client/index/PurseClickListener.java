/*
 * Debounced tap handler that starts the purse screen with a plain intent for a logged-in user;
 * otherwise it redirects to login, using MineActivity as the context.
 */
package com.qualarel.smjs.client.index;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.purse.MyPurseActivity;
import com.qualarel.smjs.client.views.DebouncedClickListener;

class PurseClickListener extends DebouncedClickListener {
    final MineActivity activity;
    PurseClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (LoginHelper.isLoggedIn()) {
            activity.startActivity(new Intent(activity, MyPurseActivity.class));
        } else {
            LoginHelper.redirectToLogin(activity);
        }
    }
}
