/*
 * Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk). There is no WeChat app here: by
 * default WeChat counts as not installed, so no payment can be made. Only a test may install a
 * stand-in WeChat with setPayAnswer, which then answers each payment request with that code.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private static Integer payAnswer;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId, payAnswer);
    }

    /**
     * Test only. null: WeChat not installed (the default); otherwise WeChat is installed and
     * answers every payment with this code (0 paid, -1 failed, -2 cancelled by the user).
     */
    public static void setPayAnswer(Integer errCode) {
        payAnswer = errCode;
    }
}
