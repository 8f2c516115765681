/*
 * Short-lived notice screen opened by ForgetPasswordTwoNotReceiveCallback that finishes itself 3
 * seconds after each resume. onResume restarts NotReceiveTimer, so leaving and returning starts a
 * full 3 seconds again, and onDestroy cancels the timer.
 */
package com.qualarel.smjs.client.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;

import com.qualarel.smjs.client.R;

public class VerifyNotReceive extends FragmentActivity {

	private String tag = "VerifyNotReceive";
	private NotReceiveTimer timer = null;
	private int timeoutMillis = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_verify_not_received);

	}

	@Override
	protected void onResume() {
		super.onResume();
		startTimer();
	}

	private void startTimer() {
		// Any running timer is cancelled first, so a second resume never leaves two timers that
		// would each call finish.
		if (timer != null) {
			timer.cancel();
		}
		timer = new NotReceiveTimer(timeoutMillis, 1000);
		timer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	class NotReceiveTimer extends CountDownTimer {

		public NotReceiveTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Nothing to do per tick; only onFinish matters.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			VerifyNotReceive.this.finish();
		}
	}

}
