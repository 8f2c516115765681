/*
 * Retrofit interface for two POST endpoints that both return a Call of SmjsHttpBean. The first
 * sends a form-encoded body built from any string map; the second sends no parameters.
 */
package com.qualarel.smjs.client.index.api;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

public interface IndexApi {

    @FormUrlEncoded
    @POST("/Tech/serve/photo")
    Call<SmjsHttpBean> loadServePhotos(@FieldMap Map<String,String> param);

    @POST("/Tech/User/index")
    Call<SmjsHttpBean> loadUserIndex();
}
