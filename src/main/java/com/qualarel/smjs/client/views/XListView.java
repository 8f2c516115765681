/*
 * Adds to a ListView a header whose height follows a downward pull from the top, and a footer that
 * loads more on a click or on an upward swipe at the end. onTouchEvent tracks the finger, sets the
 * header height and, on release, starts a refresh or a load. Starting one sets refreshing or
 * loading, which blocks repeats until the caller's stopRefresh or stopLoadMore clears the flag.
 * Every event still goes on to the ListView, so normal scrolling keeps working.
 */
package com.qualarel.smjs.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表
 */
public class XListView extends ListView implements View.OnClickListener {
    /**
     * Header height, in pixels, at which a release starts a refresh. It is also the upward finger
     * travel needed to start a load.
     */
    private static final int REFRESH_HEIGHT = 120;
    private TextView headerView;
    private TextView footerView;
    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // The header starts at zero height, so it takes up no space until it is pulled.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 30, 0, 30);
        footerView.setText("查看更多");
        footerView.setOnClickListener(this);
        addFooterView(footerView, null, false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        footerView.setText("查看更多");
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("查看更多");
    }

    private void setHeaderHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.setText(height >= REFRESH_HEIGHT ? (refreshing ? "正在刷新..." : "松开刷新") : "下拉刷新");
        headerView.requestLayout();
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(REFRESH_HEIGHT);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        if (pullLoadEnable && !loading) {
            startLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The header grows by half the finger's travel. A 300 px pull gives a 150 px
                // header, which is past REFRESH_HEIGHT and shows the release text.
                float pull = (ev.getRawY() - downY) / 2;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && pull > 0) {
                    setHeaderHeight((int) pull);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = ev.getRawY() - downY;
                // A refresh needs the finger to have moved at least 240 px down, twice
                // REFRESH_HEIGHT. Shorter pulls collapse the header, unless a refresh is already
                // running.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && distance / 2 >= REFRESH_HEIGHT) {
                    startRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                // A load needs the finger to have moved more than 120 px up while the last row is
                // in view. ListView's getCount includes the header and footer, so that last row is
                // the footer itself.
                if (pullLoadEnable && !loading && distance < -REFRESH_HEIGHT
                        && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
