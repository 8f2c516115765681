/*
 * Debounced tap handler that opens settings without a login check, unlike the other entries on the
 * profile tab.
 */
package com.qualarel.smjs.client.index;

import android.view.View;

import com.qualarel.smjs.client.setting.SettingActivity;
import com.qualarel.smjs.client.views.DebouncedClickListener;

class SettingClickListener extends DebouncedClickListener {
    final MineActivity activity;
    SettingClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        SettingActivity.launch(activity);
    }
}
