package com.qualarel.smjs.client.login;

/**
 * Stores verifyLoginLayout's height as layoutHeight, the baseline for LoginLayoutListener. If it
 * runs before layout, getHeight returns 0.
 */
class LoginActivityHeightTask implements Runnable {

	final LoginActivity activity;

	LoginActivityHeightTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.layoutHeight = activity.verifyLoginLayout.getHeight();
	}

}
