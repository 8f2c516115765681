package com.qualarel.smjs.client.setting;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.LoadingToast;

class ModifyPasswordClickListener implements View.OnClickListener {
    
    final SettingModifyPassword password;

    ModifyPasswordClickListener(SettingModifyPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        password.errorTipsLayout.setVisibility(View.VISIBLE);
        if (password.currentPwdEdit.getText().toString().trim().equals("")
                || password.currentPwdEdit.getText().toString().trim() == null) {
            password.showPasswordDialog(password.getString(R.string.didi_setting_cen_logout_toast6),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (password.currentPwdEdit.getText().toString().trim().length() < 6) {
            password.showPasswordDialog(password.getString(R.string.didi_setting_cen_logout_toast7),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (password.newPwdEdit.getText().toString().trim().equals("")
                || password.currentPwdEdit.getText().toString().trim() == null) {
            password.showPasswordDialog(password.getString(R.string.didi_setting_cen_logout_toast8),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (password.newPwdEdit.getText().toString().trim().length() < 6) {
            password.showPasswordDialog(password.getString(R.string.didi_setting_cen_logout_toast9),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (password.confirmPwdEdit.getText().toString().trim().equals("")
                || password.currentPwdEdit.getText().toString().trim() == null) {
            password.showPasswordDialog(password.getString(R.string.didi_setting_cen_logout_toast10),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (password.confirmPwdEdit.getText().toString().trim().length() < 6) {
            password.showPasswordDialog(password.getString(R.string.didi_setting_cen_logout_toast13),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (!password.newPwdEdit.getText().toString().trim().equals(password.confirmPwdEdit.getText().toString().trim())) {
            password.showPasswordDialog(password.getString(R.string.didi_setting_cen_logout_toast11),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (password.currentPwdEdit.getText().toString().trim().equals(password.confirmPwdEdit.getText().toString().trim())) {
            password.showPasswordDialog(password.getString(R.string.didi_setting_cen_logout_toast12),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        password.submit();
    }
}
