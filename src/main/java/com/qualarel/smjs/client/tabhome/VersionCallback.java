/*
 * Stores the latest-version reply in the static WelcomeActivity.versionInfo, which
 * GuideAnimationListener reads later. The first text holds data.version, the second the top-level
 * info and the third data.url; any other status resets it to null.
 */
package com.qualarel.smjs.client.tabhome;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.index.model.ImageTextItem;
import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCallback extends BaseCallback<SmjsHttpBean> {
    
    final WelcomeActivity activity;

    VersionCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean httpBean) {
        try {
            JsonWrapper jsonObject = new JsonWrapper(new JSONObject(httpBean.getJsonStr()));
            JsonWrapper jsonData = new JsonWrapper(jsonObject.getJSONObject("data"));
            // versionInfo is replaced before the fields are read, so a JSONException partway
            // leaves a partly filled item, not the earlier one.
            WelcomeActivity.versionInfo = new ImageTextItem();
            WelcomeActivity.versionInfo.setSecondText(jsonObject.getString("info"));
            WelcomeActivity.versionInfo.setFirstText(jsonData.getString("version"));
            WelcomeActivity.versionInfo.setThirdText(jsonData.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOtherStatus(SmjsHttpBean httpBean) {
        WelcomeActivity.versionInfo = null;
    }
}
