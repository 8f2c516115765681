/*
 * Splash screen that checks for updates and plays a fade before handing off. initData builds the
 * API and a three-second fade, then asks for storage permissions and sends the version check. The
 * fade starts only once both storage permissions are held, either at once or after the permission
 * reply. Its end listener, set in initListeners, picks the next screen. The version reply lands in
 * the static versionInfo, which the end listener checks for null.
 */
package com.qualarel.smjs.client.tabhome;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.index.model.ImageTextItem;
import com.qualarel.smjs.client.setting.api.SettingApi;
import com.qualarel.smjs.client.utils.AlertHelper;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {
    /**
     * Static and public so listeners and other screens can read the last version reply; null until
     * a successful reply, and reset to null on other statuses.
     */
    public static ImageTextItem versionInfo;
    private ImageView splashImage;
    private Animation fadeAnimation;
    private SettingApi settingApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是任务栈的根且由桌面图标启动时，直接结束，避免重复打开
        if (!this.isTaskRoot()) {
            // Without this, a launch from the icon while the task already exists would put a
            // second splash on top; finish leaves the existing task as it was.
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_welcome);
        // requestStoragePermission starts the fade on splashImage, so the view must be found
        // before that.
        splashImage = (ImageView) findViewById(R.id.iv_welocome_imageview);
    }

    public final static ImageTextItem getVersionInfo() {
        return versionInfo;
    }

    @Override
    public void initData() {
        settingApi = ApiFactory.create(SettingApi.class);
        // Opacity goes from 0.5 to 1.0 over 3000 ms, and fillAfter keeps it at full opacity after
        // the end.
        fadeAnimation = new AlphaAnimation(0.5f, 1.0f);
        // 实例化渐变动画效果
        fadeAnimation.setDuration(3000);
        fadeAnimation.setFillAfter(true);
        requestStoragePermission();
        checkVersion();
    }

    // 获取现在最新版本的信息
    private void checkVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("app", "android");
        // The request sends the platform and the installed version name.
        params.put("version", ClientApplication.getInstance().getVersionName());
        settingApi.checkVersion(params)
                .enqueue(new VersionCallback(this));
    }

    @Override
    public void initListeners() {
        // All navigation after the splash runs in this listener; without it the splash stays on
        // screen after the fade.
        fadeAnimation.setAnimationListener(new GuideAnimationListener(this));
    }

    private void requestStoragePermission() {
        // If either permission is missing, both are requested, and the fade is left to
        // onRequestPermissionsResult.
        if (android.support.v4.content.ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || android.support.v4.content.ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 9 must match the case in onRequestPermissionsResult.
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 9);
            return;
        }
        splashImage.startAnimation(fadeAnimation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9:
                // Results follow the request order, write then read; both must be granted to start
                // the fade. Otherwise an alert is shown and the fade never starts, so the splash
                // does not move on.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    splashImage.startAnimation(fadeAnimation);
                } else {
                    AlertHelper.show(this,
                                    getString(R.string.welcome_no_sd_permission), true);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
