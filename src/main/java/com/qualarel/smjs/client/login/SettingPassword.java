/*
 * Final step for setting a password: reads the number, verification code and flag from the intent,
 * shows the number, and sends an encoded password with them to one of two endpoints. The click on
 * the operate text goes to SettingPasswordClickListener, which is given this activity;
 * resetPassword posts to register and setPassword to setPassword, each with its own callback.
 */
package com.qualarel.smjs.client.login;

import android.widget.EditText;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.login.api.LoginApi;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class SettingPassword extends BaseActivity {

    private LoginApi userApi;

    EditText firstPasswordEt;
    EditText secondPasswordEt;
    private TextView operateTextView;
    private TextView mobileTextView;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_password);
        CommonTitleBar.addPlainTitle(this, getResources().getString(R.string.set_pwd));

        firstPasswordEt = (EditText) findViewById(R.id.etLoginPwdFirst);
        secondPasswordEt = (EditText) findViewById(R.id.etLoginPwdSecond);
        operateTextView = (TextView) findViewById(R.id.tvLoginOperate);
        mobileTextView = (TextView) findViewById(R.id.tvPwdSettingMoble);
    }

    @Override
    public void initData() {
        userApi = ApiFactory.create(LoginApi.class);
        // All three extras are read here; getStringExtra gives null for a missing one, which then
        // replaces the field's starting value.
        mobile = getIntent().getStringExtra("mobile");
        verify = getIntent().getStringExtra("verify");
        flag = getIntent().getStringExtra("flag");
        LogUtil.debug("SettingPassword","传值mobile="+ mobile+",flag="+ flag);
        mobileTextView.setText(mobile);
    }

    @Override
    public void initListeners() {
        operateTextView.setOnClickListener(new SettingPasswordClickListener(this));
    }

    String mobile;
    String verify;
    /**
     * This initial value holds only until initData assigns the extra.
     */
    String flag = "-1";

    /**
     * Sends mobile, encoded password and verify to register; the callback is given the number.
     */
    final void resetPassword(final String mobile, final String password, final String verify) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", PasswordEncoder.encode(password));
        map.put("verify", verify);
        userApi.register(map).enqueue(new SettingPasswordResultCallback(this, this, true, mobile) );
    }

    /**
     * 设置密码
     *
     */
    final void setPassword(final String mobile, final String password, String verify) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", PasswordEncoder.encode(password));
        map.put("verify", verify);
        // The extra field that sets this request apart from resetPassword's.
        map.put("appid", "1");
        userApi.setPassword(map).enqueue( new SettingPasswordSuccessCallback(this,this,true));
    }
}
