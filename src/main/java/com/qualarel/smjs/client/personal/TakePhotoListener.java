/*
 * Camera item of the avatar action sheet. It starts the camera permission check, then drops the
 * activity's reference to the sheet without dismissing it.
 */
package com.qualarel.smjs.client.personal;

import android.view.View;

import com.qualarel.smjs.client.views.BottomPopupBase;

class TakePhotoListener implements BottomPopupBase.ItemClickListener {
    final PersonalInfoActivity activity;

    TakePhotoListener(PersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    @Override
    public void onItemClick(View view) {
        activity.checkCameraPermission();
        activity.actionSheet = null;
    }
}
