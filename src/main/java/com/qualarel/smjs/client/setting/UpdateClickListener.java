/*
 * Starts the update on tap; SettingUpdate's requestPermissionsAndDownload does both the permission
 * request and the download.
 */
package com.qualarel.smjs.client.setting;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    
    final SettingUpdate update;

    UpdateClickListener(SettingUpdate update) {
        this.update = update;
    }

    @Override
    public void onClick(View v) {
        update.requestPermissionsAndDownload();
    }
}
