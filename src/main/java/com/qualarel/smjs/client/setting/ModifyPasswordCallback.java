package com.qualarel.smjs.client.setting;

import android.content.Context;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.views.LoadingToast;

class ModifyPasswordCallback extends BaseCallback<SmjsHttpBean> {
    
    final SettingModifyPassword password;

    ModifyPasswordCallback(SettingModifyPassword password, Context context, boolean showDialog) {
        super(context, showDialog);
        this.password = password;
    }

    @Override
    public void onSuccess(SmjsHttpBean httpBean) {
        password.showPasswordDialog(password.getString(R.string.didi_setting_cen_changepws_succ), LoadingToast.LoadStatus.LOAD_NOIMG);
        LoginHelper.logoutAndClear(password);
    }

    @Override
    public void onOtherStatus(SmjsHttpBean httpBean) {
        password.showPasswordDialog(httpBean.getNow(), LoadingToast.LoadStatus.LOAD_NOIMG);
    }
}
