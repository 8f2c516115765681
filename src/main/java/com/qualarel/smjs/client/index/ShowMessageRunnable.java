/*
 * Shows the reply bean's getNow text as a short toast. It uses the activity held by the
 * MineDataCallback that queued it on the UI thread.
 */
package com.qualarel.smjs.client.index;

import android.widget.Toast;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.ToastUtil;

class ShowMessageRunnable implements Runnable {
    final MineDataCallback callback;
    final SmjsHttpBean bean;
    ShowMessageRunnable(MineDataCallback callback, SmjsHttpBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        ToastUtil.show(callback.activity, bean.getNow(), Toast.LENGTH_SHORT);
    }
}
