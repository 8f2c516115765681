/*
 * First step of an avatar change: handles the reply to the image upload. On success it pulls the
 * uploaded file's address out of the reply's data field and stores it on the activity. It then
 * calls updatePhoto, which saves that address to the user profile. Other statuses show the
 * server's message through AvatarUploadMessageRunnable.
 */
package com.qualarel.smjs.client.personal;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends BaseCallback<SmjsHttpBean> {
    final PersonalInfoActivity activity;

    AvatarUploadCallback(PersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    @Override
    public void onSuccess(SmjsHttpBean smjsHttpBean) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(smjsHttpBean.getJsonStr());
            // When data is an array, getString gives its JSON text. The four replacements strip
            // quotes, backslashes and brackets, so [\"img\/a.jpg\"] becomes img/a.jpg.
            activity.avatarUrl = jsonObj.getString("data");
            activity.avatarUrl = activity.avatarUrl.replace("\"","");
            activity.avatarUrl = activity.avatarUrl.replace("\\","");
            activity.avatarUrl = activity.avatarUrl.replace("[","");
            activity.avatarUrl = activity.avatarUrl.replace("]","");

             // updatePhoto and AvatarSaveCallback both read uploadedPhotoUrl, so it must be set
             // before the next call.
             activity.uploadedPhotoUrl=activity.avatarUrl;

            activity.updatePhoto();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean smjsHttpBean) {
        activity.runOnUiThread(new AvatarUploadMessageRunnable(this, smjsHttpBean));
    }
}
