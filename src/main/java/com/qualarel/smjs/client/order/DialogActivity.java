/*
 * Shows a small dialog-styled screen that closes itself two seconds after it becomes visible, or
 * sooner when the sure button is tapped through DialogCloseListener. Every onResume cancels any
 * running timer before starting a new one, so only one countdown is ever live. onDestroy cancels
 * the timer, so onFinish cannot call finish on an activity that is already gone.
 */
package com.qualarel.smjs.client.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.qualarel.smjs.client.R;

public class DialogActivity extends FragmentActivity {

    private TextView sureButton;//确定

    private AutoCloseTimer countDownTimer = null;
    /**
     * The 2000 ms run from each onResume, not from onCreate, so coming back from the background
     * restarts the full two seconds.
     */
    private int timeoutMillis = 2 * 1000;//弹出框2秒消失

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        sureButton = (TextView) findViewById(R.id.sure);
        bindListeners();
    }

    public void bindListeners() {
        sureButton.setOnClickListener(new DialogCloseListener(DialogActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    private void startTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();//先取消当前正在执行的"定时任务"
        }
        countDownTimer = new AutoCloseTimer(timeoutMillis, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    private void cancelTimer(){
        if (countDownTimer != null){
            countDownTimer.cancel();
            // Set to null so that a later startTimer sees no timer to cancel.
            countDownTimer = null;
        }
    }

    class AutoCloseTimer extends CountDownTimer {

        public AutoCloseTimer(long millisFuture, long countDownInterval) {
            super(millisFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) { }

        @Override
        public void onFinish() {
            DialogActivity.this.finish();
        }
    }
}
