/*
 * Network callback for a request made from SetSecurityActivity. On success it shows a fixed tip,
 * records in the shared login info that a payment password now exists, stores the question id, and
 * sends the finish notice. Any other status shows the response's now text and sends the same
 * notice. qid is captured when the callback is built, so it holds the question chosen when the
 * request was sent.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.LoadingToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for setting the payment password; the question id is kept so it can be saved into the
 * login info on success.
 */
class SaveSecurityAnswerCallback extends BaseCallback<SmjsHttpBean> {
	final SetSecurityActivity activity;
	final String qid;

	SaveSecurityAnswerCallback(SetSecurityActivity activity, Context context,
							boolean showProgress, String qid) {
		// context and showProgress are passed straight to BaseCallback.
		super(context, showProgress);
		this.activity = activity;
		this.qid = qid;
	}
	@Override
	public void onSuccess(SmjsHttpBean t) {
		try {
			// If the response is not valid JSON, parsing throws and nothing below runs: no tip, no
			// login update and no finish notice.
			JSONObject jsonRoot = new JSONObject(t.getJsonStr());
			JsonWrapper json = new JsonWrapper(jsonRoot);
			// The tip is shown before the login info is changed, so it appears even if a later
			// step throws something other than JSONException.
			activity.showTip("设置支付密码成功", LoadingToast.LoadStatus.LOAD_NOIMG);
			// The login info is read from the ClientApplication singleton and written back there,
			// so other screens see paymentPwd true and the new qid afterwards.
			LoginInfo loginInfo = ClientApplication.getInstance().getLoginInfo();
			// Marks the payment password as set and stores the question id through setQid, then saves
			// the login info back to the application.
			loginInfo.setPaymentPwd(true);
			loginInfo.setQid(qid);
			ClientApplication.getInstance().setLoginInfo(loginInfo);
            // Called only after the login info is saved, so whatever the activity does on this
            // notice already sees the updated state.
            activity.notifyFinishToPayPassword();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOtherStatus(SmjsHttpBean t) {
		// t.getNow() is shown as it is, with no check for null or empty text.
		activity.showTip(t.getNow(), LoadingToast.LoadStatus.LOAD_NOIMG);
        // The finish notice is sent on other statuses as well as on success, so the flow ends
        // whatever the server answers.
        activity.notifyFinishToPayPassword();
	}
}
