/*
 * Handles the crop confirm button by saving the framed area as a JPEG in the image cache
 * directory. It then returns the file path to the caller under "BACK_PATH" with RESULT_OK and
 * closes the page.
 */
package com.qualarel.smjs.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qualarel.smjs.client.base.CacheDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 确定裁切：截取裁切框内的画面存为JPEG，路径放在"BACK_PATH"中返回
 */
class PreclipConfirmListener implements View.OnClickListener {
    final PreclipActivity activity;

    PreclipConfirmListener(PreclipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap clipped = activity.captureClipArea();
        // The millisecond timestamp gives each crop its own file name.
        File file = new File(CacheDirs.getImageCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality 90 on a 0 to 100 scale.
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("BACK_PATH", file.getAbsolutePath());
        // The result must be set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
