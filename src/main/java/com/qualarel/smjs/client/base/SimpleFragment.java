/*
 * Minimal fragment base: onCreateView returns the subclass's content view. initView and then
 * initData run later, in onActivityCreated, once the host activity exists. Unlike LoadingFragment,
 * the view is built again on every onCreateView.
 */
package com.qualarel.smjs.client.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleFragment extends Fragment {

    private View rootView;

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
        rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initData, so data setup can use views that are already found.
        initView();
        initData();
    }
}
