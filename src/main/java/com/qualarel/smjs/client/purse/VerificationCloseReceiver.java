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
        // Finishes its own activity, which unregisters this receiver in onDestroy (the context
        // handed in is the activity on a device but not on every host).
        activity.finish();
    }
}
