package com.qualarel.smjs.client.purse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭当前页面的广播接收器
 */
class SecurityCloseReceiver extends BroadcastReceiver {
    final SetSecurityActivity activity;

    SecurityCloseReceiver(SetSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Its own activity is finished, and unregisters this receiver in onDestroy: the context
        // handed in is the activity on a device but not on every host.
        activity.finish();
    }
}
