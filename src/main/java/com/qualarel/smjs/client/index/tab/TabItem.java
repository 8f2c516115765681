/*
 * Fixed title, icon resource id and launch intent for one tab, built by TabData and read by
 * TabHomeActivity.
 */
package com.qualarel.smjs.client.index.tab;

import android.content.Intent;

public class TabItem {
    private String title;
    private int iconRes;
    private Intent intent;

    public TabItem(String title, int iconRes, Intent intent) {
        this.title = title;
        this.iconRes = iconRes;
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Intent getIntent() {
        return intent;
    }
}
