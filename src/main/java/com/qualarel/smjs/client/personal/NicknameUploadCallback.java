/*
 * Receives the reply to the nickname update sent by PersonalEditActivity.submitNickname. Success
 * is only logged and other statuses are ignored. By the time the reply arrives, the edit screen
 * has already been finished.
 */
package com.qualarel.smjs.client.personal;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.LogUtil;

class NicknameUploadCallback extends BaseCallback<SmjsHttpBean> {
    final PersonalEditActivity activity;

    NicknameUploadCallback(PersonalEditActivity personalEditActivity) {
        activity = personalEditActivity;
    }

    @Override
    public void onSuccess(SmjsHttpBean smjsHttpBean) {
        LogUtil.debug("jl", "上传success");

    }

    @Override
    public void onOtherStatus(SmjsHttpBean smjsHttpBean) {
    }
}
