/*
 * Confirm listener for the logout dialog: on sure it logs out through the login package's
 * LoginHelper and closes the settings screen; cancel changes nothing.
 */
package com.qualarel.smjs.client.setting;

import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 弹出窗登出接口回调
 * 
 * 
 */
class LogoutDialogListener implements ConfirmRemindDialog.RemindListener {
    
    final SettingActivity activity;

    LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        LoginHelper.logout(activity);
        // Finishing after logout keeps the user from returning to the settings screen.
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
