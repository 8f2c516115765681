/*
 * Main settings screen. It binds and scales its rows, starts a background thread that works out
 * the cache size, and hides logout when nobody is logged in. Taps go to account management (or
 * login), a clear-cache confirmation, the about page, or a logout confirmation. Each dialog acts
 * through a listener built with this activity, not in onClick itself. cacheText and handler are
 * package-visible, so other classes in this package can reach them.
 */
package com.qualarel.smjs.client.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.util.DimenUtil;
import com.qualarel.smjs.client.login.LoginHelper;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private FrameLayout clearCacheLayout,accountLayout,aboutLayout;
    private TextView cacheLabel,logoutText,aboutText,accountText;
    TextView cacheText;
    private Thread loadThread;
    /**
     * CacheSizeHandler is created with the activity and given this activity.
     */
    Handler handler = new CacheSizeHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.personal_setting);
        CommonTitleBar.addPlainTitle(this, getString(R.string.set_setting));
        bindViews();
    }

    private void bindViews(){
        clearCacheLayout = (FrameLayout) findViewById(R.id.flClearCache);
        accountLayout = (FrameLayout) findViewById(R.id.flMyAccount);
        aboutLayout = (FrameLayout) findViewById(R.id.flAbout);
        logoutText = (TextView) findViewById(R.id.tvPSClogout);
        cacheText = (TextView) findViewById(R.id.tvPSCCache);
        cacheLabel = (TextView) findViewById(R.id.cache);
        aboutText = (TextView) findViewById(R.id.about);
        accountText = (TextView) findViewById(R.id.account);
        // Rows get a fixed height of DimenUtil.scale(110) pixels and labels a text size of
        // scale(28), matching the account screen.
        clearCacheLayout.getLayoutParams().height = DimenUtil.scale(110);
        accountLayout.getLayoutParams().height= DimenUtil.scale(110);
        aboutLayout.getLayoutParams().height=DimenUtil.scale(110);
        logoutText.getLayoutParams().height=DimenUtil.scale(110);
        aboutText.getLayoutParams().height=DimenUtil.scale(110);
        logoutText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        cacheLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        cacheLabel.getLayoutParams().height=DimenUtil.scale(110);
        aboutText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        accountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.scale(28));
        accountText.getLayoutParams().height=DimenUtil.scale(110);
    }

    @Override
    public void initData() {
        // The cache size is worked out on its own thread, so initData returns without waiting for
        // it.
        loadThread = new Thread(new CacheSizeRunnable(this));
        loadThread.start();
        // The logout entry is hidden only if nobody is logged in when initData runs; it is not
        // checked again later.
        if(ClientApplication.getInstance().getLoginInfo() == null)
            logoutText.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        accountLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
    }

    /**
     * Entry point that lets other screens open settings without building the Intent themselves.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.flMyAccount:
                // Account management needs a login; without one the user is sent to the login flow
                // instead.
                if(ClientApplication.getInstance().getLoginInfo() != null)
                    startActivity(new Intent(SettingActivity.this,SettingAccountManage.class));
             else
                    LoginHelper.redirectToLogin(SettingActivity.this);
                break;
            case R.id.flClearCache://清除缓存对话框
                // Nothing is cleared here; ClearCacheDialogListener decides what happens after the
                // user picks an option.
                ConfirmRemindDialog clearCacheDialog = new ConfirmRemindDialog(this,
                        this.getResources().getString(R.string.cache_clear_introduce_text)
                        , this.getResources().getString(R.string.cancel)
                        , this.getResources().getString(R.string.dialog_ok)
                        ,new ClearCacheDialogListener (this));
                clearCacheDialog.show();
                break;
            case R.id.flAbout:
                SettingAbout.start(this);
                break;
            case R.id.tvPSClogout:
                // Logging out is likewise left to LogoutDialogListener after the user confirms.
                ConfirmRemindDialog logoutDialog = new ConfirmRemindDialog(SettingActivity.this,getString(R.string.setting_cen_logout_toast1),getString(R.string.quxiao),getString(R.string.sure),new LogoutDialogListener(this));
                logoutDialog.show();
                break;
        }
    }
}
