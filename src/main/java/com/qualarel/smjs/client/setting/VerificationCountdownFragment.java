/*
 * Send-code widget with idle, countdown and resend frames. updateState(2, n) shows the countdown
 * frame and starts a one-second CodeCountdownTimer from n seconds. At 30 seconds left the timer
 * reports stage 0 and shows the not-received option on the host; when it ends it shows the resend
 * frame, renames the button and reports stage 1. setCallback must be called before either event,
 * because callback is used without a null check.
 */
package com.qualarel.smjs.client.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.SimpleFragment;

/**
 * 验证码倒计时交互控件
 * 1.待发送状态
 * 2.倒计时状态
 * 3.重发状态
 */
public class VerificationCountdownFragment extends SimpleFragment {
    Button sendButton;
    TextView countdownText;
    FrameLayout idleFrame, resendFrame, countdownFrame;
    ImageView loadingIcon;
    CountdownCallback callback;
    /**
     * Public so the host can reach it; startCountdown cancels the previous timer, so only one runs
     * at a time.
     */
    public CodeCountdownTimer countdownTimer;
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verification_countdown, container, false);
        loadingIcon = (ImageView) view.findViewById(R.id.iv_countdown_loading);
        sendButton = (Button) view.findViewById(R.id.send_identifying_code);
        countdownText = (TextView) view.findViewById(R.id.r3_texiview_60s);
        idleFrame = (FrameLayout) view.findViewById(R.id.fram0);
        resendFrame = (FrameLayout) view.findViewById(R.id.fram1);
        countdownFrame = (FrameLayout) view.findViewById(R.id.fram2);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        sendButton.setOnClickListener(new CountdownClickListener(this));
    }

    /*更新控件状态*/
    public void updateState(int state, int remainSeconds) {
        // Only states 1 and 2 are handled; any other value changes nothing.
        switch (state) {
            case 1://重发状态
                showResendState();
                break;
            case 2://倒计时状态
                countdownFrame.setVisibility(View.VISIBLE);
                idleFrame.setVisibility(View.GONE);
                resendFrame.setVisibility(View.GONE);
                if(loadingIcon != null)
                    loadingIcon.clearAnimation();
                // Seconds become milliseconds, e.g. 60 gives a 60000 ms timer.
                startCountdown(remainSeconds * 1000);
                break;
        }
    }
    /*显示重发状态*/
    private void showResendState(){
        resendFrame.setVisibility(View.VISIBLE);//fram1
        idleFrame.setVisibility(View.GONE);//fram0
        countdownFrame.setVisibility(View.GONE);//fram2
        Log.e("awdx","----------fram1--------"+resendFrame);
        if(loadingIcon != null)
            loadingIcon.clearAnimation();
    }
    public void startCountdown(int remainMillis){
        // Cancelling first keeps two timers from writing the same label.
        if(countdownTimer != null){
            countdownTimer.cancel();
        }
        // Ticks once per second until remainMillis runs out.
        countdownTimer = new CodeCountdownTimer(remainMillis, 1 * 1000);
        countdownTimer.start();
    }
    public void setCallback(CountdownCallback callback) {
        this.callback = callback;

    }
    //倒计时
    public class CodeCountdownTimer extends CountDownTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59999 ms shows as "59s".
            countdownText.setText(millisUntilFinished / 1000 + "s");
            // The cast needs the host activity to be PersonalSettingChagePhoneTwo; any other host
            // throws ClassCastException.
            if (millisUntilFinished / 1000==30){
                callback.onCountdownStage(0);
                ((PersonalSettingChagePhoneTwo)getActivity()).setNotReceiveVisible(true);
            }
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            showResendState();
            // The button's label is changed for every later tap.
            sendButton.setText("重发");
            callback.onCountdownStage(1);
        }
    }
    /*回调*/
    public interface CountdownCallback{
        void onResend();
        void onCountdownStage(int stage);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancelling here stops ticks that would otherwise touch the views and the activity after
        // the fragment is gone.
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // The icon's animation and background are cleared and its reference dropped, so the
        // fragment no longer holds the drawable.
        if(loadingIcon != null) {
            loadingIcon.clearAnimation();
            loadingIcon.setBackgroundResource(0);
            loadingIcon = null;
        }
    }
}
