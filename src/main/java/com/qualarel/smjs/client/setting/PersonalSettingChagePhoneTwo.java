/*
 * Second step of the phone change: it shows the target number, accepts the verification code and
 * binds the new mobile to the logged-in user. It drives a countdown fragment and listens for
 * incoming SMS through a receiver registered in onStart. It can also ask again for a text or voice
 * code, and each server reply goes to a callback object that is given this activity. As in the
 * first step, a non-empty openId selects the binding title and SMS type 2. The back key returns to
 * the first step, carrying openid and type along.
 */
package com.qualarel.smjs.client.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.setting.api.SettingApi;
import com.qualarel.smjs.client.utils.SMSBroadcastReceiver;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 设置 - 修改手机验证码
 * 
 */
public class PersonalSettingChagePhoneTwo extends BaseActivity {

    private TextView phoneText;
    private TextView overText;
    private RelativeLayout notReceiveLayout;
    private TextView notReceiveText;
    private SettingApi settingApi;

    String code, phone;
    EditText codeInput;

    /**
     * These values are passed to countdownFragment.updateState. Only stateCounting is used in this
     * class.
     */
    private int stateIdle = 0;
    private int stateResend = 1;
    private int stateCounting = 2;
    String openId; // 第三方登陆的openID
    private String type;
    private SMSBroadcastReceiver smsReceiver;
    VerificationCountdownFragment countdownFragment;

    /**
     * Stored in the "yanzhengma" preferences file under the single key "time", in milliseconds.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    long countdownSeconds;

    @Override
    public void initLayout() {
        setContentView(R.layout.personal_setting_bindingphone_next);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        codeInput = (EditText) findViewById(R.id.etCode);
        overText = (TextView) findViewById(R.id.tvOver);
        notReceiveLayout = (RelativeLayout) findViewById(R.id.not_receive);
        notReceiveText = (TextView) findViewById(R.id.noReceive);
        countdownFragment = (VerificationCountdownFragment)
                getSupportFragmentManager().findFragmentById(R.id.verificationFragment);

        prefs = this.getSharedPreferences("yanzhengma", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The code arrives as an int extra, so 4821 becomes "4821" and a missing extra becomes
        // "-1".
        code = "" + getIntent().getIntExtra("code", -1);
        phone = getIntent().getStringExtra("phone");
        openId = getIntent().getStringExtra("openid");
        type = getIntent().getStringExtra("type");

        if (openId != null && !"".equals(openId)) {
            CommonTitleBar.addTitleWithBack(this, getResources()
                    .getString(R.string.didi_setting_cen_logout_bangdin),
                    new PhoneTwoCloseListener(this));
        } else {
            CommonTitleBar
                    .addTitleWithBack(
                            this,
                            getResources()
                                    .getString(
                                            R.string.didi_setting_cen_logout_update_bangdin),
                            new PhoneTwoBackListener(this));
        }
    }

    @Override
    public void initData() {
        settingApi = ApiFactory.create(SettingApi.class);
        // phone must not be null. Only numbers longer than ten characters are split 3-4-rest, so
        // "13812345678" becomes "+86 138-1234-5678"; shorter numbers leave the layout's text
        // unchanged.
        if (phone.length() > 10) {
            phoneText.setText("+86" + " " + phone.substring(0, 3) + "-"
                    + phone.substring(3, 7) + "-" + phone.substring(7));
        }
        notReceiveText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Sends the user id from the login info, the number from the intent and the trimmed code typed
     * by the user; PhoneTwoChangeCallback handles the reply.
     */
    final void bindPhone() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", ClientApplication.getInstance().getLoginInfo().getUserId());
        params.put("appid", "1");
        params.put("mobile", phone);
        params.put("verify", codeInput.getText().toString().trim());
        Call<SmjsHttpBean> call = settingApi.editMobile(params);
        call.enqueue(new PhoneTwoChangeCallback(this));
    }

    final void requestCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        if (openId != null && !"".equals(openId)) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        params.put("app", "1");
        params.put("userid", "0");
        settingApi.sendSms(params).enqueue(new PhoneTwoCodeCallback(this));
    }

    /**
     * Mobile and code come from the caller, not from the fields or the input box.
     */
    void verifyCode(final String mobile, String verify) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("verify", verify);
        Call<SmjsHttpBean> call = settingApi.checkVerifyCode(params);
        call.enqueue(new PhoneTwoVerifyCallback(this, this, true));
    }

    /**
     * The phone parameter shadows the field, and type is sent as given rather than derived from
     * openId; isvoice set to 1 marks the voice variant of the SMS request.
     */
    final void requestVoiceCode(String phone, String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("type", type);
        params.put("app", "1");
        params.put("isvoice", "1");
        params.put("userid", "0");
        Call<SmjsHttpBean> call = settingApi.sendSms(params);
        call.enqueue(new PhoneTwoNotReceiveCallback(this));
    }

    @Override
    public void initListeners() {
        overText.setOnClickListener(new PhoneTwoSubmitListener(this));
        countdownFragment.setCallback(new PhoneTwoCountdownCallback(this));

        // The time is written and committed before it is read back, so the difference below is
        // only the few milliseconds between the two calls and the countdown normally starts. For
        // example, 3 ms elapsed gives (61000 - 3) / 1000 = 60 by integer division, and 0 ms gives
        // 61.
        prefsEditor.putLong("time", System.currentTimeMillis());
        prefsEditor.commit();
        if (System.currentTimeMillis() - prefs.getLong("time", 0) < 61000) {
            countdownSeconds = System.currentTimeMillis()
                    - prefs.getLong("time", 0);
            countdownSeconds = (61000 - countdownSeconds) / 1000;
            countdownFragment.updateState(stateCounting, (int)countdownSeconds);
        }

        notReceiveText.setOnClickListener(new PhoneChangeClickListener(this));
    }

    /**
     * GONE also frees the layout space, unlike INVISIBLE.
     */
    public void setNotReceiveVisible(boolean isVisible) {
        if (isVisible) {
            notReceiveLayout.setVisibility(View.VISIBLE);
        } else {
            notReceiveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key this step opens the first step again with the same openid and type and
        // finishes itself; the event is then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, PersonalSettingChagePhoneOne.class);
            intent.putExtra("openid", openId);
            intent.putExtra("type", type);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A start after a stop replaces the receiver of the start before.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED");
        // The highest priority puts this receiver first among receivers of the ordered SMS
        // broadcast; the callback is attached only after registration.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, intentFilter);
        smsReceiver.setCallback(new PhoneTwoSmsCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settingApi != null) {
            settingApi = null;
        }
        // Removes the receiver registered in onStart; settingApi has already been cleared just
        // before.
        unregisterReceiver(smsReceiver);
    }
}
