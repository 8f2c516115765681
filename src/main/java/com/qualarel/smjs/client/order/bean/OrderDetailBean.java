/*
 * Holds the full detail of a single order, read from the "data" object of a server reply. parse is
 * the only method that fills it. It rejects null or empty input, builds a bean and copies twenty
 * string values from snake_case keys through the setters. If a JSONException is raised at any
 * point, it discards the bean. A caller therefore sees either a bean whose every read finished, or
 * null. toString lists every field under its JSON key for logging.
 */
package com.qualarel.smjs.client.order.bean;

import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**订单详情的实体类
 */

public class OrderDetailBean {

    private String orderId; //订单编号
    private String userId;
    private String orderTotal; //金额
    private String reserveTime; //预约时间
    private String site; //上门地址
    private String serveName; //服务信息
    private String clientName; //预约人
    private String clientPhone; //电话
    private String mark; //备注
    private String status; //订单状态
    private String nickname; //技师信息
    private String photo; //技师头像
    /**
     * serverNum and totalPoint keep the reply's text unchanged like every other field, so any
     * count or score must be converted by the caller.
     */
    private String serverNum;
    private String totalPoint;
    private String phone; //联系电话
    private String mid;
    private String commentId; //评价id
    private String complaints; //投诉id
    private String type;
    private String mobile;



    /**
     * 解析json串，为空时返回null
     */
    public static OrderDetailBean parse(String json)
    {  OrderDetailBean bean = null;
        // A null json is excluded by the first test before the equals check runs. Whitespace-only
        // input passes both tests and then fails in the JSONObject constructor, which leads to
        // null through the catch.
        if (json != null && !"".equals(json))
        {
            // The bean is created before the try; malformed JSON returns null instead.
            bean = new OrderDetailBean();
            try {
                // The whole reply is parsed before any field is read; a JSONException here or in
                // any later read jumps to the catch and skips the remaining setters.
                JsonWrapper wrapper = new JsonWrapper(new JSONObject(json));
                // Every value comes from the nested "data" object; keys at the reply's top level
                // are not read.
                JSONObject jsonObject = wrapper.getJSONObject("data");
                JsonWrapper dataWrapper = new JsonWrapper(jsonObject);
                // Keys are snake_case in the reply and camelCase in the bean; orderid and userid
                // are single words on the wire but orderId and userId here.
                bean.setOrderId(dataWrapper.getString("orderid"));
                bean.setUserId(dataWrapper.getString("userid"));
                bean.setOrderTotal(dataWrapper.getString("order_total"));
                bean.setReserveTime(dataWrapper.getString("reserve_time"));
                bean.setSite(dataWrapper.getString("site"));
                bean.setServeName(dataWrapper.getString("serve_name"));
                bean.setClientName(dataWrapper.getString("client_name"));
                bean.setClientPhone(dataWrapper.getString("client_phone"));
                bean.setMark(dataWrapper.getString("mark"));
                bean.setStatus(dataWrapper.getString("status"));
                bean.setNickname(dataWrapper.getString("nickname"));
                bean.setPhoto(dataWrapper.getString("photo"));
                bean.setServerNum(dataWrapper.getString("server_num"));
                bean.setTotalPoint(dataWrapper.getString("total_point"));
                bean.setPhone(dataWrapper.getString("phone"));
                bean.setMid(dataWrapper.getString("mid"));
                bean.setCommentId(dataWrapper.getString("comment_id"));
                bean.setComplaints(dataWrapper.getString("complaints"));
                bean.setMobile(dataWrapper.getString("mobile"));
                bean.setType(dataWrapper.getString("type"));

            } catch (JSONException e) {
                e.printStackTrace();
                // Dropping the bean means a caller can never receive a detail whose later fields
                // were skipped by the exception; it only has to check for null.
                bean = null;
            }


        }
        // Null here means that the input was null, empty or not a detail.
        return bean;
    }

    /**
     * Labels use the JSON keys, so the output reads like the reply it came from and can be
     * compared with it field by field.
     */
    @Override
    public String toString() {
        return "OrderDetailBean{" +
                "orderid='" + orderId + '\'' +
                ", userid='" + userId + '\'' +
                ", order_total='" + orderTotal + '\'' +
                ", reserve_time='" + reserveTime + '\'' +
                ", site='" + site + '\'' +
                ", serve_name='" + serveName + '\'' +
                ", client_name='" + clientName + '\'' +
                ", client_phone='" + clientPhone + '\'' +
                ", mark='" + mark + '\'' +
                ", status='" + status + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photo='" + photo + '\'' +
                ", server_num='" + serverNum + '\'' +
                ", total_point='" + totalPoint + '\'' +
                ", phone='" + phone + '\'' +
                ", mid='" + mid + '\'' +
                ", comment_id='" + commentId + '\'' +
                ", complaints='" + complaints + '\'' +
                ", type='" + type + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * userId has a setter but no getter; after parse it can be seen only through toString.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getServeName() {
        return serveName;
    }

    public void setServeName(String serveName) {
        this.serveName = serveName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComplaints() {
        return complaints;
    }

    public void setComplaints(String complaints) {
        this.complaints = complaints;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
