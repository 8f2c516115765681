/*
 * Handles the profile reply. It reads the data array from the JSON body, copies nickname and photo
 * into MineActivity, and then loads the avatar and sets the name. Either kind of reply marks the
 * activity as loaded.
 */
package com.qualarel.smjs.client.index;

import android.content.Context;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MineDataCallback extends BaseCallback<SmjsHttpBean> {
    final MineActivity activity;

    MineDataCallback(MineActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean bean) {
        try {
            JSONArray array = new JsonWrapper(new JSONObject(bean.getJsonStr())).getJSONArray("data");
            // When the array holds several entries the last one wins; an empty array keeps the
            // previous values.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                JsonWrapper wrapper = new JsonWrapper(object);
                activity.nickname = wrapper.getString("nickname");
                activity.photoUrl = wrapper.getString("photo");
            }

            // The avatar is decoded at a fixed 100 by 100 through ImageViewTarget rather than
            // measured from the view.
            ImageLoader.load(activity,activity.photoUrl,activity.avatarView,100,100);
            activity.nameView.setText(activity.nickname);

        } catch (JSONException e) {
            // A malformed body is only logged, the name and avatar stay unchanged, and loaded is
            // still set below.
            e.printStackTrace();
        }
        activity.loaded = true;
    }

    @Override
    public void onOtherStatus(SmjsHttpBean bean) {
        activity.runOnUiThread(new ShowMessageRunnable(this, bean));
        activity.loaded = true;
    }
}
