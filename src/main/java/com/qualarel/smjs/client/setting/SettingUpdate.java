/*
 * Version-update screen. It shows the installed version beside the new version, download url and
 * introduction taken from the launching Intent. A tap on update checks storage permissions before
 * starting NewVersionService. A download already in progress only shows a toast. Permission
 * results come back with request code 7: if both are granted the download starts, otherwise an
 * alert is shown.
 */
package com.qualarel.smjs.client.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.download.NewVersionService;
import com.qualarel.smjs.client.utils.AlertHelper;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;

/**
 * 设置中心的版本更新界面
 */
public class SettingUpdate extends BaseActivity{

	private TextView currentVersionText,newVersionText,newContentText;
	private Button updateButton;


	private ClientApplication clientApp;
	private String downloadUrl;
	private String currentVersion;
	private String newVersion;
	private String introduction;
	public SettingUpdate() {
		// Read in the constructor, before onCreate, so the application instance must exist when
		// the activity is created.
		currentVersion=ClientApplication.getInstance().getVersionName();
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.personal_setting_update);
		CommonTitleBar.addPlainTitle(this,getString(R.string.personal_setting_update_title));

		currentVersionText = (TextView) findViewById(R.id.tv_setting_abount_version);
		newContentText = (TextView) findViewById(R.id.tv_version_new_content);
		newVersionText= (TextView) findViewById(R.id.tv_version_new);
		updateButton = (Button) findViewById(R.id.btn_update);
	}

	@Override
	public void initData() {
		clientApp = ClientApplication.getInstance();

		// A missing extra gives null, which the concatenation below shows as the text "null".
		newVersion = getIntent().getStringExtra("version");
		downloadUrl = getIntent().getStringExtra("url");
		introduction = getIntent().getStringExtra("intro");
		currentVersionText.setText(getResources().getString(R.string.setting_current_version_name)+currentVersion);
        newVersionText.setText(getResources().getString(R.string.setting_new_version_name)+newVersion);
        newContentText.setText(introduction);
	}

	@Override
	public void initListeners() {
		updateButton.setOnClickListener(new UpdateClickListener(this));
	}
	/**
	 * 开始下载
	 */
	private void startDownload(){
		// The application's isDownloading flag keeps a second download from starting.
		if(clientApp.isDownloading())
			showToast(clientApp, clientApp.getString(R.string.newest_version_download_ing), Toast.LENGTH_SHORT);
		else {
			showToast(clientApp, clientApp.getString(R.string.download_now), Toast.LENGTH_SHORT);
			Intent intent = new Intent(this, NewVersionService.class);
			intent.putExtra("url", downloadUrl);
			// The cache path and version directory come from inherited helpers; the thread count
			// is sent as the string "4".
			intent.putExtra("path", getCachePathForUrl(downloadUrl));
			intent.putExtra("threadCound", "4");
			intent.putExtra("mdir", getVersionCacheDir());
			startService(intent);
		}
	}

	/**
	 * 检查读取手机SDCard权限
	 */
	final void requestPermissionsAndDownload() {
		// Both storage permissions must already be granted; otherwise both are requested together
		// with code 7, which onRequestPermissionsResult matches.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			startDownload();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
		}
	}

	/**
	 * 处理SDCard读写权限申请结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 7:
				// Needs at least two results with the first two granted; an empty array, as after
				// a cancelled request, goes to the alert.
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
					startDownload();
				}else{
					AlertHelper.show(this, "启用手机SDCard权限", false);
				}
				break;
			default:
		}
		// Runs for every request code, after code 7 has been handled.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void showToast(Context context,String text,int duration){
    	ToastUtil.makeText(context, text, duration).show();
    } 
}
