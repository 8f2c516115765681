/*
 * Lets the user edit their nickname. initData fills the field from the name extra. A text watcher
 * cuts each edit down to digits, ASCII letters and CJK ideographs, and caps it at ten characters.
 * The save listener returns the name to the caller and, if it changed, sends it to the server
 * through submitNickname.
 */
package com.qualarel.smjs.client.personal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.personal.api.PersonalApi;
import com.qualarel.smjs.client.utils.ChatEditText;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.LoadingToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息昵称编辑界面
 */
public class PersonalEditActivity extends BaseActivity {
    /**
     * Package-private so SaveNicknameClickListener can read the text when saving.
     */
    EditText nicknameEdit;
    /**
     * Set in initData from the name extra. On save it is compared with the trimmed text to decide
     * whether to call the server.
     */
    String originalName = "";
    private TextView saveButton;
    private PersonalApi userApi;
    /**
     * Re-entry guard: setText inside afterTextChanged fires the watcher again, and this flag makes
     * that nested call skip the filter.
     */
    private boolean watchingText = true;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_me_edit);

        CommonTitleBar.addPlainTitle(this, "称呼");

        nicknameEdit = (EditText) findViewById(R.id.act_me_edit_nickname);
        saveButton = (TextView) findViewById(R.id.act_me_edit_btn);
    }

    @Override
    public void initData() {
        userApi = ApiFactory.create(PersonalApi.class);

        Intent i = getIntent();
        originalName = i.getStringExtra("name");
        nicknameEdit.setText(originalName);

        // Puts the cursor after the preset name rather than at the start.
        nicknameEdit.setSelection(nicknameEdit.length());
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(new SaveNicknameClickListener(PersonalEditActivity.this));
        nicknameEdit.addTextChangedListener(new NicknameLengthWatcher());

    }

    final void submitNickname() {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nicknameEdit.getText().toString().trim());
        params.put("userid", ClientApplication.getInstance().getLoginInfo().getUserId());

        // The request is not awaited. Its reply goes to NicknameUploadCallback, which only logs
        // success.
        userApi.updateUser(params).enqueue(new NicknameUploadCallback(this));
    }

    private class NicknameLengthWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (watchingText) {
                watchingText = false;
                String temp = ChatEditText.removeInvalidChars(nicknameEdit.getText().toString());
                // After the helper's cleanup, anything other than digits, ASCII letters and
                // characters from U+4E00 to U+9FA5 is dropped. For example, "ab c!中" becomes
                // "abc中".
                temp = temp.replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5]", "");

                // The cursor moves back by the number of removed characters. For example, "ab!"
                // with the cursor at 3 becomes "ab" with the cursor at 2.
                int removedLength = nicknameEdit.getText().toString().length() - temp.length();
                //记录光标的位置
                int location = nicknameEdit.getSelectionStart() - removedLength;

                // This check uses the unfiltered text, so the warning shows whenever the raw text
                // reaches ten characters. Only a filtered length of ten or more is cut. For
                // example, "abcdefghijk" with the cursor at 11 becomes "abcdefghij" with the
                // cursor at 10.
                if (nicknameEdit.getText().length() >= 10) {
                    if (temp.length() >= 10) {
                        temp = temp.substring(0, 10);
                        if (location > temp.length()) {
                            location = temp.length();
                        }
                    }
                    LoadingToast.show(PersonalEditActivity.this, "最多输入10个字符", Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_FAILURE);
                    //EditText中内容显示为处理过的
                    nicknameEdit.setText(temp);
                    //光标停留在原有的位置，而不是所有文字的最后
                    nicknameEdit.setSelection(location);
                } else {
                    nicknameEdit.setText(temp);
                    nicknameEdit.setSelection(location);
                }
            }
            // Reset outside the if, so the guard is re-armed after both the nested and the outer
            // call.
            watchingText = true;
        }
    }
}
