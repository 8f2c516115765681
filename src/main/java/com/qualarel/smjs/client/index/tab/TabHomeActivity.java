/*
 * Concrete tab screen that takes its tabs from TabData, styles each indicator with title and icon,
 * and maps indexes 0 and 1 to the tags "index" and "mine". Each resume reselects the tab last
 * recorded by TabChangeListener.
 */
package com.qualarel.smjs.client.index.tab;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qualarel.smjs.client.utils.LogUtil;

import java.util.List;

public class TabHomeActivity extends TabHostActivity {

    List<TabItem> tabItems;

    @Override
    protected void loadTabData() {
        // Runs from the base onCreate before any tab is built, so tabItems is set before the
        // count, intent and style hooks read it.
        tabItems = TabData.getInstance(this).getTabs();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("TabHomeActivity", "tabHome create");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("TabHomeActivity", "tabHome resume");
        LogUtil.debug("TabHomeActivity", "tabHome CURRENT_TAB" + TabData.getInstance(this).
                getCurrentTab());
        // Restores the stored tab, for example 1 after the user last chose "mine".
        selectTab(TabData.getInstance(this).
                getCurrentTab());
    }

    @Override
    protected Intent getTabIntent(int index) {
        return tabItems.get(index).getIntent();
    }

    @Override
    protected void styleTab(TextView titleView, int index) {
        // Padding values are pixels: 15 above, 5 below.
        titleView.setPadding(0, 15, 0, 5);
        titleView.setText(tabItems.get(index).getTitle());
        // The icon goes above the title, as the top compound drawable.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0,
                tabItems.get(index).getIconRes(), 0, 0);
    }

    @Override
    protected String getTabTag(int index) {
        // Tags must match the cases in TabChangeListener. Any index past 1 also gets "index", so
        // it would share the home tag.
        switch (index) {
            case 0:
                return "index";
            case 1:
                return "mine";
            default:
                return "index";
        }
    }

    @Override
    protected int getTabCount() {
        return tabItems.size();
    }
}
