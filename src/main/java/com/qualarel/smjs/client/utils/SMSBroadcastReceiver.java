/*
 * Listens for incoming SMS broadcasts. For each message whose body starts with the app's bracketed
 * prefix, it takes the first four digits as a verification code, passes them to the callback and
 * aborts the broadcast. The callback is static, so setCallback on any instance serves every
 * instance, and it must be set before such a message arrives.
 */
package com.qualarel.smjs.client.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
* 广播接受者
*/
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private String tag = "SMSBroadcastReceiver";

    private static SmsCodeCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 接收信息广播
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            Object[] pdus = (Object[]) bundle.get("pdus");
            // A long SMS can arrive as several PDUs, and each one is parsed and checked on its
            // own.
            for(Object pdu: pdus) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                String phoneNumber = sms.getDisplayOriginatingAddress();
                String content = sms.getDisplayMessageBody();
                long date = sms.getTimestampMillis();
                Date time = new Date(date);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String receivedTime = format.format(time);
                Log.i(tag,"收到短信");
                if(!content.isEmpty()){
                    if(content.startsWith("【示例应用】")){
                        // 取出短信中的数字，前四位为验证码; a text with fewer digits holds no code
                        String code = content.replaceAll("[^0-9]", "");
                        if (code.length() >= 4) {
                            callback.onCodeReceived(code.substring(0,4));
                            // 终止广播,防止被其他类接收到
                            abortBroadcast();
                        }
                    }
                }
            }
        }
    }

    public interface SmsCodeCallback{
        void onCodeReceived(String code);
    }
    public void setCallback(SmsCodeCallback callback){
        this.callback =  callback;
    }
}
