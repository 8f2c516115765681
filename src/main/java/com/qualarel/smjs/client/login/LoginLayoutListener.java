package com.qualarel.smjs.client.login;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shows topLayout2 instead of topLayout while the layout is shorter than layoutHeight. While
 * layoutHeight is 0 the normal topLayout shows.
 */
class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final LoginActivity activity;

	LoginLayoutListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.layoutHeight > activity.verifyLoginLayout.getHeight()) {
			activity.topLayout.setVisibility(View.GONE);
			activity.topLayout2.setVisibility(View.VISIBLE);
		} else {
			activity.topLayout.setVisibility(View.VISIBLE);
			activity.topLayout2.setVisibility(View.GONE);
		}
	}

}
