package com.qualarel.smjs.client.purse;

import android.app.Activity;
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
        // Unregisters itself before finishing; the received context must be an Activity for the
        // cast.
        activity.unregisterReceiver(this);
        ((Activity) context).finish();
    }
}
