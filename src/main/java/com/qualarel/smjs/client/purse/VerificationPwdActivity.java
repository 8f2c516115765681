/*
 * Screen for entering a six-character payment password in six single-character boxes, with only
 * the first box enabled at the start. initLayout builds the masked boxes, initData reads the
 * "from" mode and disables confirm, and initListeners attaches one shared text watcher and one key
 * listener to every box and wires the confirm click. submitPassword sends the user id, the encoded
 * password and type "1" to PurseApi, and VerifyPwdCallback handles the reply. clearInputs resets
 * the boxes for another try. A receiver for FINISH_ACTION lets a broadcast close the screen while
 * it is open.
 */
package com.qualarel.smjs.client.purse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.utils.DotPasswordTransformationMethod;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.LoadingToast;

import java.util.HashMap;
import java.util.Map;

public class VerificationPwdActivity extends BaseActivity {
    private static String TAG = "VerificationPwdActivity";
    public static String FINISH_ACTION = "finish";
    /**
     * Values for the "from" extra. Any value other than FROM_MODIFY_PASSWORD, including the default
     * 0, retitles the screen for verification.
     */
    public static int FROM_MODIFY_PASSWORD = 1, FROM_BIND_CARD = 2, FROM_CARD_LIST = 3, FROM_UNBIND_CARD = 4;
    /**
     * The boxes are kept in entry order. joinPassword relies on that order, and clearInputs
     * expects exactly six boxes, since it touches index 5.
     */
    EditText pwdBoxes[] = new EditText[6];
    TextView confirmText;
    private PurseApi payPasswordApi;
    /**
     * Stays 0 until initData reads the "from" extra.
     */
    int fromMode = 0;

    Handler handler = new VerificationHandler(this);

    TextWatcher textWatcher = new VerificationPinTextWatcher(this);

    View.OnKeyListener keyListener = new VerificationPinKeyListener(this);

    /**
     * Registered in onPostCreate for FINISH_ACTION, so a broadcast of that action reaches this screen
     * while it is open.
     */
    private BroadcastReceiver finishReceiver = new VerificationCloseReceiver(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_verification_pwd);
        // This title fits FROM_MODIFY_PASSWORD; initData replaces it for every other mode.
        CommonTitleBar.addPlainTitle(this, "修改支付密码");
        pwdBoxes[0] = (EditText) findViewById(R.id.ed1);
        pwdBoxes[0].setTransformationMethod(new DotPasswordTransformationMethod());
        // Only the first box starts enabled; the other five start disabled.
        pwdBoxes[0].setEnabled(true);
        pwdBoxes[1] = (EditText) findViewById(R.id.ed2);
        pwdBoxes[1].setTransformationMethod(new DotPasswordTransformationMethod());
        pwdBoxes[1].setEnabled(false);
        pwdBoxes[2] = (EditText) findViewById(R.id.ed3);
        pwdBoxes[2].setTransformationMethod(new DotPasswordTransformationMethod());
        pwdBoxes[2].setEnabled(false);
        pwdBoxes[3] = (EditText) findViewById(R.id.ed4);
        pwdBoxes[3].setTransformationMethod(new DotPasswordTransformationMethod());
        pwdBoxes[3].setEnabled(false);
        pwdBoxes[4] = (EditText) findViewById(R.id.ed5);
        pwdBoxes[4].setTransformationMethod(new DotPasswordTransformationMethod());
        pwdBoxes[4].setEnabled(false);
        pwdBoxes[5] = (EditText) findViewById(R.id.ed6);
        pwdBoxes[5].setTransformationMethod(new DotPasswordTransformationMethod());
        pwdBoxes[5].setEnabled(false);
        confirmText = (TextView) findViewById(R.id.sure);
    }

    @Override
    public void initData() {
        payPasswordApi = ApiFactory.create(PurseApi.class);
        fromMode = getIntent().getIntExtra("from", 0);
        if (fromMode != FROM_MODIFY_PASSWORD) {
            // The title bar's text, to which CommonTitleBar gives id 5.
            ((TextView) findViewById(5)).setText("验证支付密码");
        }
        // Confirm starts disabled with the invalid background to match the empty boxes.
        // clearInputs restores this same state.
        confirmText.setEnabled(false);
        confirmText.setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
    }

    @Override
    public void initListeners() {
        for (int i = 0; i < pwdBoxes.length; i++) {
            pwdBoxes[i].addTextChangedListener(textWatcher);
            pwdBoxes[i].setOnKeyListener(keyListener);
        }
        confirmText.setOnClickListener(new VerifyPwdClickListener(this));
    }

    void showKeyboard(EditText box) {
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without forcing it.
        inputMethodManager.showSoftInput(box, 0);
    }

    String joinPassword(EditText[] boxes) {
        // Joins the trimmed text of each box in array order. For example, boxes holding 1 to 6
        // give "123456". Empty boxes add nothing, so the result can be shorter than six
        // characters.
        String pwd = "";
        for(EditText ed : boxes) {
            pwd += ed.getText().toString().trim();
        }
        return pwd;
    }

    public void submitPassword(String password) {

        // Only a masked placeholder is logged, never the password.
        LogUtil.debug(TAG, "请求参数password=***");
        Map<String,String> param = new HashMap<>();
        param.put("id", ClientApplication.getInstance().getLoginInfo().getUserId());
        // The request carries PasswordEncoder's output, while VerifyPwdCallback below still
        // receives the raw password.
        param.put("password", PasswordEncoder.encode(password));
        param.put("type", "1");
        // The activity is passed as both screen and context, and true asks BaseCallback to show
        // its progress dialog.
        payPasswordApi.setPaymentPassword(param)
                .enqueue(new VerifyPwdCallback(this, this, true, password));
    }

    void clearInputs(EditText[] pwdboxList) {
        for (EditText editText : pwdboxList) {
            editText.setText("");
        }
        // Focus and enablement return to the first box and the last box is disabled, so entry
        // starts again from the beginning.
        pwdboxList[0].requestFocus();
        pwdboxList[0].setEnabled(true);
        pwdboxList[5].setEnabled(false);
        confirmText.setEnabled(false);
        confirmText.setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
    }

    public void showResult(String message, LoadingToast.LoadStatus status) {
        // Going through runOnUiThread lets a caller on any thread report a result.
        runOnUiThread(new VerificationToastRunnable(this, message, status));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registered once per screen, and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_ACTION);
        registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }
}
