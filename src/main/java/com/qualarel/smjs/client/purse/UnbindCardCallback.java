/*
 * Response handler for a card unbind call made from BankDetailActivity. BaseCallback receives the
 * context and progress flag and calls onSuccess or onOtherStatus. The static
 * BankListActivity.reload flag is the only way the list screen learns of the change, because
 * nothing is returned to it directly.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.LoadingToast;

import org.json.JSONException;
import org.json.JSONObject;

class UnbindCardCallback extends BaseCallback<SmjsHttpBean> {
    final BankDetailActivity activity;

    UnbindCardCallback(BankDetailActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean t) {
        try {
            // If the body is not valid JSON, the exception is only printed: no toast appears,
            // reload is not set, and the screen stays open.
            JSONObject jsonRoot = new JSONObject(t.getJsonStr());
            JsonWrapper json = new JsonWrapper(jsonRoot);

            // Shows the server's "info" text, flags the bank list to reload and closes the detail
            // screen. Other statuses only toast the server message.
            String info = json.getString("info");
            LoadingToast.show(activity, info,
                    Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
            // reload is set before finish, so the flag is already true by the time the screen
            // underneath becomes visible again.
            BankListActivity.reload = true;
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean t) {
        // On this path the detail screen stays open and reload is left unchanged.
        LoadingToast.show(activity, t.getNow(),
                Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
    }
}
