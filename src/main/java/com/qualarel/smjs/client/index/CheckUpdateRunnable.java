/*
 * Compares the version text held by IndexActivity with the installed version name. When the two
 * differ and the text is non-empty, it shows a confirm dialog, and UpdateDialogListener handles
 * the choice.
 */
package com.qualarel.smjs.client.index;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

class CheckUpdateRunnable implements Runnable {
    final IndexActivity activity;
    CheckUpdateRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without fetched version info there is nothing to compare against.
        if (activity.versionInfo == null)
            return;

        if (!activity.versionInfo.getFirstText().equals(ClientApplication.getInstance().getVersionName())
                && !activity.versionInfo.getFirstText().equals("")) {
            new ConfirmRemindDialog(activity, activity.getString(R.string.personal_setting_update_title),
                    activity.getString(R.string.setting_update_later),
                    activity.getString(R.string.setting_update_now), new UpdateDialogListener(this)).show();
        } else if (activity.versionInfo.getFirstText().equals("") && activity.versionInfo.getFirstText() != null) {
        }
    }
}
