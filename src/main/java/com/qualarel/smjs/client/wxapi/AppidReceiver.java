/*
 * Forwards the appid extra of a received broadcast to the activity; a missing extra arrives as
 * null, which onAppidReceived logs and ignores.
 */
package com.qualarel.smjs.client.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppidReceiver extends BroadcastReceiver {
  AppidReceiver(WXPayEntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String appid = intent.getStringExtra("appid");
    this.activity.onAppidReceived(appid);
  }

  final WXPayEntryActivity activity;
}
