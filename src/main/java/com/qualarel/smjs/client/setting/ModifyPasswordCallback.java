/*
 * Handles the reply to the change-password request: on success it shows the success string and
 * then calls LoginHelper.logoutAndClear on the screen; any other status shows the server's text
 * instead.
 */
package com.qualarel.smjs.client.setting;

import android.content.Context;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.views.LoadingToast;

class ModifyPasswordCallback extends BaseCallback<SmjsHttpBean> {
    
    final SettingModifyPassword activity;

    /**
     * context and showDialog go straight to BaseCallback; activity is kept separately to reach
     * showPasswordDialog and its strings.
     */
    ModifyPasswordCallback(SettingModifyPassword activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean httpBean) {
        activity.showPasswordDialog(activity.getString(R.string.didi_setting_cen_changepws_succ), LoadingToast.LoadStatus.LOAD_NOIMG);
        LoginHelper.logoutAndClear(activity);
    }

    @Override
    public void onOtherStatus(SmjsHttpBean httpBean) {
        // The getNow text of the reply is shown as the message, without the success logout.
        activity.showPasswordDialog(httpBean.getNow(), LoadingToast.LoadStatus.LOAD_NOIMG);
    }
}
