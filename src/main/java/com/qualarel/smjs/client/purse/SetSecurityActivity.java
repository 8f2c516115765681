/*
 * Security question screen for the pay password, working in one of two modes taken from the "from"
 * intent extra. In first-set mode the pay password comes from the "pwd" extra, the user picks a
 * question from a popup, and saveSecurityAnswer sends request type "5". In forgot mode the
 * question comes from the login info and is fixed, and verifyAnswer sends type "6" without a
 * password. A receiver registered in onPostCreate closes the screen on ACTION_FINISH_SECURITY, and
 * notifyFinishToPayPassword closes the pay password screen and then this one.
 */
package com.qualarel.smjs.client.purse;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.LoadingToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置安全保护
 */
public class SetSecurityActivity extends BaseActivity {
    static String tag = "SetSecurityActivity";
    TextView sureButton;
    SecurityProblemPopup problemPopup;
    /**
     * 密保问题
     */
    TextView questionText;
    View divider;
    /**
     * 密保答案
     */
    EditText answerEdit;
    /**
     * Stays -1 when the extra is missing, and then neither branch of initData runs.
     */
    int fromMode = -1;
    /**
     * MODE_FORGOT reads the existing question from the login info. MODE_FIRST_SET takes the
     * pay password from the "pwd" extra and lets the user pick a question.
     */
    public static int MODE_FORGOT = 1;
    public static int MODE_FIRST_SET = 2;
    /**
     * Defaults to "2", takes the login info's qid in forgot mode, and can be replaced through
     * setQuestionId.
     */
    String questionId = "2";
    /**
     * Filled only in first-set mode, where getStringExtra returns null if the "pwd" extra is
     * missing.
     */
    String payPassword = "";
    public static String ACTION_FINISH_SECURITY = "finish_security";
    private BroadcastReceiver finishReceiver = new SecurityCloseReceiver(this);
    private PurseApi purseApi;
    /**
     * 提示
     */
    private TextView tipView;
    /**
     * 密保问题星号
     */
    private TextView starSecurity;
    /**
     * 答案星号
     */
    private TextView starAnswer;
    /**
     * 问题下拉图标
     */
    private ImageView questionSelector;
    /**
     * 密保问题
     */
    private String[] QUESTIONS = {"您父亲的姓名是？", "您母亲的姓名是？", "您配偶的姓名是？", "您的出生地是？", "您高中班主任的姓名是？", "您初中班主任的姓名是？",
            "您小学班主任的姓名是？", "你的小学校名是？", "您父亲的生日是？", "您母亲的生日是？", "您配偶的生日是？"};

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_person_set_security);
        CommonTitleBar.addPlainTitle(this, "设置支付密码");
        sureButton = (TextView) findViewById(R.id.sure_security);
        questionText = (TextView) findViewById(R.id.problem);
        divider = findViewById(R.id.separate);
        answerEdit = (EditText) findViewById(R.id.answer_ed);
        tipView = (TextView) findViewById(R.id.tip);
        starSecurity = (TextView) findViewById(R.id.star_security);
        starAnswer = (TextView) findViewById(R.id.star_answer);
        questionSelector = (ImageView) findViewById(R.id.problem_selector);
    }

    @Override
    public void initData() {
        purseApi = ApiFactory.create(PurseApi.class);
        fromMode = getIntent().getIntExtra("from", -1);
        if (fromMode == MODE_FIRST_SET) {
            payPassword = getIntent().getStringExtra("pwd");
            // The question popup exists only in first-set mode, so problemPopup stays null in the
            // other modes.
            problemPopup = new SecurityProblemPopup(this);
            tipView.setVisibility(View.VISIBLE);
        }
        if (fromMode == MODE_FORGOT) {
            LogUtil.debug(tag, "登入信息qid=" + ClientApplication.getInstance().getLoginInfo().getQid());
            questionId = ClientApplication.getInstance().getLoginInfo().getQid();
            // A null or empty qid leaves the question text unchanged, but the markers and selector
            // are still hidden below.
            if (null != questionId && !"".equals(questionId)) {
                if ("0".equals(questionId)) { // 未设置过密保，清除数据重新设置密码
                    showTip("没有设置过密保，请清除用户数据，重新设置支付密码！", LoadingToast.LoadStatus.LOAD_NOIMG);
                } else {
                    // qid is a 1-based index, so "3" shows QUESTIONS[2]; only values 1 to 11 match
                    // the 11 questions.
                    questionText.setText(QUESTIONS[Integer.parseInt(questionId) - 1]);
                }
            }
            // In this mode the question cannot be changed, so the required markers, the dropdown
            // icon and the tip are hidden.
            starSecurity.setVisibility(View.GONE);
            starAnswer.setVisibility(View.GONE);
            questionSelector.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        }
        // The button starts disabled and greyed until the answer watcher changes it.
        sureButton.setEnabled(false);
        sureButton.setBackgroundResource(R.drawable.selector_common_btn_bg_invalid_solid);
    }

    @Override
    public void initListeners() {
        sureButton.setOnClickListener(new SecurityAnswerClickListener(this));
        questionText.setOnClickListener(new SecurityDropdownClickListener(this));
        answerEdit.addTextChangedListener(new SecurityTextWatcher(this));
    }


    /**
     * Request type "5" sends the encoded password with the plain answer and the qid, and the
     * callback also receives the qid.
     */
    public void saveSecurityAnswer(String password, String qid, String answer) {
        LogUtil.debug(tag, "请求参数password=***,qid=" + qid + ",answer=***");
        Map<String, String> params = new HashMap<>();
        params.put("id", ClientApplication.getInstance().getLoginInfo().getUserId());
        params.put("type", "5");
        params.put("password", PasswordEncoder.encode(password));
        params.put("answer", answer);
        params.put("qid", qid);
        purseApi.setPaymentPassword(params).enqueue(new SaveSecurityAnswerCallback(this, this, true, qid));
    }

    /**
     * Same request type "6" as SetPayPasswordActivity.submitSecurityAnswer, sent here without any
     * password parameter.
     */
    public void verifyAnswer(final String qid, String answer) {
        LogUtil.debug(tag, "请求参数password=" + "空" + ",qid=" + qid + ",answer=***");
        Map<String, String> params = new HashMap<>();
        params.put("id", ClientApplication.getInstance().getLoginInfo().getUserId());
        params.put("type", "6");
        params.put("answer", answer);
        params.put("qid", qid);
        purseApi.setPaymentPassword(params).enqueue(new VerifyAnswerCallback(this, this, true, qid));
    }

    public void setQuestionText(String content) {
        questionText.setText(content);
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String id) {
        questionId = id;
    }

    public void showTip(String message, LoadingToast.LoadStatus mode) {
        runOnUiThread(new SecurityToastRunnable(this, message, mode));
    }

    /**
     * Closes SetPayPasswordActivity through its broadcast action, then closes this screen.
     */
    public void notifyFinishToPayPassword() {
        Intent intent = new Intent();
        intent.setAction(SetPayPasswordActivity.ACTION_FINISH);
        sendBroadcast(intent);
        this.finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FINISH_SECURITY);
        // Registered once per screen, and unregistered in onDestroy.
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

}
