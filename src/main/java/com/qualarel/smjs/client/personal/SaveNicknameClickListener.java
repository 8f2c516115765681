/*
 * Save handler of the nickname screen. A blank or spaces-only name shows a warning toast.
 * Otherwise the untrimmed text is returned to the caller under editactivity.key and the screen is
 * finished. The trimmed name is sent to the server only if it differs from the name the screen
 * opened with.
 */
package com.qualarel.smjs.client.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.views.LoadingToast;

class SaveNicknameClickListener implements View.OnClickListener {
    final PersonalEditActivity activity;

    SaveNicknameClickListener(PersonalEditActivity personalEditActivity) {
        activity = personalEditActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.nicknameEdit.getText().toString().trim().length() != 0) {
            Intent intent = new Intent();
            intent.putExtra("editactivity.key", activity.nicknameEdit.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

            // finish only schedules closing, so submitNickname still runs on the same activity
            // object afterwards.
            if (!activity.originalName.equals(activity.nicknameEdit.getText().toString().trim())) {
                activity.submitNickname();
            }
        } else {
            LoadingToast.show(activity, activity.getString(R.string.personal_edit_none_name), Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_FAILURE);
        }
    }
}
