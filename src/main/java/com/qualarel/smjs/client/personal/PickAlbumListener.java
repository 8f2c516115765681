/*
 * Album item of the avatar action sheet. It asks PersonalInfoActivity to check storage
 * permissions, which opens the gallery either at once or after the user grants them.
 */
package com.qualarel.smjs.client.personal;

import android.view.View;

import com.qualarel.smjs.client.views.BottomPopupBase;

class PickAlbumListener implements BottomPopupBase.ItemClickListener {
    final PersonalInfoActivity activity;

    PickAlbumListener(PersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    @Override
    public void onItemClick(View view) {
        activity.checkStoragePermission();
    }
}
