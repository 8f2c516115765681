/*
 * Password-change screen. initLayout binds the current, new and confirm password fields, an error
 * area and the confirm button, and initListeners attaches ModifyPasswordClickListener to that
 * button. submit sends the user id, a fixed appid of "1" and both passwords, each encoded through
 * PasswordEncoder, to SettingApi.editPassword. ModifyPasswordCallback handles the reply.
 * showPasswordDialog shows a LoadingToast with a given status.
 */
package com.qualarel.smjs.client.setting;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.setting.api.SettingApi;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.LoadingToast;

import java.util.HashMap;

/**
 * 修改密码页面
 */
public class SettingModifyPassword extends BaseActivity{


	private TextView confirmButton;
	EditText currentPwdEdit,newPwdEdit,confirmPwdEdit;
	LinearLayout errorTipsLayout;
	private TextView errorInfoText;


	private SettingApi settingApi;
	private ClientApplication clientApp = ClientApplication.getInstance();

	@Override
	public void initData() {
		// The API is created once here; submit expects it to be set.
		settingApi = ApiFactory.create(SettingApi.class);
	}


	
	final void submit(){


        HashMap<String,String> map = new HashMap<>();
        // Needs a logged-in user; if getLoginInfo is null, a NullPointerException is thrown before
        // any request.
        map.put("id",clientApp.getLoginInfo().getUserId());
        map.put("appid","1");
        // trim never returns null, so the encode branch always runs, even for an empty field; the
        // confirm field is not sent.
        map.put("oldpwd",currentPwdEdit.getText().toString().trim()==null?"":
                PasswordEncoder.encode(currentPwdEdit.getText().toString().trim()));
        map.put("password",newPwdEdit.getText().toString().trim()==null?"":
                PasswordEncoder.encode(newPwdEdit.getText().toString().trim()));
        // The request is asynchronous; submit returns at once and the reply goes to
        // ModifyPasswordCallback.
        settingApi.editPassword(map).enqueue(new ModifyPasswordCallback(this,this,true));
    }

	@Override
	public void initListeners() {
		confirmButton.setOnClickListener(new ModifyPasswordClickListener(this));
	}

    /*显示弹出框*/
    void showPasswordDialog(String message, LoadingToast.LoadStatus status){
        LoadingToast.show(this, message, Toast.LENGTH_SHORT, status);
    }

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_modify_password);
        CommonTitleBar.addPlainTitle(this, getResources().getString(R.string.didi_setting_cen_logout_title));
        currentPwdEdit = (EditText) findViewById(R.id.etPSACurrentPwd);
        newPwdEdit = (EditText) findViewById(R.id.etPSANewPwd);
        confirmPwdEdit = (EditText) findViewById(R.id.etPSANewPwdConfirm);
        errorInfoText = (TextView) findViewById(R.id.tvPSAErrorInfo);
        confirmButton = (TextView) findViewById(R.id.tvPSAConfirm);
        errorTipsLayout = (LinearLayout) findViewById(R.id.llPSAErrorTips);
	}

	/*监听返回键*/
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	// On destroy, the button's background and its reference are cleared; System.gc only asks
    	// the VM to collect.
    	this.confirmButton.setBackgroundResource(0);
    	this.confirmButton = null;
    	System.gc();
    }
}
