/*
 * Checks the three password fields of the change-password screen before submitting. The checks run
 * in a fixed order on trimmed text and stop at the first failure, each with its own string through
 * showPasswordDialog: current, new and confirm must each be non-empty and at least six characters,
 * new must equal confirm, and current must differ from it. Only when all pass is activity.submit
 * called.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.LoadingToast;

class ModifyPasswordClickListener implements View.OnClickListener {
    
    final SettingModifyPassword activity;

    ModifyPasswordClickListener(SettingModifyPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The error tips area is made visible on every tap, even when every check passes.
        activity.errorTipsLayout.setVisibility(View.VISIBLE);
        if (activity.currentPwdEdit.getText().toString().trim().equals("")
                || activity.currentPwdEdit.getText().toString().trim() == null) {
            activity.showPasswordDialog(activity.getString(R.string.didi_setting_cen_logout_toast6),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        // Length is counted after trim, so "  abc12 " counts 5 characters and is rejected.
        if (activity.currentPwdEdit.getText().toString().trim().length() < 6) {
            activity.showPasswordDialog(activity.getString(R.string.didi_setting_cen_logout_toast7),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (activity.newPwdEdit.getText().toString().trim().equals("")
                || activity.currentPwdEdit.getText().toString().trim() == null) {
            activity.showPasswordDialog(activity.getString(R.string.didi_setting_cen_logout_toast8),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (activity.newPwdEdit.getText().toString().trim().length() < 6) {
            activity.showPasswordDialog(activity.getString(R.string.didi_setting_cen_logout_toast9),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (activity.confirmPwdEdit.getText().toString().trim().equals("")
                || activity.currentPwdEdit.getText().toString().trim() == null) {
            activity.showPasswordDialog(activity.getString(R.string.didi_setting_cen_logout_toast10),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        if (activity.confirmPwdEdit.getText().toString().trim().length() < 6) {
            activity.showPasswordDialog(activity.getString(R.string.didi_setting_cen_logout_toast13),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        // This runs only after both fields are known non-empty and at least six characters long.
        if (!activity.newPwdEdit.getText().toString().trim().equals(activity.confirmPwdEdit.getText().toString().trim())) {
            activity.showPasswordDialog(activity.getString(R.string.didi_setting_cen_logout_toast11),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        // Comparing current with confirm works as comparing with new, since new and confirm are
        // already equal here; for example current, new and confirm all "abc123" is rejected as
        // unchanged.
        if (activity.currentPwdEdit.getText().toString().trim().equals(activity.confirmPwdEdit.getText().toString().trim())) {
            activity.showPasswordDialog(activity.getString(R.string.didi_setting_cen_logout_toast12),
                    LoadingToast.LoadStatus.LOAD_NOIMG);
            return;
        }
        // Reached only when all checks pass; what is sent is decided by the activity.
        activity.submit();
    }
}
