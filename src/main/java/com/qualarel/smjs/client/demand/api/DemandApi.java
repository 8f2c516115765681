package com.qualarel.smjs.client.demand.api;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 需求请求的接口类
 */
public interface DemandApi {

    /**
     * 获取服务的需求表单（价格、类型、选项）
     */
    @FormUrlEncoded
    @POST("/Tech/serve/demandInfo")
    Call<SmjsHttpBean> getDemandDetail(@FieldMap Map<String, String> params);

    /**
     * 发送需求，返回新订单的id
     */
    @FormUrlEncoded
    @POST("/Tech/serve/addDemand")
    Call<SmjsHttpBean> submitDemand(@FieldMap Map<String, String> params);
}
