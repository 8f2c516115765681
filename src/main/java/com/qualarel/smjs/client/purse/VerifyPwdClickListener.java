/*
 * Submits the payment password on the confirm tap by joining the contents of pwdBoxes into one
 * string and passing it to submitPassword.
 */
package com.qualarel.smjs.client.purse;

import android.view.View;

class VerifyPwdClickListener implements View.OnClickListener {
    final VerificationPwdActivity activity;

    VerifyPwdClickListener(VerificationPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //点击确定
        activity.submitPassword(activity.joinPassword(activity.pwdBoxes));
    }
}
