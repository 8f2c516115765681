/*
 * Fragment base that wraps a subclass's content view in a frame together with loading and
 * reconnect layouts. onCreateView builds the frame once and reuses it when the view is recreated,
 * detaching it from its old parent first. initView and initData run on every onCreateView call.
 * Tapping the reconnect layout shows loading, hides the reconnect layout and forwards the tap to
 * the listener set through setReconnectListener.
 */
package com.qualarel.smjs.client.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.MusicLoading;

/**
 * 带有加载布局的Fragment
 */

public abstract class LoadingFragment extends Fragment {

    // 加载状态布局
    LinearLayout loadingLayout;

    // 重链布局
    LinearLayout reconnectLayout;

    private MusicLoading loadingView;

    //根布局
    protected FrameLayout rootLayout;

    private LinearLayout contentLayout;

    protected Activity activity;

    View.OnClickListener reconnectListener;

    /**
     * 子类必须实现该方法，返回内容布局
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame is cached, so it is inflated only on the first onCreateView.
        if (null == rootLayout) {

            activity = getActivity();
            rootLayout = (FrameLayout) inflater.inflate(R.layout.base_loading_fragment, container, false);
            contentLayout = (LinearLayout) rootLayout.findViewById(R.id.base_ll);
            loadingLayout = (LinearLayout) rootLayout.findViewById(R.id.base_loading_ll);
            loadingView = (MusicLoading) rootLayout.findViewById(R.id.base_musicloading);
            reconnectLayout = (LinearLayout) rootLayout.findViewById(R.id.base_reconnect);

            View view = createContentView(inflater, container, savedInstanceState);
            // Index 0 places the content beneath the loading and reconnect layouts, which
            // FrameLayout then draws on top.
            rootLayout.addView(view, 0);
        } else {
            // 已创建过，先从原父布局中移除
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (null != parent) {
                parent.removeView(rootLayout);
            }
        }

        // These also run when the cached view is reused, so subclasses see them more than once.
        initView();
        initData();
        return rootLayout;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click listener is attached here, after onCreateView has found reconnectLayout.
        reconnectLayout.setOnClickListener(new ReconnectClickListener(this));
    }

    /**
     * Without a listener, reconnect taps do nothing.
     */
    public void setReconnectListener(View.OnClickListener reconnectListener) {
        this.reconnectListener = reconnectListener;
    }
}
