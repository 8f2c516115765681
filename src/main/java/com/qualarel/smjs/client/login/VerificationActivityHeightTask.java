/*
 * Records verifyLayout's height as layoutHeight, the baseline VerificationLayoutListener compares
 * against; if it runs too early it stores 0.
 */
package com.qualarel.smjs.client.login;

class VerificationActivityHeightTask implements Runnable {

	final VerificationActivity activity;

	VerificationActivityHeightTask(VerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.layoutHeight = activity.verifyLayout.getHeight();
	}

}
