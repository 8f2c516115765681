/*
 * About screen: it shows the installed version, compares it with the version information kept by
 * WelcomeActivity, and offers an update entry and a guide entry. initLayout inflates and sizes the
 * views, and initData fills the version texts. initListeners then decides from the text written in
 * initData whether the update entry is clickable, so that order is required. The progress wheel
 * spins only while initData runs, because updateVersionState stops and hides it before returning.
 */
package com.qualarel.smjs.client.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.index.model.ImageTextItem;
import com.qualarel.smjs.client.util.DimenUtil;
import com.qualarel.smjs.client.setting.api.SettingApi;
import com.qualarel.smjs.client.tabhome.WelcomeActivity;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.ProgressWheel;

/**
 * 设置 - 关于界面
 * 
 */
public class SettingAbout extends BaseActivity {

	/**
	 * Comes from a static getter on WelcomeActivity and may be null, in which case the version
	 * texts keep their layout defaults.
	 */
	ImageTextItem versionInfo;
    private TextView versionText, appNameText, updateText, newVersionText, welcomeText,
            tips1Text, tips2Text;
    private FrameLayout updateLayout, introLayout;
    private ImageView logoImage, newVersionBadge;
    private ProgressWheel progressWheel;
    private SettingApi settingApi;

    @Override
    public void initLayout() {
        setContentView(R.layout.set_activity_layout);
        CommonTitleBar.addPlainTitle(this, getResources().getString(R.string.setting_cen_about));
        initViews();
    }

    private void initViews() {
        newVersionBadge = (ImageView) findViewById(R.id.VersionsNewIM);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        versionText = (TextView) findViewById(R.id.tv_setting_abount_version);
        logoImage = (ImageView) findViewById(R.id.ivPSAIcon);
        appNameText = (TextView) findViewById(R.id.app_name);
        updateText = (TextView) findViewById(R.id.update);
        newVersionText = (TextView) findViewById(R.id.tvVersionsNew);
        welcomeText = (TextView) findViewById(R.id.welcom);
        tips1Text = (TextView) findViewById(R.id.tips1);
        tips2Text = (TextView) findViewById(R.id.tips2);

        updateLayout = (FrameLayout) findViewById(R.id.flVersionsUpdate);
        introLayout = (FrameLayout) findViewById(R.id.flFunctionIntroduce);

        // Sizes from DimenUtil.scale are applied as raw pixels.
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(24));
        updateLayout.getLayoutParams().height = DimenUtil.scale(110);
        introLayout.getLayoutParams().height = DimenUtil.scale(110);
        logoImage.getLayoutParams().height = DimenUtil.scale(160);
        logoImage.getLayoutParams().width = DimenUtil.scale(160);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        updateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        newVersionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        tips1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(24));
        tips2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(24));
    }

    @Override
    public void initData() {
    	versionInfo = WelcomeActivity.getVersionInfo();
        progressWheel.startSpin();
        progressWheel.setBarColor(Color.RED);
        progressWheel.setRimColor(Color.LTGRAY);
        settingApi = ApiFactory.create(SettingApi.class);
        versionText.setText(getString(R.string.setting_current_version_name) + ClientApplication.getInstance().getVersionName());
        updateVersionState();
    }

    @Override
    public void initListeners() {
        // Relies on the label set by updateVersionState. Only the exact up-to-date label disables
        // the entry; any other text, including the layout default when versionInfo was null,
        // attaches the update listener.
        if (newVersionText.getText().toString().equals(getString(R.string.setting_newed_version_name))) {
            updateLayout.setClickable(false);
        } else {
            updateLayout.setOnClickListener(new AboutUpdateClickListener(this));
        }
        introLayout.setOnClickListener(new AboutGuideClickListener(this));
    }

    private void updateVersionState() {
        // Versions are compared as strings with equals, so any difference counts as new, whether
        // higher or lower. Example: with "2.1" installed, a reported "2.2" shows the badge and the
        // new-version label followed by "2.2", while a reported "2.1" or "" shows the up-to-date
        // label.
        if (versionInfo != null) {
            if (!versionInfo.getFirstText().equals(
                    ClientApplication.getInstance().getVersionName()) && !versionInfo.getFirstText().equals("")) {
                newVersionBadge.setVisibility(View.VISIBLE);
                newVersionText.setText(getString(R.string.setting_new_version_name)
                        + versionInfo.getFirstText());
            } else {
                newVersionBadge.setVisibility(View.GONE);
                newVersionText.setText(getString(R.string.setting_newed_version_name));
            }

        }
        // Runs whether or not versionInfo exists, so the wheel does not stay visible after
        // initData.
        progressWheel.stopSpin();
        progressWheel.setVisibility(View.GONE);
    }

    /**
     * From a non-Activity context Android requires FLAG_ACTIVITY_NEW_TASK, which this intent does
     * not set, so callers pass an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingAbout.class);
        context.startActivity(intent);
    }
}
