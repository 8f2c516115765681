/*
 * Close button of the password dialog: it hides the keyboard, then dismisses the dialog.
 */
package com.qualarel.smjs.client.views;

import android.view.View;

/**
 * 支付密码框的关闭按钮：收起键盘并关闭对话框
 */
class CloseClickListener implements View.OnClickListener {
    final PasswordInputDialog dialog;

    CloseClickListener(PasswordInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The first password field is passed to hideKeyboard.
        dialog.hideKeyboard(dialog.pwdFields[0]);
        dialog.dismiss();
    }
}
