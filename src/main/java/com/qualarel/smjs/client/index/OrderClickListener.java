/*
 * Opens the order list for a logged-in user and otherwise sends them to login.
 * DebouncedClickListener decides which taps reach onSingleClick.
 */
package com.qualarel.smjs.client.index;

import android.view.View;

import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.order.OrderActivity;
import com.qualarel.smjs.client.views.DebouncedClickListener;

class OrderClickListener extends DebouncedClickListener {
    final MineActivity activity;
    OrderClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (LoginHelper.isLoggedIn()) {
            OrderActivity.start(activity);
        } else {
            LoginHelper.redirectToLogin(activity);
        }
    }
}
