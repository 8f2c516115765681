/*
 * Collects a phone number on the first forgot-password screen and, when it is 11 digits starting
 * with 1, asks the server to send a verification SMS. initLayout binds the views, initListeners
 * attaches the click handler, and a tap on the next button runs checkPhoneNumber, which either
 * shows a toast or hands the number to requestVerifyCode. The server's reply goes to
 * ForgetPasswordOneCallback, which is given this activity and the number.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.login.api.LoginApi;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;

/**
 * 忘记密码，验证手机号码
 */
public class ForgetPasswordOne extends BaseActivity implements View.OnClickListener {

    private Context context;
    private Resources resources;
    private EditText phoneEt;
    private Button nextButton;

    private String phoneNumber;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_check_phone_number);
        context = this;
        resources = context.getResources();
        CommonTitleBar.addPlainTitle(this, getResources().getString(R.string.check_phone_number_tv_str));
        phoneEt = (EditText) findViewById(R.id.please_input_phone_number_et);
        nextButton = (Button) findViewById(R.id.check_phone_number_next_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // Relies on initLayout having bound nextButton first; otherwise this would dereference
        // null.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_phone_number_next_btn:
                checkPhoneNumber();
                break;
            default:
                break;
        }
    }

    private void checkPhoneNumber() {
        // Trimmed so that leading or trailing spaces typed around the number do not fail the
        // pattern below.
        phoneNumber = phoneEt.getText().toString().trim();
        if (!isEmpty(phoneNumber)) {
            // Accepts exactly 11 digits with a leading 1: "12345678901" passes, while "1234567890"
            // (10 digits) or "22345678901" shows the mobile error toast.
            if (phoneNumber.matches("^1([0-9]{10})$")) {//手机号码验证
               requestVerifyCode(phoneNumber);
            } else {
                LogUtil.debug("ForgetPasswordOne", "手机号码不合法");
                ToastUtil.show(this, getString(R.string.login_mobile_error), Toast.LENGTH_SHORT);
            }
        } else {
            LogUtil.debug("ForgetPasswordOne", "手机号码为空");
            ToastUtil.show(this, getString(R.string.login_mobile_null), Toast.LENGTH_SHORT);
        }
    }

    private void requestVerifyCode(final String mobile) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // Same request fields as the resend in ForgetPasswordTwo, so both screens ask for the same
        // kind of code.
        map.put("type", "2");
        map.put("app", "1");
        map.put("isvoice", "0");
        // The number is also passed to the callback so the reply handler still has it.
        ApiFactory.create(LoginApi.class).sendSmsCode(map).enqueue(new ForgetPasswordOneCallback (this, this, true, mobile));
    }
}
