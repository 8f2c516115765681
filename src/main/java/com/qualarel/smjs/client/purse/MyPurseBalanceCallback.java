/*
 * Handles the wallet-balance reply for MyPurseActivity. On success it parses the JSON body, writes
 * three formatted amounts into the activity's text views and then reveals the purse layout; any
 * other status shows the server's message as a toast.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.ToastUtil;

import org.json.JSONObject;

class MyPurseBalanceCallback extends BaseCallback<SmjsHttpBean> {
    final MyPurseActivity activity;

    MyPurseBalanceCallback(MyPurseActivity activity, Context context, boolean showProgressDialog) {
        super(context, showProgressDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean result) {
        try {
            // Any exception from parsing or a missing key is caught below, and purseLayout is made
            // visible only after all three amounts were read.
            JsonWrapper jsonWrapper = new JsonWrapper(new JSONObject(result.getJsonStr()));
            JsonWrapper data = new JsonWrapper(jsonWrapper.getJSONObject("data"));
            // The server's string is inserted as it is; for example, a balance of "12.50" shows as
            // 零钱（￥12.50）.
            activity.lingqianTv.setText(String.format("零钱（￥%s）", data.getString("balance")));
            activity.dikaTv.setText(String.format("嘀卡（￥%s）", data.getString("recharge")));
            activity.matTv.setText(String.format("马蹄（%sMT）", data.getString("mt")));
            activity.purseLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean result) {
        ToastUtil.show(activity, result.getNow(), Toast.LENGTH_SHORT);
    }
}
