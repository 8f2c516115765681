/*
 * Collects a six-digit pay password through six boxes, first in an input step and then in a
 * confirm step. Only the first box starts enabled, and one shared text watcher and key listener
 * handle all six boxes. joinPassword builds the password from the boxes, and changePassword or
 * submitSecurityAnswer sends it with the request type the flow needs. A receiver registered in
 * onPostCreate and removed in onDestroy closes this screen on ACTION_FINISH. The notify methods
 * broadcast to the security or verification screen and then finish this one.
 */
package com.qualarel.smjs.client.purse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

/**
 * 设置支付密码
 */
public class SetPayPasswordActivity extends BaseActivity {
    static String tag = "SetPayPasswordActivity";
    /**
     * Box 0 is the only one enabled at start; the order of the array is the order in which the
     * password's characters are joined.
     */
    EditText[] passwordBoxes = new EditText[6];
    TextView tipTitle;
    /**
     * 提示语
     */
    private TextView tipContent;
    TextView sureButton;
    boolean inputComplete = false;
    /**
     * 当前处于第几步
     */
    int step = 0;
    /**
     * step is 0 before initData, STEP_INPUT for the first entry and STEP_CONFIRM for the repeat
     * entry; back in the input step sets it back to 0.
     */
    static int STEP_INPUT = 1;
    static int STEP_CONFIRM = 2;

    /**
     * Read from the "from" intent extra, with -1 when it is missing, and compared with the MODE_
     * values below, which differ from SetSecurityActivity's mode numbers.
     */
    int fromMode = -1;

    /**
     * SetSecurityActivity.notifyFinishToPayPassword broadcasts this action, which closes this
     * screen through finishReceiver.
     */
    public static String ACTION_FINISH = "finish";
    private PurseApi purseApi;
    /**
     * firstInput is cleared when back returns from the confirm step to the input step.
     */
    String firstInput = "";
    String confirmedInput = "";
    public static int MODE_FIRST_SET = 3;
    public static int MODE_FORGOT = 4;
    public static int MODE_MODIFY = 5;

    private BroadcastReceiver finishReceiver = new ExitBroadcastReceiver(this);

    Handler handler = new PayPasswordHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.set_pay_password);
        CommonTitleBar.addTitleWithBack(this, "设置支付密码", new PayPasswordBackListener(this));
        tipTitle = (TextView) findViewById(R.id.tip_title);
        passwordBoxes[0] = (EditText) findViewById(R.id.ed1);
        passwordBoxes[0].setTransformationMethod(new DotPasswordTransformationMethod());
        passwordBoxes[0].setEnabled(true);
        passwordBoxes[1] = (EditText) findViewById(R.id.ed2);
        passwordBoxes[1].setTransformationMethod(new DotPasswordTransformationMethod());
        passwordBoxes[1].setEnabled(false);
        passwordBoxes[2] = (EditText) findViewById(R.id.ed3);
        passwordBoxes[2].setTransformationMethod(new DotPasswordTransformationMethod());
        passwordBoxes[2].setEnabled(false);
        passwordBoxes[3] = (EditText) findViewById(R.id.ed4);
        passwordBoxes[3].setTransformationMethod(new DotPasswordTransformationMethod());
        passwordBoxes[3].setEnabled(false);
        passwordBoxes[4] = (EditText) findViewById(R.id.ed5);
        passwordBoxes[4].setTransformationMethod(new DotPasswordTransformationMethod());
        passwordBoxes[4].setEnabled(false);
        passwordBoxes[5] = (EditText) findViewById(R.id.ed6);
        passwordBoxes[5].setTransformationMethod(new DotPasswordTransformationMethod());
        passwordBoxes[5].setEnabled(false);
        tipContent = (TextView) findViewById(R.id.tip_con);
        sureButton = (TextView) findViewById(R.id.sure);
    }

    @Override
    public void initData() {
        purseApi = ApiFactory.create(PurseApi.class);
        step = STEP_INPUT;
        fromMode = getIntent().getIntExtra("from", -1);
        // The confirm button starts disabled and greyed; clearInput puts it back in that state.
        sureButton.setEnabled(false);
        sureButton.setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FINISH);
        // Registered once per screen, and unregistered in onDestroy.
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    public void initListeners() {
        // All six boxes share one watcher and one key listener, so those classes must find out
        // which box changed.
        for (int i = 0; i < passwordBoxes.length; i++) {
            passwordBoxes[i].addTextChangedListener(textWatcher);
            passwordBoxes[i].setOnKeyListener(keyListener);
        }
        sureButton.setOnClickListener(new PayPasswordConfirmListener(this));
    }

    /**
     * Field initialisers run at construction, so textWatcher and keyListener already exist when
     * initListeners attaches them.
     */
    TextWatcher textWatcher = new PayPasswordInputWatcher(this);

    /**
     * Boxes 1 to 4 keep whatever enabled state they had, and only the first and last boxes and the
     * confirm button are reset.
     */
    void clearInput(EditText[] boxes) {
        for (EditText ed : boxes) {
            ed.setText("");
        }
        boxes[0].requestFocus();
        boxes[0].setEnabled(true);
        boxes[5].setEnabled(false);
        sureButton.setEnabled(false);
        sureButton.setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
    }

    View.OnKeyListener keyListener = new PayPasswordKeyListener(this);

    /**
     * Trimmed box texts are joined in array order, so "1","2","3","4","5","6" gives "123456"; a
     * blank box adds nothing, so the result can be shorter than six characters.
     */
    String joinPassword(EditText[] boxes) {
        String password = "";
        for (EditText ed : boxes) {
            password += ed.getText().toString().trim();
        }
        return password;
    }

    void showKeyboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during confirmation returns to the input step instead of leaving: the boxes, the
        // title, inputComplete and firstInput are reset, the confirm button is hidden, and
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && step == STEP_CONFIRM) {
            step = STEP_INPUT;
            clearInput(passwordBoxes);
            tipTitle.setText("请输入新的支付密码");
            sureButton.setVisibility(View.GONE);
            inputComplete = false;
            firstInput = "";
            return true;
        }
        // Back during input moves step to 0 and then lets the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && step == STEP_INPUT) {
            step = 0;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void notifyFinishToSecurity() {
        Intent intent = new Intent();
        // Tells SetSecurityActivity to close through its broadcast action, then closes this screen
        // as well.
        intent.setAction(SetSecurityActivity.ACTION_FINISH_SECURITY);
        sendBroadcast(intent);
        finish();
    }

    public void notifyFinishToVerification() {
        Intent intent = new Intent();
        intent.setAction(VerificationPwdActivity.FINISH_ACTION);
        sendBroadcast(intent);
        finish();
    }


    /**
     * Request type "6" always carries the answer and qid, and the encoded password is added only
     * when pwd is neither null nor empty.
     */
    public void submitSecurityAnswer(String pwd, String qid, String answer) {
        LogUtil.debug(tag, "请求参数password=***,qid=" + qid + ",answer=***");
        Map<String, String> params = new HashMap<>();
        params.put("id", ClientApplication.getInstance().getLoginInfo().getUserId());
        params.put("type", "6");
        params.put("answer", answer);
        if (null != pwd && !"".equals(pwd)) {
            params.put("password", PasswordEncoder.encode(pwd));
        }
        params.put("qid", qid);
        purseApi.setPaymentPassword(params).enqueue(new SetPayPasswordCallback(SetPayPasswordActivity.this, SetPayPasswordActivity.this, true));
    }

    /**
     * Request type "2" sends both the new and the old password through PasswordEncoder.
     */
    public void changePassword(String oldPwd, String newPwd) {
        LogUtil.debug(tag, "请求参数oldPsw=***,newPsw=***");
        Map<String, String> params = new HashMap<>();
        params.put("id", ClientApplication.getInstance().getLoginInfo().getUserId());
        params.put("password", PasswordEncoder.encode(newPwd));
        params.put("oldpwd", PasswordEncoder.encode(oldPwd));
        params.put("type", "2");
        purseApi.setPaymentPassword(params).enqueue(new ModifyPayPasswordCallback(SetPayPasswordActivity.this, SetPayPasswordActivity.this, true));
    }

    public void showTip(String message, LoadingToast.LoadStatus mode) {
        // Posted to the UI thread so the request callbacks can call it whatever thread they run
        // on.
        runOnUiThread(new PayPasswordToastRunnable(this, message, mode));
    }



}
