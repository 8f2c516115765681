/*
 * Handles the reply to the profile update that saves the new avatar address. On success it stores
 * uploadedPhotoUrl in the application singleton and shows the server's message. Any other status
 * shows the failure message instead. Both toasts are posted to the UI thread through
 * runOnUiThread.
 */
package com.qualarel.smjs.client.personal;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;

class AvatarSaveCallback extends BaseCallback<SmjsHttpBean> {
    final PersonalInfoActivity activity;

    AvatarSaveCallback(PersonalInfoActivity personalInfoActivity) {
        super(personalInfoActivity, false);
        activity = personalInfoActivity;
    }

    @Override
    public void onSuccess(SmjsHttpBean smjsHttpBean) {
        // 保存到应用单例
        ClientApplication.getInstance().setPhoto(activity.uploadedPhotoUrl);
        activity.runOnUiThread(new AvatarSaveSuccessRunnable(this, smjsHttpBean));
    }

    @Override
    public void onOtherStatus(SmjsHttpBean smjsHttpBean) {
        activity.runOnUiThread(new AvatarSaveFailureRunnable(this, smjsHttpBean));
    }
}
