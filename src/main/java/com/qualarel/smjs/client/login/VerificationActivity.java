/*
 * Screen for logging in with a phone number and a texted code. Clicks route through onClick to
 * helpers that check the number and send LoginApi requests; separate callback classes handle the
 * replies, and VerificationSendCodeCallback calls back into startCountDown. CheckCodeTimer then
 * locks the request button for 60 seconds and reveals the voice-code link at 30 seconds left.
 * VerificationActivityHeightTask records verifyLayout's full height once, and
 * VerificationLayoutListener compares later heights against it to swap the header and hide the
 * footer when the layout shrinks.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.login.api.LoginApi;
import com.qualarel.smjs.client.utils.ToastUtil;

import java.util.HashMap;

public class VerificationActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText phoneEdit, codeEdit;
    private Button changePwdButton, verifyButton;
    private Button getCodeButton;

    /**
     * Null when no countdown is running. Each startCountDown replaces it with a new timer, and
     * stopCountDown nulls it.
     */
    private CheckCodeTimer countDownTimer;
    private LoginApi loginApi;
    private Context context;
    private Resources resources;
    private TextView notReceiveText;

    private LinearLayout backLayout;

    private TextView readServiceText;
    /**
     * Package-private so VerificationActivityHeightTask and VerificationLayoutListener in this
     * package can read and switch these views.
     */
    LinearLayout verifyLayout;
    LinearLayout bottomLayout;
    RelativeLayout topLayout;
    View topSecondView;
    /**
     * Full height of verifyLayout as recorded by VerificationActivityHeightTask. It stays 0 until
     * then, which keeps VerificationLayoutListener showing the normal layout because no height is
     * below 0.
     */
    int layoutHeight = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login_phone_check_code);
        context = this;
        resources = context.getResources();
        phoneEdit = (EditText) findViewById(R.id.login_phone_check_phone_number_et);
        codeEdit = (EditText) findViewById(R.id.login_phone_check_code_et);
        changePwdButton = (Button) findViewById(R.id.login_change_upassword_btn);
        verifyButton = (Button) findViewById(R.id.verify_login);
        getCodeButton = (Button) findViewById(R.id.login_get_check_code_btn);
        verifyLayout = (LinearLayout) findViewById(R.id.verify_login_rl);
        backLayout = (LinearLayout) findViewById(R.id.loginBack);
        readServiceText = (TextView) findViewById(R.id.read_serve);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomView);
        topLayout = (RelativeLayout) findViewById(R.id.topView);
        notReceiveText = (TextView) findViewById(R.id.not_receive);
        topSecondView = findViewById(R.id.topView2);

        // Posting queues the read until the view has typically been laid out; read directly during
        // setup, getHeight would return 0.
        verifyLayout.post(new VerificationActivityHeightTask(this));
    }

    @Override
    public void initData() {

        loginApi = ApiFactory.create(LoginApi.class);
        // Underlines the agreement text, which opens the agreement through AgreementClickListener.
        readServiceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initListeners() {
        changePwdButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        notReceiveText.setOnClickListener(this);
        // This fires on every global layout pass of the tree, so the header switches whenever
        // verifyLayout's height changes.
        verifyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new VerificationLayoutListener(this));

        readServiceText.setOnClickListener(new AgreementClickListener(this));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.loginBack:
                finish();
                break;
            case R.id.login_get_check_code_btn:
                requestCode();
                break;

            case R.id.not_receive:
                requestVoiceCode();
                break;
            case R.id.login_change_upassword_btn:
                goLogin();
                break;
            case R.id.verify_login:
                submitVerify();
                break;
            default:
                break;
        }
    }

    private void requestCode() {
        String phone = phoneEdit.getText().toString().trim();
        // The checks run in order, empty number first and then format, so only a well-formed
        // number reaches the network.
        if (!isEmpty(phone)) {
            // The pattern needs exactly 11 digits starting with 1. Ten digits, twelve digits or a
            // leading 2 all fail.
            if (phone.matches("^1([0-9]{10})$")) {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("mobile", phone);
                map.put("type", "5");
                map.put("app", "1");
                // isvoice "0" here versus "1" in requestVoiceCode is the only difference between
                // the two requests' parameters.
                map.put("isvoice", "0");
                loginApi.sendSmsCode(map).enqueue(
                        new VerificationSendCodeCallback(this, this, true));
                // Hidden as soon as the request is queued, before any reply arrives;
                // CheckCodeTimer shows it again at 30 seconds left.
                notReceiveText.setVisibility(View.GONE);
            } else {
                ToastUtil.show(this, getString(R.string.login_mobile_error),
                        Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.show(this, getString(R.string.login_mobile_null),
                    Toast.LENGTH_SHORT);
        }
    }

    private void submitVerify() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (!isEmpty(phone)) {
            if (phone.matches("^1([0-9]{10})$")) {
                // Codes shorter than 4 characters are rejected before any request, and longer ones
                // are sent for the server to judge.
                if (!isEmpty(code) && code.length() >= 4) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("mobile", phone);
                    map.put("verify", code);
                    map.put("appid", "1");
                    loginApi.login(map).enqueue(
                            new VerifyCodeCallback(this, this, true, phone, code));
                } else {
                    ToastUtil.show(this, getString(R.string.login_verify_error),
                            Toast.LENGTH_SHORT);
                }

            } else {
                ToastUtil.show(this, getString(R.string.login_mobile_error),
                        Toast.LENGTH_SHORT);
            }

        } else {
            ToastUtil.show(this, getString(R.string.login_mobile_null),
                    Toast.LENGTH_SHORT);
        }
    }

    private void requestVoiceCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (!isEmpty(phone)) {
            if (phone.matches("^1([0-9]{10})$")) {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("mobile", phone);
                map.put("type", "5");
                map.put("app", "1");
                map.put("isvoice", "1");
                // The reply goes to NotReceiveCodeCallback rather than the text-code callback, and
                // unlike requestCode this path leaves the link visible.
                loginApi.sendSmsCode(map).enqueue(
                        new NotReceiveCodeCallback(this, this, true));
            } else {
                ToastUtil.show(this, getString(R.string.login_mobile_error),
                        Toast.LENGTH_SHORT);
            }

        } else {
            ToastUtil.show(this, getString(R.string.login_mobile_null),
                    Toast.LENGTH_SHORT);
        }
    }

    private void goLogin() {
        // Logged-in users go to SecondLoginActivity and others to LoginActivity; this screen
        // finishes either way.
        if (LoginHelper.isLoggedIn()) {
            Intent intent = new Intent(this, SecondLoginActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));

        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its ticks no longer touch this screen's views after it is
        // destroyed.
        stopCountDown();

    }

    final void startCountDown() {
        // Cancelling first keeps an older timer from ticking alongside the new one and overwriting
        // the button text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getCodeButton.setEnabled(false);
        // Shown at once, before the timer's first tick updates it. The button stays disabled until
        // onFinish.
        getCodeButton.setText("60s");
        // 60,000 ms in 1,000 ms steps, so onTick shows roughly 59s down to 1s.
        countDownTimer = new CheckCodeTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getCodeButton.setText(resources
                .getString(R.string.login_get_check_code_btn_str));

    }

    class CheckCodeTimer extends CountDownTimer {
        public CheckCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getCodeButton != null) {
                // Whole seconds, truncated: 30,999 ms shows as 30s.
                getCodeButton.setText((millisUntilFinished / 1000) + "s");
                // Shows the voice-code link once the truncated seconds equal 30, about halfway
                // through. The timer never hides it again.
                if (millisUntilFinished / 1000 == 30) {
                    notReceiveText.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onFinish() {
            if (getCodeButton != null) {
                // Re-enables the button with the re-request label so a new code can be asked for.
                getCodeButton.setText(getString(R.string.re_get_verify));
                getCodeButton.setEnabled(true);
            }

        }
    }

}
