/*
 * Receives each parsed DemandIQ that DemandManager dispatches, and ignores it unless a user is
 * logged in.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.utils.LogUtil;

public class DefaultDemandListener implements DemandManager.DemandListener {

	public DefaultDemandListener() {

	}

	/**
	 * Returns early when no login info exists, and again for any action other than confirm.
	 */
	@Override
	public void onDemand(DemandIQ di) {
		LogUtil.debug("MyOnDemandEventListener", "demand Listener");

		if (ClientApplication.getInstance().getLoginInfo() == null) {
			return;
		}
		DemandIQ.DemandAction action = di.getAction();
		if (action != DemandIQ.DemandAction.ACTION_CONFIRM) {
			return;
		}

	}
}
