/*
 * Records the selected tab's index in TabData so TabHomeActivity can reselect it on resume. The
 * tags match those from getTabTag; any other tag leaves the stored index unchanged.
 */
package com.qualarel.smjs.client.index.tab;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final TabHostActivity activity;

    TabChangeListener(TabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        switch (tabId) {
            case "index":
                TabData.getInstance(activity).setCurrentTab(0);
                break;
            case "mine":
                TabData.getInstance(activity).setCurrentTab(1);
                break;
            default:
                break;
        }

    }
}
