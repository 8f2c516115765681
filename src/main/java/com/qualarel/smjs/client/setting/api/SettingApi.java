/*
 * Retrofit declarations for the settings endpoints. Each method posts its map as form-encoded
 * fields to a fixed path and returns an unstarted Call<SmjsHttpBean>, which callers such as
 * WelcomeActivity start with enqueue and a BaseCallback subclass.
 */
package com.qualarel.smjs.client.setting.api;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

/**
 * Instances come from ApiFactory.create; the paths begin with a slash, so Retrofit resolves them
 * against the host of the base url, dropping any path it has.
 */
public interface SettingApi {
    /**
     * 发送手机验证码
     * @param params 发送手机验证码相关参数
     * @return
     */
    @FormUrlEncoded
    @POST("/api4/public/sms")
    Call<SmjsHttpBean> sendSms(@FieldMap Map<String, String> params);

    /**
     * 校验验证码
     * @param params 校验验证码相关参数
     * @return
     */
    @FormUrlEncoded
    @POST("/api4/user/checkverify")
    Call<SmjsHttpBean> checkVerifyCode(@FieldMap Map<String, String> params);

    /**
     * 修改绑定手机
     * @param params 修改绑定手机相关参数
     * @return
     */
    @FormUrlEncoded
    @POST("/api4/user/editmobile")
    Call<SmjsHttpBean> editMobile(@FieldMap Map<String, String> params);

    /**
     * 修改密码
     * @param params 修改密码所需要参数
     * @return
     */
    @FormUrlEncoded
    @POST("/api4/user/editpwd")
    Call<SmjsHttpBean> editPassword(@FieldMap Map<String, String> params);

    /**
     * 检查版本
     * @param params Map<String, String> params
     * @return
     */
    @FormUrlEncoded
    @POST("/api4/Public/version")
    Call<SmjsHttpBean> checkVersion(@FieldMap Map<String, String> params);
}
