package com.qualarel.smjs.client.purse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VerificationCloseReceiver extends BroadcastReceiver {
    final VerificationPwdActivity activity;

    VerificationCloseReceiver(VerificationPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregisters itself first so only one broadcast is handled, and the context must be an
        // Activity for the cast to succeed.
        activity.unregisterReceiver(this);
        Activity activity = (Activity) context;
        activity.finish();
    }
}
