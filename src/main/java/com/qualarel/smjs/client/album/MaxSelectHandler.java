/*
 * Shows the selection-limit warning: on message 0 it shows a long LoadingToast containing
 * ImageGridActivity.maxSelectCount as it stands at that moment. Other message codes are ignored.
 */
package com.qualarel.smjs.client.album;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualarel.smjs.client.views.LoadingToast;

class MaxSelectHandler extends Handler {
    final ImageGridActivity activity;

    MaxSelectHandler(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LoadingToast.show(activity,
                        "最多选择" + ImageGridActivity.maxSelectCount + "张图片", Toast.LENGTH_LONG,
                        LoadingToast.LoadStatus.LOAD_NOIMG);
                break;
        }
    }
}
