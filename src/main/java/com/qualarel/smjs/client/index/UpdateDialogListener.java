/*
 * Accept handler for the update dialog. It starts NewVersionService with the download URL from the
 * version info's third text, a cache path derived from that URL, the version cache directory and a
 * thread count. Cancelling does nothing.
 */
package com.qualarel.smjs.client.index;

import android.content.Intent;

import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.download.NewVersionService;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class UpdateDialogListener implements ConfirmRemindDialog.RemindListener {
    final CheckUpdateRunnable parent;
    UpdateDialogListener(CheckUpdateRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {
        Intent intent = new Intent(parent.activity, NewVersionService.class);
        intent.putExtra("url", parent.activity.versionInfo.getThirdText());
        intent.putExtra("path", parent.activity.getCachePathForUrl(parent.activity.versionInfo.getThirdText()));
        // The count is put as the String "4", not an int, so the service has to read it as a
        // string extra.
        intent.putExtra("threadCound", "4");
        intent.putExtra("mdir", BaseActivity.getVersionCacheDir());
        parent.activity.startService(intent);
    }
}
