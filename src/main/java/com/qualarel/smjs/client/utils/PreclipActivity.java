/*
 * Shows the image named by the TO_PATH intent extra and lets the user pan it with one finger and
 * pinch-zoom it with two, while a ClipView overlay marks the crop area. Each gesture starts from
 * savedMatrix, a copy of imageMatrix taken when a finger goes down. Each move then applies the
 * total offset or scale since that point instead of adding up per event. initClipView decodes the
 * file and adds the overlay with the given top bar height. captureClipArea cuts the framed region
 * out of the window's drawing cache.
 */
package com.qualarel.smjs.client.utils;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.views.CommonTitleBar;

/**
 * 图片裁切类
 */
public class PreclipActivity extends BaseActivity implements View.OnTouchListener{
    ImageView imageView;
    String imagePath;
    ClipView clipView;
    Bitmap bitmap;
    Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int touchMode = 0;// 0：无，1：单指移动，2：双指缩放
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger distance when the second finger went down; every pinch scale is divided by it.
     */
    private float oldDistance = 1f;

    @Override
    public void initListeners() {
        // onTouch returns true, so the ImageView receives the full gesture stream.
        imageView.setOnTouchListener(this);
        //这一小段是为了获取imageView加载完成后的事件
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new PreclipLayoutListener(this));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_preclipview);
        imageView = (ImageView) findViewById(R.id.grapseimage);
        imagePath = getIntent().getStringExtra("TO_PATH");
        CommonTitleBar.addTitleWithTextButton(
                PreclipActivity.this,
                "图片裁切",
                new PreclipBackListener(this),
                "确定",
                new PreclipConfirmListener(this)
        );
    }

    @Override
    public void initData() {

    }

    //通过支持多点触摸的View来观察事件
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // ACTION_MASK strips the pointer index bits, so second-finger down and up events match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                // Snapshot taken at touch down; each ACTION_MOVE rebuilds the matrix from it plus
                // the offset from startPoint.
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                //计算两点距离
                oldDistance = spacing(event);
                // Fingers closer than 10 px are ignored, which keeps the scale divisor well above
                // zero; touchMode then stays as it was.
                if (oldDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    //计算中点
                    computeMidPoint(midPoint, event);
                    touchMode = 2;
                }
                break;
            // 移动事件
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {// 单指滑动事件
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY()- startPoint.y); // 平移事件
                } else if (touchMode == 2) {// 双指缩放事件
                    float distance = spacing(event);
                    if (distance > 10f) {
                        imageMatrix.set(savedMatrix);
                        //进行缩放，scale为计算缩放倍数
                        float scale = distance / oldDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            // Falls through so that lifting any finger ends the gesture. After one of two fingers
            // lifts, the remaining finger does nothing until a new touch down.
            case MotionEvent.ACTION_UP:
                //手指放开事件
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
        }
        // 通过矩阵设置图片
        view.setImageMatrix(imageMatrix);
        return true;
    }

    /**
     * 计算双指距离
     */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so it is called only when a second pointer is down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算双指的中点
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // The average of the two pointer positions becomes the fixed point for postScale.
        point.set(x / 2, y / 2);
    }

    /**
     * Decodes the full image without sampling, passes the bar height to the overlay and adds the
     * overlay on top of the existing layout.
     */
    final void initClipView(int customTopBarHeight) {
        bitmap = BitmapFactory.decodeFile(imagePath);
        clipView = new ClipView(this);
        clipView.setCustomTopBarHeight(customTopBarHeight);
        clipView.setOnClipListener(new PreclipClipListener(this));
        addContentView(clipView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    }

    final Bitmap captureClipArea() {
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //获得状态栏高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // Space between the bottom of the status bar and the top of the content view; 0 when the
        // content starts right below the status bar.
        int titleBarHeight = getWindow().findViewById(android.R.id.content).getTop() - statusBarHeight;
        // The drawing cache covers the whole window, so the status bar and title heights are added
        // to the clip's top margin. Example: status bar 50, title 0 and clip top margin 200 give a
        // y of 250.
        Bitmap finalBitmap = Bitmap.createBitmap(view.getDrawingCache(), clipView.getClipLeftMargin(),statusBarHeight + clipView.getClipTopMargin() + titleBarHeight, clipView.getClipWidth(),clipView.getClipHeight());
        // Releases the cache once the crop bitmap has been created.
        view.destroyDrawingCache();
        return finalBitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the decoded image and resets the static ClipView.clipRatio, so the next crop
        // screen starts from 0.0.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        clearImage(imageView);
        ClipView.clipRatio = 0.0;
        System.gc();
    }
}
