package com.qualarel.smjs.client.order.api;

import c.a.d;
import c.a.e;
import c.a.o;
import c.b_2;

import com.qualarel.smjs.client.http.api.SmjsHttpBean;

import java.util.Map;

/**
 * 订单请求的接口类
 */
public interface OrderApi {

    /**
     * 获取用户订单列表
     */
    @e
    @o(a = "/Tech/User/userOrderList")
    b_2<SmjsHttpBean> getUserOrderList(@d Map<String, String> params);

    /**
     * 获取用户订单详情
     */
    @e
    @o(a = "/Tech/User/userOrderDetails")
    b_2<SmjsHttpBean> getUserOrderDetails(@d Map<String, String> params);

    /**
     * 获取方案详情
     */
    @e
    @o(a = "/Tech/User/scheme")
    b_2<SmjsHttpBean> getScheme(@d Map<String, String> params);

    /**
     * 获取订单
     */
    @e
    @o(a = "/tech/pay/getOrder")
    b_2<SmjsHttpBean> getOrder(@d Map<String, String> params);

    /**
     * 获取服务列表
     */
    @e
    @o(a = "/Tech/serve/lst")
    b_2<SmjsHttpBean> getServeList(@d Map<String, String> params);

    /**
     * 提交用户评价
     */
    @e
    @o(a = "/Tech/serve/userEvaluate")
    b_2<SmjsHttpBean> submitEvaluation(@d Map<String, String> params);

    /**
     * 查看用户评价
     */
    @e
    @o(a = "/Tech/serve/lookEvaluate")
    b_2<SmjsHttpBean> getEvaluation(@d Map<String, String> params);

    /**
     * 更新服务
     */
    @e
    @o(a = "/Tech/serve/updat")
    b_2<SmjsHttpBean> updateServe(@d Map<String, String> params);

    /**
     * 添加悬赏账单
     */
    @e
    @o(a = "/tech/pay/addAwardOrder")
    b_2<SmjsHttpBean> addAwardOrder(@d Map<String, String> params);

    /**
     * 订单支付
     */
    @e
    @o(a = "/tech/pay/orderPay")
    b_2<SmjsHttpBean> payOrderByMethod(@d Map<String, String> params);

    /**
     * 支付订单
     */
    @e
    @o(a = "/tech/pay/payOrder")
    b_2<SmjsHttpBean> payOrder(@d Map<String, String> params);

    /**
     * 订单支付，检查状态
     */
    @e
    @o(a = "/tech/pay/CheckOrderStatus")
    b_2<SmjsHttpBean> checkOrderStatus(@d Map<String, String> params);

}
