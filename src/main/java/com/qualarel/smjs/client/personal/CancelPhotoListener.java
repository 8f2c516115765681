/*
 * Cancel item of the avatar action sheet. It only dismisses the sheet that PersonalInfoActivity
 * built and stored in actionSheet when the avatar row was clicked.
 */
package com.qualarel.smjs.client.personal;

import android.view.View;

import com.qualarel.smjs.client.views.BottomPopupBase;

class CancelPhotoListener implements BottomPopupBase.ItemClickListener {
    final PersonalInfoActivity activity;

    CancelPhotoListener(PersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    @Override
    public void onItemClick(View view) {
        activity.actionSheet.dismiss();
    }
}
