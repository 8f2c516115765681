/*
 * Account management screen with a password row and a phone row. Its rows are bound and scaled in
 * pixels through DimenUtil. Each time it resumes it shows the stored mobile in masked form. Taps
 * go to the password screen or to the first phone-change step. initListeners needs initLayout to
 * have run first, because the row layouts stay null until bindViews.
 */
package com.qualarel.smjs.client.setting;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.util.DimenUtil;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.views.CommonTitleBar;

public class SettingAccountManage extends BaseActivity implements View.OnClickListener{


	
    private TextView  passwordText,phoneText,unbindText;
    private FrameLayout passwordLayout,phoneLayout;
    private ClientApplication clientApp;

    
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_account_manager);
		CommonTitleBar.addPlainTitle(this, getString(R.string.didi_setting_accout_title));

		bindViews();
	}
    private void bindViews() {
    	passwordLayout = (FrameLayout) findViewById(R.id.flPasswork);
    	
    	phoneLayout = (FrameLayout) findViewById(R.id.flPhoneNumber);
    	
    	passwordText = (TextView) findViewById(R.id.tv_pass);
    	
    	phoneText = (TextView) findViewById(R.id.tv_phone);
    	unbindText = (TextView) findViewById(R.id.tv_unbind);
    	  // Heights and text sizes are set in pixels from DimenUtil.scale, using the same 110 and
    	  // 28 values as the main settings screen.
    	  passwordLayout.getLayoutParams().height=DimenUtil.scale(110);
    	  phoneLayout.getLayoutParams().height=DimenUtil.scale(110);
    	  passwordText.getLayoutParams().height=DimenUtil.scale(110);
    	  phoneText.getLayoutParams().height=DimenUtil.scale(110);
    	  passwordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
    	  phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
    	  unbindText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
    }


	@Override
	protected void onResume() {
		clientApp = ClientApplication.getInstance();
		// The number is shown only if it is not empty, not the text "null", and longer than 10
		// characters. The literal-first equals calls do not throw on null, but the length call
		// after them needs a non-null value.
		if(!"".equals(clientApp.getMobile())&&clientApp.getMobile()!= null && !"null".equals(clientApp.getMobile())&&clientApp.getMobile().length()>10){
			// Keeps the first three characters and everything from index 7 on, e.g. 13812345678
			// becomes 138****5678.
			unbindText.setText(clientApp.getMobile().substring(0,3)+"****"+clientApp.getMobile().substring(7));
		}
		// Otherwise the label keeps whatever text it had before.
		super.onResume();

	}



	@Override
	public void initData() {
	}


	@Override
	public void initListeners() {
		passwordLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
	   // One Intent is used for both rows; only its target class changes, and an id not listed
	   // starts nothing.
	   Intent intent = new Intent();
		switch(v.getId()){
		    case R.id.flPasswork:
               intent.setClass(this, SettingModifyPassword.class);
        	   startActivity(intent);
               break;
            case R.id.flPhoneNumber:
            	intent.setClass(this, PersonalSettingChagePhoneOne.class);
        		startActivity(intent);
                break;
		}
	}
}
