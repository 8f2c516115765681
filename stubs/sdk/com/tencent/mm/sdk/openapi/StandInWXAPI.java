/*
 * Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): what WeChat does with a request.
 * A well-formed payment request from the registered app is answered, as WeChat does, by starting
 * the app's <package>.wxapi.WXPayEntryActivity with the answer, which handleIntent then reads.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

final class StandInWXAPI implements IWXAPI {
    private static final String COMMAND = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String ERR_STR = "_wxapi_baseresp_errstr";
    private static final String PREPAY_ID = "_wxapi_payresp_prepayid";

    private final Context context;
    private final String appId;
    private final Integer payAnswer;
    private String registeredAppId;

    StandInWXAPI(Context context, String appId, Integer payAnswer) {
        this.context = context;
        this.appId = appId;
        this.payAnswer = payAnswer;
    }

    @Override
    public boolean isWXAppInstalled() {
        return payAnswer != null;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        // True whenever a pay answer is set, whatever the version, whereas the WeChat SDK checks
        // the installed WeChat's version.
        return payAnswer != null;
    }

    @Override
    public boolean registerApp(String appId) {
        if (payAnswer == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only payment requests go through here; the WeChat SDK also sends other requests, such as
        // sharing a message, which this stub refuses with false.
        if (payAnswer == null || !(req instanceof PayReq)) {
            return false;
        }
        PayReq pay = (PayReq) req;
        if (!TextUtils.equals(pay.appId, registeredAppId) || TextUtils.isEmpty(pay.partnerId)
                || TextUtils.isEmpty(pay.prepayId) || TextUtils.isEmpty(pay.nonceStr)
                || TextUtils.isEmpty(pay.timeStamp) || TextUtils.isEmpty(pay.packageValue)
                || TextUtils.isEmpty(pay.sign)) {
            return false;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
        intent.putExtra(COMMAND, pay.getType());
        intent.putExtra(ERR_CODE, payAnswer.intValue());
        intent.putExtra(ERR_STR, payAnswer == 0 ? null : payAnswer == -2 ? "用户取消" : "支付失败");
        intent.putExtra(PREPAY_ID, pay.prepayId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || TextUtils.isEmpty(appId) || intent.getIntExtra(COMMAND, 0) != 5) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(ERR_CODE, -1);
        resp.errStr = intent.getStringExtra(ERR_STR);
        resp.prepayId = intent.getStringExtra(PREPAY_ID);
        handler.onResp(resp);
        return true;
    }
}
