/*
 * Password login screen: checks the typed phone number and password, then sends the number with
 * the encoded password to the login endpoint. Clicks go through onClick, which closes the screen,
 * opens the forgot-password flow, switches to SMS-code login, or validates and calls doLogin.
 * Layout work is handed to LoginActivityHeightTask, posted on the code-login layout, and to a
 * LoginLayoutListener, registered on its view tree; both receive this activity. The result of
 * login goes to LoginResultCallback.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.login.api.LoginApi;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in initData, so doLogin works only after initData has run.
	 */
	private LoginApi loginService;//登录接口
	private Context context;
	private Resources resources;

	private EditText usernameEt; //手机号码
	private EditText passwordEt; //登录密码

	private Button loginButton; //登陆按钮
	private Button forgetPasswordButton; //忘记登陆密码按钮
	private Button phoneCheckButton; //手机验证码登录按钮

	private String mobile;
	private String password;

	private LinearLayout loginBackLayout;
	/** 跟布局 */
	RelativeLayout topLayout;
	View topLayout2;
	/** 手机短信验证码登录 */
	LinearLayout verifyLoginLayout;
	/**
	 * 记录装载了多少次layout的值
	 */
	int layoutHeight = 0;
	@Override
    public void initLayout() {
		LogUtil.debug("LoginActivity","LoginActivity is run");
		setContentView(R.layout.activity_login);
		context = this;
		resources = context.getResources();

		usernameEt=(EditText)findViewById(R.id.login_uname_et);
		passwordEt=(EditText)findViewById(R.id.login_upassword_et);

		loginButton=(Button)findViewById(R.id.login_btn);
		forgetPasswordButton=(Button)findViewById(R.id.login_forget_upassword_btn);
		phoneCheckButton=(Button)findViewById(R.id.login_phone_check_btn);
		verifyLoginLayout=(LinearLayout) findViewById(R.id.verify_login_ll);
		loginBackLayout=(LinearLayout) findViewById(R.id.loginBack);

		topLayout = (RelativeLayout) findViewById(R.id.topView);
		topLayout2 = findViewById(R.id.topView2);

		// post queues the task to run after the view is attached, when its measured size can be
		// read.
		verifyLoginLayout.post(new LoginActivityHeightTask(this));
	}
	@Override
    public void initData() {
		loginService = ApiFactory.create(LoginApi.class);
	}
	@Override
    public void initListeners() {
		loginButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		phoneCheckButton.setOnClickListener(this);
		loginBackLayout.setOnClickListener(this);
		// The global layout listener fires on every layout pass of this view tree, not just once.
		verifyLoginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.loginBack:
			finish();
			break;
		case R.id.login_forget_upassword_btn://忘记登录密码 跳转到忘记密码界面
			openForgetPassword();
			break;
		case R.id.login_phone_check_btn:// 手机验证码登录
			openPhoneCheck();
			break;
		case R.id.login_btn://登陆到主页
			login();
			break;
		}
	}

	/**
	 * 跳转到忘记密码界面
	 */
	private void openForgetPassword() {
		Intent intent = new Intent(context, ForgetPasswordOne.class);
		startActivity(intent);
	}

	/**
	 * 跳转到手机验证登录界面
	 */
	private void openPhoneCheck() {
		Intent intent = new Intent(context, VerificationActivity.class);
		startActivity(intent);
		// This screen finishes, so back from code login does not return here; the forgot-password
		// path keeps it on the stack.
		finish();
	}
	public void login() {
		mobile =usernameEt.getText().toString().trim();
		password = passwordEt.getText().toString().trim();
		LogUtil.debug("LoginActivity","输入的mobile="+mobile);
		// The checks run in order and only the first failure is reported: empty number, then empty
		// password, then the number pattern, then length.
		if(mobile==null||"".equals(mobile)) {
			ToastUtil.show(this, getString(R.string.login_mobile_null), Toast.LENGTH_SHORT);
			LogUtil.debug("LoginActivity","手机号码为空");
		} else if (password==null||"".equals(password)) {
			ToastUtil.show(this, getString(R.string.login_pwd_null), Toast.LENGTH_SHORT);
			LogUtil.debug("LoginActivity","密码为空");
		} else if(!mobile.matches("^1([0-9]{10})$")) {
			ToastUtil.show(this, getString(R.string.login_mobile_error), Toast.LENGTH_SHORT);
			LogUtil.debug("LoginActivity","手机号码错误");
		} else if(password.length()<6) {
			ToastUtil.show(this, getString(R.string.login_pwd_error), Toast.LENGTH_SHORT);
			LogUtil.debug("LoginActivity","密码错误");
		} else {
			doLogin(mobile, password);
		}
	}
	/**
	 * 执行登录操作
	 * @param mobile
	 * @param password
	 */
	private void doLogin(String mobile, String password) {
		Map<String, String> map = new HashMap<>();
		map.put("mobile", mobile);
		// Only the encoded form is sent; the plain password goes to the callback.
		map.put("password", PasswordEncoder.encode(password));
		// The callback gets this activity twice, a flag and the raw credentials, so the reply can
		// be handled with them.
		loginService.login(map).enqueue(new LoginResultCallback(this, this, true, mobile, password));
	}
}
