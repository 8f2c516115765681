package com.qualarel.smjs.client.index.api;

import c.a.d;
import c.a.e;
import c.a.o;
import c.b_2;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

/**
 * Home screen calls. Only loadServePhotos sends parameters, taken from the given map.
 */
public interface IndexApi {

    @e
    @o(a = "/Tech/serve/photo")
    b_2<SmjsHttpBean> loadServePhotos(@d Map<String,String> param);

    @o(a = "/Tech/User/index")
    b_2<SmjsHttpBean> loadUserIndex();
}
