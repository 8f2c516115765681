/*
 * Handles the server's reply to a request made from VerificationActivity. A non-null success reply
 * opens VerifyNotReceive on top of that activity. Any other status shows the reply's getNow text
 * as a short toast.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class NotReceiveCodeCallback extends BaseCallback<SmjsHttpBean> {

    final VerificationActivity activity;

    NotReceiveCodeCallback(VerificationActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean response) {
        // A null reply does nothing, so the user stays on the verification screen.
        if (response != null) {
            Intent intent = new Intent(activity, VerifyNotReceive.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean errorResponse) {
        if (errorResponse != null) {
            ToastUtil.show(activity, errorResponse.getNow(), Toast.LENGTH_SHORT);
        }
    }
}
