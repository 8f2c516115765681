/*
 * Starts the automatic login request and gives the fallback that drops the saved password and
 * opens home; LoginCallback calls that fallback on every reply that is not a success.
 */
package com.qualarel.smjs.client.tabhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.login.api.LoginApi;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {

    // 登陆接口
    public static void login(Context context, String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", account);
        params.put("password", password);
        // The call is enqueued, so login returns at once and the result reaches LoginCallback with
        // the same account and password.
        ApiFactory.create(LoginApi.class)
                .login(params)
                .enqueue(new LoginCallback(account, password, context));
    }

    //清空密码并跳转到home界面
    static void jumpToHome(Context context) {
        ClientApplication.getInstance()
                .setPassword("");
        // context must be an Activity, or the cast that finishes it throws.
        context.startActivity(new Intent(context, TabHomeActivity.class));
        ((Activity) context).finish();
    }


}
