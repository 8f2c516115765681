/*
 * Second forgot-password step: shows the number received in the "mobile" extra, lets the user type
 * the SMS code, and sends code and number for checking. initData reads and formats the number and
 * starts a 60-second countdown that keeps the resend link disabled; when about 30 seconds remain,
 * it reveals the "not received" area offering a voice code. Resend repeats the SMS request, the
 * voice option sends the same request with isvoice "1", and finish sends the code once it has at
 * least four characters. Each request has its own callback class, and onDestroy cancels the timer.
 */
package com.qualarel.smjs.client.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.login.api.LoginApi;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;

/**
 * 忘记密码 验证码
 */
public class ForgetPasswordTwo extends BaseActivity implements View.OnClickListener {

    private LoginApi userApi;
    private RelativeLayout notReceiveLayout;
    private EditText verifyCodeEt;
    private Button finishButton;
    private TextView resendTextView;
    private TextView phoneTextView;
    private TextView noReceiveTextView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_receive_phone_check_code);
        CommonTitleBar.addPlainTitle(this, getResources().getString(R.string.check_phone_number_tv_str));
        verifyCodeEt = (EditText) findViewById(R.id.receive_phone_number_et);
        finishButton = (Button) findViewById(R.id.receive_phone_number_finish_btn);
        resendTextView = (TextView) findViewById(R.id.receive_phone_number_tv);
        phoneTextView=(TextView)findViewById(R.id.phone_tv);
        notReceiveLayout=(RelativeLayout)findViewById(R.id.not_receive);
        noReceiveTextView=(TextView)findViewById(R.id.noReceive);
    }

    @Override
    public void initData() {
        // Must run after initLayout, because it writes to phoneTextView and resendTextView.
        userApi = ApiFactory.create(LoginApi.class);
        mobile = getIntent().getStringExtra("mobile");
        LogUtil.debug("ForgetPasswordTwo","mobile="+mobile);
        resendTextView.setEnabled(false);
        // The length check keeps the substrings in range; "12345678901" is shown as "+86  123 4567
        // 8901", and any other length leaves the text view as laid out.
        if (mobile != null && mobile.length() == 11) {
            phoneTextView.setText("+86  " + mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7, 11));
        }
        // The resend link stays disabled until this countdown finishes.
        startCountDown();
    }

    @Override
    public void initListeners() {
        finishButton.setOnClickListener(this);
        resendTextView.setOnClickListener(this);
        noReceiveTextView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String verifyCode;
        switch (v.getId()) {
            case R.id.receive_phone_number_tv:
                requestVerifyCodeAgain(mobile);
                break;
            case R.id.noReceive:
                requestVoiceCode();
                break;
            case R.id.receive_phone_number_finish_btn:
                verifyCode = verifyCodeEt.getText().toString().trim();
                // Codes shorter than four characters are rejected locally with a toast, without a
                // request.
                if (!isEmpty(verifyCode) && (verifyCode.length() >= 4)) {
                    checkVerifyCode(verifyCode);
                } else {
                    ToastUtil.show(this, getString(R.string.login_verify_error), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Set once in initData from the intent and read by every request method; package-private
     * rather than private.
     */
    String mobile;

    private void checkVerifyCode(String verifyCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verify", verifyCode);
        userApi.checkVerifyCode(map).enqueue(new ForgetPasswordTwoVerifyCallback(this,this,true,verifyCode));
    }

    /**
     * 再次获取验证码
     *
     * @param mobile
     */
    private void requestVerifyCodeAgain(String mobile) {
        // Hides the voice-code offer again while a new SMS is requested.
        notReceiveLayout.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "2");
        map.put("app", "1");
        map.put("isvoice", "0");
        userApi.sendSmsCode(map).enqueue(new ForgetPasswordTwoCheckCallback(this,this,true));
    }


    /**
     * 获取语音验证码
     *
     */
    private void requestVoiceCode() {
        // Repeats the same checks as the first screen, because the number here comes from the
        // intent rather than from typing.
        if (!isEmpty(mobile)) {
            if (mobile.matches("^1([0-9]{10})$")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("type", "2");
                map.put("app", "1");
                // The only field that differs from the SMS request in requestVerifyCodeAgain.
                map.put("isvoice", "1");
                userApi.sendSmsCode(map).enqueue(new ForgetPasswordTwoNotReceiveCallback(this,this,true));
            } else {
                ToastUtil.show(this, getString(R.string.login_mobile_error), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.show(this, getString(R.string.login_mobile_null), Toast.LENGTH_SHORT);
        }
    }

    private ResendTimer timer;

    final void startCountDown() {
        // Cancelling the old timer first keeps two timers from writing to the same text view.
        if (timer != null) {
            timer.cancel();
        }
        resendTextView.setEnabled(false);
        resendTextView.setText("60s");
        // 60,000 ms total with one tick every 1,000 ms, so the label counts down one second per
        // tick.
        timer = new ResendTimer(60 * 1000, 1000);
        timer.start();
    }

    private void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            // Nulled so that a second call does nothing.
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from touching the views of a destroyed activity.
        cancelCountDown();
    }

    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (resendTextView != null) {
                resendTextView.setText((millisUntilFinished / 1000) + "s");
                // Integer division makes this true while 30,000 to 30,999 ms remain; the layout is
                // then left visible.
                if(millisUntilFinished / 1000==30){///30秒后显示收不到验证码吗
               notReceiveLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFinish() {
            if (resendTextView != null) {
                // Only here does the resend link become tappable again.
                resendTextView.setText(getString(R.string.re_get_verify));
                resendTextView.setEnabled(true);
            }
        }
    }
}
