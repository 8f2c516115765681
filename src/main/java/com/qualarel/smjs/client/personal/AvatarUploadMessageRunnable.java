/*
 * Shows the message of an avatar upload that did not succeed as a short toast on the personal info
 * screen. It uses the reply's JSON text when present, or else a JSON object built from the bean's
 * info value.
 */
package com.qualarel.smjs.client.personal;

import android.widget.Toast;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadMessageRunnable implements Runnable {
    final AvatarUploadCallback parent;
    final SmjsHttpBean response;

    AvatarUploadMessageRunnable(AvatarUploadCallback parentCallback, SmjsHttpBean responseBean) {
        parent = parentCallback;
        response = responseBean;
    }

    @Override
    public void run() {
        try {
            // A failed request brings no JSON text, only the bean's info.
            JsonWrapper root = new JsonWrapper(response.getJsonStr() == null
                    ? new JSONObject().put("info", response.getInfo()) : new JSONObject(response.getJsonStr()));
            ToastUtil.makeText(parent.activity, root.getString("info"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // A parse error is only logged, so no toast is shown.
            e.printStackTrace();
        }
    }
}
