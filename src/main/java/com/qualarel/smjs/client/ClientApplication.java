/*
 * Keeps the app's process-wide state. onCreate publishes the singleton and opens the private
 * "client" preferences. It then reads back any saved LoginInfo and, if one exists, the stored
 * token, before starting crash handling and XMPP. Preference getters give "" when nothing is
 * stored. LoginInfo is held in memory as well as saved. The download flag and the pay fields are
 * only in memory and start empty in each new process.
 */
package com.qualarel.smjs.client;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.qualarel.smjs.client.base.CacheDirs;
import com.qualarel.smjs.client.base.CrashHandler;
import com.qualarel.smjs.client.login.model.LoginInfo;
import com.qualarel.smjs.client.xmpp.manager.XmppConnectionHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用入口，保存登录账号、密码、头像、用户信息和版本
 */
public class ClientApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static ClientApplication instance;

    /**
     * 当前登录令牌，每次请求签名时带上；未登录时为空串
     */
    public static String loginToken = "";

    public static String sessionId = "";

    private SharedPreferences preferences;

    private LoginInfo loginInfo;

    /**
     * volatile because NewVersionService sets it on its worker thread while other threads read it.
     */
    private volatile boolean downloading = false;

    private String payId;

    private String payState;

    public static ClientApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the calls below can already use getInstance.
        instance = this;
        preferences = getSharedPreferences("client", MODE_PRIVATE);
        // Null when nothing was saved or the saved bytes cannot be read back; the user then counts
        // as logged out and the token stays empty.
        loginInfo = readLoginInfo();
        // 已登录时恢复上次的登录令牌
        if (loginInfo != null) {
            loginToken = getLoginToken();
        }
        CrashHandler.getInstance().init(this);
        XmppConnectionHelper.configure();
        XmppConnectionHelper.registerXmppReceiver(this);
    }

    public static String getStorageRoot() {
        return CacheDirs.getStorageRoot();
    }

    // 登录账号（手机号）
    public String getMobile() {
        return preferences.getString("mobile", "");
    }

    public void setMobile(String mobile) {
        // apply writes to disk in the background, but the next get in this process already sees
        // the new value.
        preferences.edit().putString("mobile", mobile).apply();
    }

    // 登录密码（已加密）
    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    // 头像
    public String getLastPhoto() {
        return preferences.getString("photo", "");
    }

    public void setPhoto(String photo) {
        preferences.edit().putString("photo", photo).apply();
    }

    /**
     * 登录令牌，退出登录后仍保留
     */
    public String getLoginToken() {
        return preferences.getString("loginToken", "");
    }

    // 用户信息，未登录时为null（Context已有getUser()，不能同名）
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * Passing null removes the saved info but leaves the saved loginToken in place.
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        SharedPreferences.Editor editor = preferences.edit();
        if (loginInfo == null) {
            editor.remove("loginInfo");
        } else {
            // LoginInfo.parse has just put the new token in loginToken
            editor.putString("loginToken", loginToken);
            // Java serialization, Base64-encoded with NO_WRAP to fit in one preference string.
            // LoginInfo must stay Serializable and compatible, or readLoginInfo will drop the
            // saved login.
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(loginInfo);
                out.close();
                editor.putString("loginInfo", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                // If serialization fails, the new token is still saved but the old saved info
                // stays, while memory already holds the new one.
                e.printStackTrace();
            }
        }
        // A single apply writes the token and the info together.
        editor.apply();
    }

    private LoginInfo readLoginInfo() {
        String saved = preferences.getString("loginInfo", "");
        if ("".equals(saved)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
            return (LoginInfo) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 安装包的版本号
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" instead of null, so callers never need a null check.
            return "";
        }
    }

    /**
     * 看过引导页的版本号
     */
    public String getVersionNumber() {
        return preferences.getString("versionNumber", "");
    }

    public void setVersionNumber(String versionNumber) {
        preferences.edit().putString("versionNumber", versionNumber).apply();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
