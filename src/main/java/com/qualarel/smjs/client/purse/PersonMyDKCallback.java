/*
 * Handles each page of the record list for PersonMyDKActivity. On success it reveals the layout,
 * shows the summary from the parsed reply, keeps the last record's id as the paging cursor and
 * appends the page to records. Load-more is enabled only for a full page of 10. Any other status
 * shows the server message as a toast, and onFinish refreshes the list.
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

class PersonMyDKCallback extends BaseCallback<SmjsHttpBean> {
    final PersonMyDKActivity activity;

    PersonMyDKCallback(PersonMyDKActivity activity, Context context, boolean progressDialog) {
        super(context, progressDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean result) {
        try {
            JsonWrapper json = new JsonWrapper(new JSONObject(result.getJsonStr()));

            activity.wholeLayout.setVisibility(View.VISIBLE);
            // A JSONException while reading "data" or parsing it skips everything after this
            // point. The layout has already been made visible by then.
            PurseRecordBean record = PurseRecordBean.parse(json.getJSONObject("data"));

            activity.showSummary(record);
            LogUtil.debug("PersonMyDKActivity", "mt=" + record.toString());
            List<PurseLogBean> list = record.getLog();
            if (null != list && list.size() > 0) {
                // lastId is the cursor for the next load. An empty page keeps the old value.
                activity.lastId = list.get(list.size() - 1).getId();
            }
            // A reply without a log array adds nothing.
            if (null != list) {
                activity.records.addAll(list);
            }

            // A full page of exactly 10 suggests more may follow. For example, 10 records enable
            // load-more, while 9 records or a missing log disable it.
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
