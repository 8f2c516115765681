/*
 * Click handler for the service-agreement text: it opens CommonWebViewServer from the held
 * VerificationActivity, passing a fixed title and a relative url as Intent extras.
 */
package com.qualarel.smjs.client.login;

import android.content.Intent;
import android.view.View;

import com.qualarel.smjs.client.base.CommonWebViewServer;

class AgreementClickListener implements View.OnClickListener {

	final VerificationActivity activity;

	AgreementClickListener(VerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, CommonWebViewServer.class);
		intent.putExtra("title", "示例平台服务协议");
		intent.putExtra("url", "/home/config/preview?code=agreementU");
		activity.startActivity(intent);
	}

}
