/*
 * First step of changing or binding the account's mobile number: it collects the number and asks
 * the server to text a verification code. The presence of openId in the intent picks the mode.
 * With it, the title uses the binding text, the input is filled with the app's stored mobile and
 * locked, and the SMS request carries type 2. Without it, the request carries type 1. initData
 * reads openId and phoneInput, both set in initLayout, so initLayout must run first.
 */
package com.qualarel.smjs.client.setting;

import android.widget.EditText;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.setting.api.SettingApi;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 设置 - 修改绑定手机
 * 
 */

public class PersonalSettingChagePhoneOne extends BaseActivity { 

	private TextView nextButton;
	EditText phoneInput;
	/**
	 * Matches an 11-digit string that starts with 1; a 10-digit string, or one starting with 2,
	 * fails.
	 */
	String phoneRegex = "^1([0-9]{10})$"; // 验证需要输入11位数字
	ClientApplication app;
	String openId;  //第三方登陆的openID
	String type;

	private SettingApi settingApi;

	@Override
	public void initLayout() {
		setContentView(R.layout.personal_setting_bindingphone);
		app = ClientApplication.getInstance();
		nextButton = (TextView) findViewById(R.id.tvNext);
		phoneInput = (EditText) findViewById(R.id.etPhone);
		openId= getIntent().getStringExtra("openid");
		type= getIntent().getStringExtra("type");
		if (openId!=null&&!"".equals(openId)) {
			CommonTitleBar.addTitleWithBack(this, getResources().getString(R.string.didi_setting_cen_logout_bangdin), new PhoneOneCloseListener(this));
		}else {
			CommonTitleBar.addTitleWithBack(this, getResources().getString(R.string.didi_setting_cen_logout_update_bangdin),new PhoneOneDismissListener(this));
		}
	}

	@Override
	public void initData() {
		settingApi = ApiFactory.create(SettingApi.class);
		if (openId!=null&&!"".equals(openId)) {
			phoneInput.setText(app.getMobile());
			phoneInput.setTextColor(getResources().getColor(R.color.color_808080));
			phoneInput.setEnabled(false);
		}
	}

	@Override
	public void initListeners() {
		nextButton.setOnClickListener(new PhoneOneNextListener(this));
	}

	final void submit(){
	    HashMap<String, String> params = new HashMap<String, String>();
	    if (openId!=null&&!"".equals(openId)) {
	    	  params.put("type", "2");
		}else {
		    params.put("type", "1");
		}
	    // Surrounding spaces are trimmed; when the input is locked, the stored mobile shown in it
	    // is sent the same way.
	    params.put("mobile", phoneInput.getText().toString().trim());
	    params.put("app", "1");
	    params.put("userid", "0");
		Call<SmjsHttpBean> call = settingApi.sendSms(params);
		call.enqueue(new PhoneOneCodeCallback(this, this, true));
	}

	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
 
}
