package com.qualarel.smjs.client.http.api;

import c.a.o;

import java.util.Map;

/**
 * 网络登录接口
 */
public interface LoginApi {

    @c.a.e
    @o(a = "http://test.service.example/api4/user/login")
    c.b_2<String> login(@c.a.d Map<String,String> map);
}
