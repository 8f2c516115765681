package com.qualarel.smjs.client.order.api;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

/**
 * 订单请求的接口类
 */
public interface OrderApi {

    /**
     * 获取用户订单列表
     */
    @FormUrlEncoded
    @POST("/Tech/User/userOrderList")
    Call<SmjsHttpBean> getUserOrderList(@FieldMap Map<String, String> params);

    /**
     * 获取用户订单详情
     */
    @FormUrlEncoded
    @POST("/Tech/User/userOrderDetails")
    Call<SmjsHttpBean> getUserOrderDetails(@FieldMap Map<String, String> params);

    /**
     * 获取方案详情
     */
    @FormUrlEncoded
    @POST("/Tech/User/scheme")
    Call<SmjsHttpBean> getScheme(@FieldMap Map<String, String> params);

    /**
     * 获取订单
     */
    @FormUrlEncoded
    @POST("/tech/pay/getOrder")
    Call<SmjsHttpBean> getOrder(@FieldMap Map<String, String> params);

    /**
     * 获取服务列表
     */
    @FormUrlEncoded
    @POST("/Tech/serve/lst")
    Call<SmjsHttpBean> getServeList(@FieldMap Map<String, String> params);

    /**
     * 提交用户评价
     */
    @FormUrlEncoded
    @POST("/Tech/serve/userEvaluate")
    Call<SmjsHttpBean> submitServeEvaluation(@FieldMap Map<String, String> params);

    /**
     * 查看用户评价
     */
    @FormUrlEncoded
    @POST("/Tech/serve/lookEvaluate")
    Call<SmjsHttpBean> getEvaluation(@FieldMap Map<String, String> params);

    /**
     * 更新服务
     */
    @FormUrlEncoded
    @POST("/Tech/serve/updat")
    Call<SmjsHttpBean> updateServe(@FieldMap Map<String, String> params);

    /**
     * 添加悬赏账单
     */
    @FormUrlEncoded
    @POST("/tech/pay/addAwardOrder")
    Call<SmjsHttpBean> addAwardOrder(@FieldMap Map<String, String> params);

    /**
     * 订单支付
     */
    @FormUrlEncoded
    @POST("/tech/pay/orderPay")
    Call<SmjsHttpBean> payOrderByMethod(@FieldMap Map<String, String> params);

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("/tech/pay/payOrder")
    Call<SmjsHttpBean> payOrder(@FieldMap Map<String, String> params);

    /**
     * 订单支付，检查状态
     */
    @FormUrlEncoded
    @POST("/tech/pay/CheckOrderStatus")
    Call<SmjsHttpBean> checkOrderStatus(@FieldMap Map<String, String> params);

}
