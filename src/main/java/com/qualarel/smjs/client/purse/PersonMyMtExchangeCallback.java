/*
 * Reports the outcome of an exchange request to PersonMyMtActivity. On success it reloads the
 * screen through refresh() and shows a success toast.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.widget.Toast;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;

class PersonMyMtExchangeCallback extends BaseCallback<SmjsHttpBean> {
    final PersonMyMtActivity activity;

    PersonMyMtExchangeCallback(PersonMyMtActivity activity, Context context, boolean progressDialog) {
        super(context, progressDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SmjsHttpBean result) {
        activity.refresh();
        ToastUtil.show(activity, "兑换成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onOtherStatus(SmjsHttpBean result) {
        // The server's message goes only to the debug log. The user sees the fixed failure text
        // instead.
        LogUtil.debug("PersonMyMtActivity", "兑换：" + result.getNow());
        ToastUtil.show(activity, "兑换失败", Toast.LENGTH_SHORT);
    }
}
