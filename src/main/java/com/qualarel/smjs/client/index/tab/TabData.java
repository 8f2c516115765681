/*
 * Holds the two tabs, home and mine, each with a title, an icon selector and an intent for its
 * activity. The current index is written by TabChangeListener and read by TabHomeActivity when it
 * resumes.
 */
package com.qualarel.smjs.client.index.tab;

import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.index.IndexActivity;
import com.qualarel.smjs.client.index.MineActivity;
import com.qualarel.smjs.client.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide tab list and current tab index, made once from the first context given (only its
 * application context is kept). Later contexts are ignored.
 */
public class TabData {
    private static TabData instance;
    List<TabItem> tabs;
    /**
     * 0 is the home tab, so a fresh process starts on home.
     */
    private int currentTab = 0;
    private Context context;

    private TabData(Context context) {
        this.context = context.getApplicationContext();
        tabs = new ArrayList<>();
        TabItem indexTab = new TabItem("首页", R.drawable.selector_main_tab_index,
                new Intent(context.getApplicationContext(), IndexActivity.class));
        TabItem mineTab = new TabItem("我的", R.drawable.selector_main_tab_mine,
                new Intent(context.getApplicationContext(), MineActivity.class));

        // Order sets the indexes: 0 is home, 1 is mine, matching the tags "index" and "mine" in
        // TabHomeActivity and TabChangeListener.
        tabs.add(indexTab);
        tabs.add(mineTab);
    }

    public static TabData getInstance(Context context) {
        if (instance == null) {
            instance = new TabData(context);
        }
        return instance;
    }

    public List<TabItem> getTabs() {
        // Returns the stored list itself, so changes to it change the tabs for every caller.
        return tabs;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        LogUtil.debug("TabData", "currentTab:" + currentTab);
        this.currentTab = currentTab;
    }
}
