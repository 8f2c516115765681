/*
 * Login screen for a returning user: shows the stored phone number masked, loads the last avatar,
 * and sends only a typed password with that stored number. The static fromHome flag, reset in
 * onDestroy, decides whether leaving this screen, or switching to another login screen, first
 * opens TabHomeActivity. Layout work is delegated to SecondLoginActivityHeightTask and
 * SecondLoginLayoutListener, both given this activity, and the login result goes to
 * SecondLoginResultCallback. initData sets context, which the navigation methods use.
 */
package com.qualarel.smjs.client.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.login.api.LoginApi;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 第二次登陆页
 */
public class SecondLoginActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private EditText usernameEt;//手机号码
	private EditText passwordEt;//登录密码
	private Button loginButton;
	private Button forgetPasswordButton;
	Button phoneCheckButton;
	Button changeAccountButton;

	private String mobile;
	private String password;
	/** 手机短信验证码登录 */
	LinearLayout verifyLoginLayout;
	/** 是否是首页跳转过来的 */
	public static boolean fromHome = false;
	private LinearLayout loginBackLayout;
	private TextView mobileTextView;
	/** 跟布局 */
	RelativeLayout topLayout;
	View topLayout2;
	/**
	 * 记录装载了多少次layout的值
	 */
	int layoutHeight = 0;
	private CircleImageView avatarImage;
	
	@Override
    public void initLayout() {
		LogUtil.debug("SecondLoginActivity","SecondLoginActivity is run");
		setContentView(R.layout.activity_login_password);
		usernameEt=(EditText)findViewById(R.id.login_uname_et);
		passwordEt=(EditText)findViewById(R.id.login_upassword_et);
		loginButton=(Button)findViewById(R.id.login_btn);
		changeAccountButton=(Button)findViewById(R.id.login_change_btn);
		forgetPasswordButton=(Button)findViewById(R.id.login_forget_upassword_btn);
		phoneCheckButton=(Button)findViewById(R.id.login_phone_check_btn);
		verifyLoginLayout=(LinearLayout) findViewById(R.id.verify_login_ll);
		mobileTextView=(TextView)findViewById(R.id.tvLoginMobile);
		loginBackLayout=(LinearLayout) findViewById(R.id.loginBack);
		avatarImage=(CircleImageView)findViewById(R.id.ivLoginAvator);

		topLayout = (RelativeLayout) findViewById(R.id.topView);
		topLayout2 = findViewById(R.id.topView2);

		// Posted so the task runs after the view is attached and measured.
		verifyLoginLayout.post(new SecondLoginActivityHeightTask(this));
	}
	
	@Override
    public void initData() {
		// The open-screen methods build intents from this field, so they depend on initData having
		// run.
		context = this;
		// This stored number is the one used for login; the screen has no number field of its own
		// in the checks.
		mobile = ClientApplication.getInstance().getMobile();
		LogUtil.debug("SecondLoginActivity","历史存储手机号码="+mobile);
		// The length check keeps the substrings in range; "12345678901" shows as "123****8901".
		if(mobile!=null&&!"".equals(mobile)&&mobile.length()==11) {
			mobileTextView.setText(mobile.substring(0,3)+"****"+mobile.substring(7,11));
		}
		String lastPhoto = ClientApplication.getInstance().getLastPhoto();
		LogUtil.debug("SecondLoginActivity", "lastPhoto=" + lastPhoto);
		// Without a stored photo the avatar view keeps its layout image.
		if (!isEmpty(lastPhoto)) {
			ImageLoader.load(this, lastPhoto, this.avatarImage);
		}

	}
	
	@Override
    public void initListeners() {
		loginButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		phoneCheckButton.setOnClickListener(this);
		changeAccountButton.setOnClickListener(this);
		loginBackLayout.setOnClickListener(this);
		verifyLoginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SecondLoginLayoutListener(this));

	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.loginBack:
			// With fromHome set, the home screen is started before this one closes, so the user
			// lands on it.
			if(fromHome) {
				Intent intent = new Intent(this, TabHomeActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.login_forget_upassword_btn:
			openForgetPassword();
			break;
		case R.id.login_phone_check_btn:
			openPhoneCheck();
			break;

		case R.id.login_btn:
			login();
			break;
		case R.id.login_change_btn:
			openChangeAccount();
			break;
		}
	}
	public void login() {
		password = passwordEt.getText().toString().trim();
		// Only the password is checked; the stored mobile is used as it is.
		LogUtil.debug("SecondLoginActivity","输入的mobile="+mobile);
		if(password==null||"".equals(password)) {
			ToastUtil.show(this, getString(R.string.login_pwd_null), Toast.LENGTH_SHORT);
			LogUtil.debug("SecondLoginActivity","密码为空");
		} else if(password.length()<6) {
			ToastUtil.show(this, getString(R.string.login_pwd_error), Toast.LENGTH_SHORT);
			LogUtil.debug("SecondLoginActivity","密码错误");
		} else {
			// Needs at least 6 characters, the same rule as LoginActivity.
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
		map.put("password", PasswordEncoder.encode(password));
		// The callback receives the raw password as well as the number.
		ApiFactory.create(LoginApi.class).login(map).enqueue(new SecondLoginResultCallback(this, this, true, mobile, password));
    }
	
	/**
	 * 跳转到忘记密码界面
	 */
	private void openForgetPassword() {
		// Does not finish, so back from forgot-password returns here.
		Intent intent = new Intent(context, ForgetPasswordOne.class);
		startActivity(intent);
	}
	
	/**
	 * 跳转到手机验证登录界面
	 */
	private void openPhoneCheck() {
		// Runs before the new screen starts so that the home screen ends up below it on the back
		// stack.
		openHomeIfClosed();
		Intent intent = new Intent(context, VerificationActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 打开换号登录界面
	 */
	private void openChangeAccount() {
		// Same ordering as openPhoneCheck, then the full login screen replaces this one.
		openHomeIfClosed();
		Intent intent = new Intent(context, LoginActivity.class);
		startActivity(intent);
		finish();
	}
	

	/**
	 * 首页已被关闭（logoutAndClear）时先打开首页，换到其他登录页登录后回到首页
	 */
	private void openHomeIfClosed() {
		// Reads the static flag, so the value set before this activity opened decides the
		// behaviour.
		if (fromHome) {
			startActivity(new Intent(this, TabHomeActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		// Because the field is static it would otherwise carry into the next instance of this
		// screen.
		super.onDestroy();
		//恢复初始值
		fromHome = false;
	}
}
