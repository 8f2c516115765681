/*
 * Shows the raw string body of the login reply as a long toast for both the success case and any
 * other status. Both paths use the activity passed in at construction.
 */
package com.qualarel.smjs.client.http.test;

import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseStringCallback;
import com.qualarel.smjs.client.utils.ToastUtil;

class TestLoginCallback extends BaseStringCallback<String> {
    final TestHttpActivity activity;
    TestLoginCallback(TestHttpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ToastUtil.show(activity, response, Toast.LENGTH_LONG);
    }

    @Override
    public void onOtherStatus(String response) {

        ToastUtil.show(activity, response, Toast.LENGTH_LONG);
    }
}
