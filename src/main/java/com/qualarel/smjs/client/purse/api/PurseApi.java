/*
 * Declares the wallet network calls for Retrofit, which generates the implementation. Each method
 * posts its map as URL-encoded form fields to an absolute URL, which takes the place of any base
 * URL. It returns an unstarted Call that parses the reply into SmjsHttpBean, and the caller runs
 * it with enqueue or execute. No method fixes its own field names, so each caller must supply the
 * keys its endpoint expects.
 */
package com.qualarel.smjs.client.purse.api;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 钱包界面网络操作接口
 */

public interface PurseApi {

	@POST("https://www.shop.example/api4/user/moreinfo")
	@FormUrlEncoded
	Call<SmjsHttpBean> getMoreInfo(@FieldMap Map<String, String> pair);

	@POST("https://www.shop.example/api4/user/wallet")
	@FormUrlEncoded
	Call<SmjsHttpBean> getWallet(@FieldMap Map<String, String> pair);

	@POST("https://www.shop.example/api4/user/recharge")
	@FormUrlEncoded
	Call<SmjsHttpBean> recharge(@FieldMap Map<String, String> pair);

	@POST("https://www.shop.example/api4/user/mt")
	@FormUrlEncoded
	Call<SmjsHttpBean> getMt(@FieldMap Map<String, String> pair);

    @POST("https://www.shop.example/api4/user/exchange")
	@FormUrlEncoded
	 Call<SmjsHttpBean> exchange(@FieldMap Map<String, String> pair);

    @POST("https://www.shop.example/api4/user/paymentpwd")
	@FormUrlEncoded
	 Call<SmjsHttpBean> setPaymentPassword(@FieldMap Map<String, String> pair);

    @POST("https://www.shop.example/api4/user/mycard")
	@FormUrlEncoded
	 Call<SmjsHttpBean> getMyCards(@FieldMap Map<String, String> pair);

    @POST("https://www.shop.example/api4/user/defaultcard")
	@FormUrlEncoded
	 Call<SmjsHttpBean> setDefaultCard(@FieldMap Map<String, String> pair);

    @POST("https://www.shop.example/api4/user/deletecard")
    @FormUrlEncoded
    Call<SmjsHttpBean> deleteCard(@FieldMap Map<String, String> pair);

    @POST("https://www.shop.example/api4/user/addcard")
    @FormUrlEncoded
    Call<SmjsHttpBean> addCard(@FieldMap Map<String, String> pair);

    /**
     * Unlike the user endpoints, the bank list sits under the public path, though it still takes a
     * field map.
     */
    @POST("https://www.shop.example/api4/public/getbank")
    @FormUrlEncoded
    Call<SmjsHttpBean> getBankList(@FieldMap Map<String, String> pair);

    @POST("https://www.shop.example/api4/user/withdraw")
    @FormUrlEncoded
    Call<SmjsHttpBean> withdraw(@FieldMap Map<String, String> pair);

    @POST("https://www.shop.example/api4/pay/dkrecharge")
	@FormUrlEncoded
	 Call<SmjsHttpBean> dkRecharge(@FieldMap Map<String, String> pair);

    @POST("https://www.shop.example/api4/user/di_code_exchange")
    @FormUrlEncoded
    Call<SmjsHttpBean> diCodeExchange(@FieldMap Map<String, String> pair);


}
