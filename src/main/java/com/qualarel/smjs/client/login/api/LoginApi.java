/*
 * Declares the Retrofit endpoints for login, sending an SMS code, checking that code, registering
 * and setting a password. Each is a form-encoded POST whose fields come from the caller's map, and
 * each reply is parsed as SmjsHttpBean. Calls come back unstarted, so callers enqueue them with a
 * callback.
 */
package com.qualarel.smjs.client.login.api;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

public interface LoginApi {

    /**
     * In Retrofit a leading "/" resolves these paths against the host root, dropping any path part
     * of the base URL. Login sits under /tech while the rest sit under /api4.
     */
    @FormUrlEncoded
    @POST("/tech/index/login")
    Call<SmjsHttpBean> login(@FieldMap Map<String, String> map);

    /***
     * 获取验证短信
     */
    @FormUrlEncoded
    @POST("/api4/public/sms")
    Call<SmjsHttpBean> sendSmsCode(@FieldMap Map<String, String> map);

    /**
     * 验证码校验
     */
    @FormUrlEncoded
    @POST("/api4/user/checkverify")
    Call<SmjsHttpBean> checkVerifyCode(@FieldMap Map<String, String> map);

    /**
     * 提交密码
     */
    @FormUrlEncoded
    @POST("/api4/user/reg")
    Call<SmjsHttpBean> register(@FieldMap Map<String, String> map);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/api4/user/setpwd")
    Call<SmjsHttpBean> setPassword(@FieldMap Map<String, String> map);
}
