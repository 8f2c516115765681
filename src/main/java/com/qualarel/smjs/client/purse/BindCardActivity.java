/*
 * Collects the bank, account holder name and card number for a new bank card and submits them to
 * the purse API. Input rules are attached in initListeners, the bank chosen on another screen
 * comes back through onActivityResult, and submitBind sends the request, whose reply goes to
 * BindCardResponseCallback. The only state shared between these steps is held in the activity's
 * fields: the view references, the returned bid and the API proxy built in initData.
 * notifyAndFinish ends the screen and tells listeners for VerificationPwdActivity.FINISH_ACTION to
 * close as well.
 */
package com.qualarel.smjs.client.purse;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.utils.ChatEditText;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.TextWatcherUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.LoadingToast;

import java.util.HashMap;
import java.util.Map;

/***
 * 绑定银行卡界面
 * 
 */
public class BindCardActivity extends BaseActivity {
    /**
     * Starts empty and is overwritten with the value returned by the bank picker.
     */
    String bid = "";
    /**
     * Read from the isBind extra and false when that extra is absent.
     */
    boolean isBind = false;
    /**
     * Null when the starting intent carries no from extra.
     */
    String from = "";
    EditText bankNameEdit, nameEdit, bankNumEdit;
    TextView sureButton;
    private RelativeLayout selectBankLayout, selectBankNoLayout;
    private ImageView bankIcon;
    private TextView bankNameView;
    private PurseApi bindApi;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_person_bindcard);
        CommonTitleBar.addTitleWithBack(this, "添加银行卡",
                new BindCardBackClickListener(this));
        selectBankLayout = (RelativeLayout) findViewById(R.id.selectBank);
        bankNameEdit = (EditText) findViewById(R.id.bankName);
        nameEdit = (EditText) findViewById(R.id.name);
        bankNumEdit = (EditText) findViewById(R.id.bankNum);
        sureButton = (TextView) findViewById(R.id.sure);
        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        bankNameView = (TextView) findViewById(R.id.bank_name);

        selectBankNoLayout = (RelativeLayout) findViewById(R.id.selectBank_no);
    }

    @Override
    public void initData() {
        bindApi = ApiFactory.create(PurseApi.class);
        // Reads the extras of the intent that started this screen.
        isBind = getIntent().getBooleanExtra("isBind", false);
        from = getIntent().getStringExtra("from");
    }

    @Override
    public void initListeners() {
        // 绑定输入限制监听器
        bankNameEdit.addTextChangedListener(new InputLimitWatcher(bankNameEdit,
                25, 1));
        nameEdit.addTextChangedListener(new InputLimitWatcher(nameEdit, 25, 2));
        // The card number field gets the shared formatting watcher with a length argument of 24.
        TextWatcherUtil.addFormattingWatcher(this, bankNumEdit, 24);

        selectBankLayout
                .setOnClickListener(new BindCardSelectBankClickListener(this));
        selectBankNoLayout.setOnClickListener(new OpenBankSelectorListener(this));
        sureButton.setOnClickListener(new BindCardSubmitListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 1 is handled here. It swaps the placeholder
        // row for the row that shows the chosen bank.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            LogUtil.debug("BindCardActivity", "返回数据成功");
            selectBankNoLayout.setVisibility(View.GONE);
            selectBankLayout.setVisibility(View.VISIBLE);
            bid = data.getStringExtra("bid");
            LogUtil.debug("BindCardActivity", "bid=" + bid);
            String iconUrl = data.getStringExtra("icon");
            String bankName = data.getStringExtra("name");
            LogUtil.debug("BindCardActivity", "icon=" + iconUrl);
            // The bank icon is hidden when the returned url is null or empty, so that no stale
            // image is left in view.
            if (iconUrl != null && !"".equals(iconUrl)) {
                bankIcon.setVisibility(View.VISIBLE);
                ImageLoader.load(BindCardActivity.this, iconUrl, bankIcon);
                ImageLoader.load(BindCardActivity.this, iconUrl, bankIcon);
            } else {
                bankIcon.setVisibility(View.GONE);
            }
            bankNameView.setText(bankName);
        }
        // Runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交绑定申请
     */
    public void submitBind(String mobile, String bid, String bankaccount,
            String accountname, String verify, String address) {
        // The login id is always sent. Mobile and verify are added only when they are non-empty.
        // The other four keys are always put, even when their values are null.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", ClientApplication.getInstance().getLoginInfo()
                .getId());

        if (mobile != null && !"".equals(mobile)) {
            paramsMap.put("mobile", mobile);
        }
        paramsMap.put("bid", bid);
        paramsMap.put("bankaccount", bankaccount);
        paramsMap.put("accountname", accountname);
        if (verify != null && !"".equals(verify)) {
            paramsMap.put("verify", verify);
        }
        paramsMap.put("address", address);
        bindApi.addCard(paramsMap).enqueue(
                new BindCardResponseCallback(BindCardActivity.this,
                        BindCardActivity.this, true));
    }

    public void notifyAndFinish() {
        Intent intent = new Intent();
        // The broadcast goes out before finish, so any screen registered for this action closes
        // together with this one.
        intent.setAction(VerificationPwdActivity.FINISH_ACTION);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Filters and truncates an EditText while it changes, then moves the cursor back by the number
     * of characters removed. Writing the text back fires onTextChanged again, and the idle flag
     * stops that second call from filtering once more.
     */
    private class InputLimitWatcher implements TextWatcher {
        private EditText editText;
        /**
         * 指定内容长度
         */
        private int maxLength;
        /**
         * 过滤器类型
         * <ul>
         * <li>1:只能输入中文和数字
         * <li>2:只能输入中文
         * </ul>
         */
        private int filterType;
        /**
         * 是否无需重新设置;即是改变的内容是由本观察器产生的的标记
         */
        private boolean idle = true;

        public InputLimitWatcher(EditText editText, int maxLength, int filterType) {
            this.editText = editText;
            this.maxLength = maxLength;
            this.filterType = filterType;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            LogUtil.debug("BindCardActivity", "onTextChanged is run");
            // While idle is false, any change caused by the setText below is ignored.
            if (idle) {
                idle = false;
                String content = ChatEditText.removeInvalidChars(editText
                        .getText().toString());
                /* 类型过滤 */
                if (filterType == 1) {
                    content = content
                            .replaceAll("[^0-9\\u4e00-\\u9fa5]",
                                    "");
                }
                if (filterType == 2) {
                    content = content.replaceAll("[^\\u4e00-\\u9fa5]",
                            "");
                }
                // Counts the characters the filters removed. For example, with type 1 the text
                // "ab12中" becomes "12中", so charCount is 2 and a cursor at 5 moves to 3.
                int charCount = editText.getText().toString().length()
                        - content.length();
                int selectionIndex = editText.getSelectionStart() - charCount;
                // The limit is tested on the raw text. When the raw text is at or over the limit
                // but the filtered text is shorter, the filtered text is written back without a
                // toast.
                if (editText.getText().length() >= maxLength) {
                    if (content.length() >= maxLength) {
                        // At 26 filtered characters and a limit of 25, the text is cut to 25
                        // characters and the cursor is clamped to 25.
                        content = content.substring(0, maxLength);
                        if (selectionIndex > content.length()) {
                            selectionIndex = content.length();
                        }
                        LoadingToast.show(BindCardActivity.this, "不能超过"
                                + maxLength + "个字", Toast.LENGTH_SHORT,
                                LoadingToast.LoadStatus.LOAD_NOIMG);
                    }

                    editText.setText(content);
                    editText.setSelection(selectionIndex);

                } else {
                    editText.setText(content);
                    editText.setSelection(selectionIndex);

                }

                // Restored only after setText and setSelection, so the watcher reacts to the
                // user's next edit.
                idle = true;
            }

        }

    }

}
