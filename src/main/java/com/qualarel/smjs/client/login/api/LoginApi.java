package com.qualarel.smjs.client.login.api;

import c.a.e;
import c.a.o;
import c.b_2;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

/**
 * Every call takes its parameters as one string map. The key names are chosen by the callers.
 * login is under /tech, while the rest are under /api4.
 */
public interface LoginApi {

    @e
    @o(a = "/tech/index/login")
    b_2<SmjsHttpBean> login(@c.a.d Map<String, String> map);

    /***
     * 获取验证短信
     */
    @e
    @o(a = "/api4/public/sms")
    b_2<SmjsHttpBean> sendSmsCode(@c.a.d Map<String, String> map);

    /**
     * 验证码校验
     */
    @e
    @o(a = "/api4/user/checkverify")
    b_2<SmjsHttpBean> checkVerifyCode(@c.a.d Map<String, String> map);

    /**
     * 提交密码
     */
    @e
    @o(a = "/api4/user/reg")
    b_2<SmjsHttpBean> register(@c.a.d Map<String, String> map);

    /**
     * 修改密码
     */
    @e
    @o(a = "/api4/user/setpwd")
    b_2<SmjsHttpBean> setPassword(@c.a.d Map<String, String> map);
}
