/*
 * Back button on the crop page, which closes the page without cropping.
 */
package com.qualarel.smjs.client.utils;

import android.view.View;

/**
 * 裁切页返回：不裁切直接关闭
 */
class PreclipBackListener implements View.OnClickListener {
    final PreclipActivity activity;

    PreclipBackListener(PreclipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set, so the caller receives RESULT_CANCELED.
        activity.finish();
    }
}
