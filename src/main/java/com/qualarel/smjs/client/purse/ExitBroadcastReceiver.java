package com.qualarel.smjs.client.purse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitBroadcastReceiver extends BroadcastReceiver {
    final SetPayPasswordActivity activity;

    ExitBroadcastReceiver(SetPayPasswordActivity setPayPasswordActivity) {
        this.activity = setPayPasswordActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Its own activity is finished, and unregisters this receiver in onDestroy: the context
        // handed in is the activity on a device but not on every host.
        activity.finish();
    }
}
