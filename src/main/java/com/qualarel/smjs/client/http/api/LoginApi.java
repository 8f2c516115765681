/*
 * Declares the login call: a form-encoded POST of the given fields to an absolute URL, with the
 * reply delivered as a raw String.
 */
package com.qualarel.smjs.client.http.api;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * 网络登录接口
 */
public interface LoginApi {

    @FormUrlEncoded
    @POST("http://test.service.example/api4/user/login")
    Call<String> login(@FieldMap Map<String,String> map);
}
