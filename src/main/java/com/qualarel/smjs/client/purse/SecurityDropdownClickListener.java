package com.qualarel.smjs.client.purse;

import android.view.View;

import com.qualarel.smjs.client.utils.InputUtils;

/**
 * 密保下拉菜单点击监听
 */
class SecurityDropdownClickListener implements View.OnClickListener {
    final SetSecurityActivity activity;

    SecurityDropdownClickListener(SetSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 显示下拉窗口
        if (activity.fromMode == SetSecurityActivity.MODE_FIRST_SET) {
            // The popup only toggles in first-set mode. A tap opens it below the divider and
            // hides the keyboard if it is closed, and dismisses it if it is open.
            if (activity.problemPopup != null && !activity.problemPopup.isShowing()) {
                activity.problemPopup.showAsDropDown(activity.divider, 0, 0);
                InputUtils.hideKeyboard(activity.questionText);
            } else {
                activity.problemPopup.dismiss();
            }
        }
    }
}
