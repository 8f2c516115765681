/*
 * Forwards each click on the view it is attached to into the owning test activity's login method.
 */
package com.qualarel.smjs.client.http.test;

import android.view.View;

class TestClickListener implements View.OnClickListener {
    final TestHttpActivity activity;
    TestClickListener(TestHttpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.login();
    }
}
