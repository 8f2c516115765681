/*
 * Places the source bitmap once the crop frame's geometry is known. It scales the bitmap so it
 * covers the frame and centres it on the frame.
 */
package com.qualarel.smjs.client.utils;

/**
 * 裁切框确定后把图片缩放到刚好盖满裁切框，并居中于框内
 */
class PreclipClipListener implements ClipView.OnClipListener {
    final PreclipActivity activity;

    PreclipClipListener(PreclipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClipReady() {
        // Without a bitmap, the image view is left empty.
        if (activity.bitmap == null) {
            return;
        }
        ClipView clipView = activity.clipView;
        int width = activity.bitmap.getWidth();
        int height = activity.bitmap.getHeight();
        // The larger ratio makes the image cover the frame in both directions. For example, a 400
        // x 300 bitmap and an 800 x 800 frame give max(2, 2.67) = 2.67, so the image is 1067 x
        // 800.
        float scale = Math.max((float) clipView.getClipWidth() / width, (float) clipView.getClipHeight() / height);
        // 裁切框中心，换算到图片控件的坐标
        float centerX = clipView.getClipLeftMargin() + clipView.getClipWidth() / 2f - activity.imageView.getLeft();
        float centerY = clipView.getClipTopMargin() + clipView.getClipHeight() / 2f - activity.imageView.getTop();
        activity.imageMatrix.setScale(scale, scale);
        // Moves the scaled image so that its centre lands on the frame centre.
        activity.imageMatrix.postTranslate(centerX - width * scale / 2, centerY - height * scale / 2);
        activity.imageView.setImageBitmap(activity.bitmap);
        activity.imageView.setImageMatrix(activity.imageMatrix);
    }
}
