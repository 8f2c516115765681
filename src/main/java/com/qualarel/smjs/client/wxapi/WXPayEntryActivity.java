/*
 * Handles pay results from the WeChat SDK without storing the app id itself. onCreate broadcasts a
 * request inside the app's package naming the action to reply on, and AppidReceiver passes the
 * answered app id to onAppidReceived. That method builds the IWXAPI and lets it process the
 * launching intent. A pay response is then rebroadcast as WeChatPay.finishPayAction with its error
 * code and message, and the activity finishes.
 */
package com.qualarel.smjs.client.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.qualarel.didi.payment.pay.util.PayLog;
import com.qualarel.didi.payment.pay.wechat.WeChatPay;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("WeChatPay", "WXPayEntryActivity.onCreate()");
		registerReceiver(appidReceiver, new IntentFilter(appidAction));
		Intent intent = new Intent(WeChatPay.getAppIdAction);
		intent.setPackage(getPackageName());
		intent.putExtra("receiveAppidAction", appidAction);
		sendBroadcast(intent);
	}

	private BroadcastReceiver appidReceiver = new AppidReceiver(this);
	private IWXAPI wxApi;
	/**
	 * The UUID suffix makes the reply action differ each time this class is loaded.
	 */
	private static final String appidAction = WXPayEntryActivity.class.getName() + ".ACTION_SET_APPID." + UUID.randomUUID();

	public void onAppidReceived(String appid) {
		if (appid == null) {
			PayLog.info("WeChatPay", "appid is nul");
		} else {
			PayLog.info("WeChatPay", "WXPayEntryActivity.onReceiveAppid()");
			wxApi = WXAPIFactory.createWXAPI(this, appid);
			// Uses getIntent, so an intent stored by onNewIntent before the app id arrived is
			// handled here.
			wxApi.handleIntent(getIntent(), this);
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("WeChatPay", "WXPayEntryActivity.onNewIntent()");
		super.onNewIntent(intent);
		setIntent(intent);
		// Before the app id arrives, wxApi is null and the intent is only stored for
		// onAppidReceived.
		if (wxApi != null) wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("WeChatPay", "WXPayEntryActivity.onResp()");
		Log.d("WeChatPay", "onPayFinish, errCode = " + resp.errCode);
		// 5 is the type of a pay response
		if (resp.getType() == 5) {
			Intent intent = new Intent(WeChatPay.finishPayAction);
			intent.setPackage(getPackageName());
			intent.putExtra("payErrorCode", resp.errCode);
			intent.putExtra("payErrorMsg", resp.errStr);
			sendBroadcast(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(appidReceiver);
	}
}
