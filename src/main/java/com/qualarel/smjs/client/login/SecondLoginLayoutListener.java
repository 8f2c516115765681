package com.qualarel.smjs.client.login;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * While the layout is shorter than layoutHeight, it shows topLayout2 and hides topLayout,
 * changeAccountButton and phoneCheckButton. Otherwise all four are restored. A layoutHeight of 0
 * always restores them.
 */
class SecondLoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SecondLoginActivity activity;

	SecondLoginLayoutListener(SecondLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.layoutHeight > activity.verifyLoginLayout.getHeight()) {
			activity.topLayout.setVisibility(View.GONE);
			activity.topLayout2.setVisibility(View.VISIBLE);
			activity.changeAccountButton.setVisibility(View.GONE);
			activity.phoneCheckButton.setVisibility(View.GONE);
		} else {

			activity.topLayout.setVisibility(View.VISIBLE);
			activity.topLayout2.setVisibility(View.GONE);
			activity.changeAccountButton.setVisibility(View.VISIBLE);
			activity.phoneCheckButton.setVisibility(View.VISIBLE);
		}
	}

}
