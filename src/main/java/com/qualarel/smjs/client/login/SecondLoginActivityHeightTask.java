package com.qualarel.smjs.client.login;

/**
 * Stores verifyLoginLayout's height as layoutHeight, the baseline for SecondLoginLayoutListener. If
 * it runs before layout, it reads 0.
 */
class SecondLoginActivityHeightTask implements Runnable {

	final SecondLoginActivity activity;

	SecondLoginActivityHeightTask(SecondLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.layoutHeight = activity.verifyLoginLayout.getHeight();
	}

}
