/*
 * Retrofit declarations for two POST endpoints. One sends a multipart image upload made of a
 * "type" part plus any named parts; the other sends form-encoded user fields. Both responses are
 * parsed into SmjsHttpBean.
 */
package com.qualarel.smjs.client.personal.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

public interface PersonalApi {

    /**
     * An absolute URL in the annotation replaces whatever base URL the Retrofit instance was built
     * with.
     */
    @POST("http://www.shopapp.example/api4/public/uploadimage")
    @Multipart
    Call<SmjsHttpBean> uploadImage(@Part("type") String type, @PartMap Map<String, RequestBody>
            parts);

    @POST("http://www.shopapp.example/api4/user/update")
    @FormUrlEncoded
    Call<SmjsHttpBean> updateUser(@FieldMap Map<String, String> params);

}
