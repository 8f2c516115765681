package com.qualarel.smjs.client.purse;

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
        // Unregisters itself first so only one broadcast is handled, then finishes its own activity
        // (the context handed in is the activity on a device but not on every host).
        activity.unregisterReceiver(this);
        activity.finish();
    }
}
