/*
 * Handles each page of the change-record list for PersonMyChangeActivity. On success it stores the
 * reply's balance and notice text on the activity, shows the balance summary, and keeps the last
 * record's id as the paging cursor. It then appends the records and enables load-more only when a
 * full page of 10 came back. Any other status shows the server message as a toast, and onFinish
 * asks the activity to refresh its list.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.purse.beans.PurseLogBean;
import com.qualarel.smjs.client.purse.beans.PurseRecordBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;

class PersonMyChangeCallback extends BaseCallback<SmjsHttpBean> {
    final PersonMyChangeActivity activity;

    PersonMyChangeCallback(PersonMyChangeActivity activity, Context context, boolean progressDialog) {
        super(context, progressDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean result) {
        try {
            JsonWrapper json = new JsonWrapper(new JSONObject(result.getJsonStr()));
            JSONObject jjson = json.getJSONObject("data");
            JsonWrapper data = new JsonWrapper(jjson);
            // Kept for WithdrawClickListener, which forwards balance as "balance" and needKnow as
            // "needknow".
            activity.balance = data.getString("balance");
            activity.needKnow = data.getString("needknow");


            activity.wholeLayout.setVisibility(View.VISIBLE);
            // The same "data" object is parsed again, this time into a PurseRecordBean. A
            // JSONException anywhere in this block skips every remaining step.
            PurseRecordBean record = PurseRecordBean.parse(json.getJSONObject("data"));

            activity.showBalance(record);
            LogUtil.debug("PersonMyChangeActivity", "零钱=" + record.toString());
            List<PurseLogBean> list = record.getLog();
            if (null != list && list.size() > 0) {
                // The last record's id becomes lastId, the cursor for the next page. An empty page
                // leaves the previous cursor in place.
                activity.lastId = list.get(list.size() - 1).getId();
            }
            // A reply without a log array adds nothing.
            if (null != list) {
                activity.records.addAll(list);
            }
            // Exactly 10 records means more may follow: a page of 10 enables load-more, while 7 or
            // 0 records disable it.
            if (null != list && list.size() == 10) {
                activity.recordList.setPullLoadEnable(true);
            } else {
                activity.recordList.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean result) {
        ToastUtil.show(activity, result.getNow(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.refreshList();
    }
}
