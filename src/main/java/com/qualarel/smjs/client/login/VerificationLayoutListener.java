/*
 * Toggles VerificationActivity's header and footer from a height comparison on each global layout
 * pass. While layoutHeight is still 0 the test can never be true, so the normal header and footer
 * show.
 */
package com.qualarel.smjs.client.login;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * While verifyLayout is shorter than layoutHeight, topSecondView replaces topLayout and bottomLayout
 * is hidden.
 */
class VerificationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final VerificationActivity activity;

	VerificationLayoutListener(VerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Strictly greater, so equal heights count as full size.
		if (activity.layoutHeight > activity.verifyLayout.getHeight()) {
			activity.bottomLayout.setVisibility(View.GONE);
			activity.topLayout.setVisibility(View.GONE);
			activity.topSecondView.setVisibility(View.VISIBLE);
		} else {
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.topLayout.setVisibility(View.VISIBLE);
			activity.topSecondView.setVisibility(View.GONE);
		}
	}

}
