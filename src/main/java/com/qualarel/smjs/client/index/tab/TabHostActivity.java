/*
 * Template for a TabActivity. onCreate sets the layout, asks the subclass to load its tab data,
 * then builds one tab per index through the subclass hooks for count, tag, style and intent. Once
 * all tabs are added, a TabChangeListener is installed. onDestroy drops the view references and
 * clears the title drawables.
 */
package com.qualarel.smjs.client.index.tab;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualarel.smjs.client.R;

import java.util.ArrayList;

public abstract class TabHostActivity extends TabActivity {

    private LayoutInflater inflater;

    public TabHost tabHost;

    private ArrayList<TextView> tabTitles;

    public static String currentTabTag = "work";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        inflater = getLayoutInflater();
        tabHost = getTabHost();
        // Must come before initTabs, because the tab hooks read the data loaded here.
        loadTabData();
        initTabs();
    }

    /**
     * init tabs
     */
    private void initTabs() {
        int tabCount = getTabCount();
        tabTitles = new ArrayList<>();
        for (int index = 0; index < tabCount; index++) {
            // Each tab gets its own inflated indicator view, whose title is styled by the
            // subclass.
            View view = inflater.inflate(R.layout.tab_item, null);
            TextView titleView = (TextView) view.findViewById(R.id.tab_title);
            String tag = getTabTag(index);
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
            styleTab(titleView, index);
            tabTitles.add(titleView);
            tabSpec.setIndicator(view);
            tabSpec.setContent(getTabIntent(index));
            tabHost.addTab(tabSpec);
        }
        // Registered after all tabs are added, so selections made while adding them are not
        // reported to TabData.
        setupTabChangeListener();
    }

    public void selectTab(int index) {
        // Index must be within 0 to getTabCount() - 1.
        tabHost.setCurrentTab(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static tag is reset when this activity is destroyed.
        currentTabTag = "work";
        inflater = null;
        tabHost = null;
        // Clears drawables and backgrounds on each title before dropping the list.
        for (TextView t : tabTitles) {
            t.setCompoundDrawables(null, null, null, null);
            t.setBackgroundResource(0);
        }
        tabTitles.clear();
        tabTitles = null;
        System.gc();
    }

    /**
     * change listener
     */
    private void setupTabChangeListener() {
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    /**
     * Runs once in onCreate before the other hooks and must prepare what they read.
     */
    protected abstract void loadTabData();

    /**
     * @param index pos
     * @return intent
     */
    protected abstract Intent getTabIntent(int index);

    /**
     * Called once per tab with that tab's title view, before the view becomes the indicator.
     */
    protected abstract void styleTab(TextView titleView, int index);

    protected abstract String getTabTag(int index);

    protected abstract int getTabCount();
}
