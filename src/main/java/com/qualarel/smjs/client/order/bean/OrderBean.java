/*
 * Models one entry of an order list and turns a server reply into a list of such entries.
 * parseList walks the "orderlist" array inside the reply's "data" object. It builds one bean per
 * element, fills its nineteen string fields through the setters and keeps the array order. The
 * class is Serializable and every field is a String, so default serialization carries the whole
 * object. toString prints every field under its JSON key name for logging.
 */
package com.qualarel.smjs.client.order.bean;

import com.qualarel.smjs.client.utils.JsonWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**订单实体类
 */

public class OrderBean implements Serializable{

    /**
     * All nineteen fields hold the raw string from the reply, including amounts, times, status and
     * points; nothing here parses or validates them.
     */
    private String orderId;
    private String reserveTime;
    private String site;
    private String createTime;
    private String orderTotal;
    private String itemName;
    private String serveName;
    private String status;
    private String techPhone;
    private String techName;
    private String mid;
    private String userId;
    private String serverNum;
    private String totalPoint;
    private String nickname;
    private String photo;
    private String commentId;
    private String type;
    private String mobile;

    /**
     * 解析json列表
     */
    public static List<OrderBean> parseList(String json)
    {
        // The list is created up front and returned even on failure, so callers never get null,
        // and an empty reply array yields an empty list.
        List<OrderBean> list = new ArrayList<>();
        try {
            JsonWrapper wrapper = new JsonWrapper(new JSONObject(json));
            JSONObject jsonObject = wrapper.getJSONObject("data");
             JsonWrapper dataWrapper = new JsonWrapper(jsonObject);
            // Orders are read from data.orderlist, and a JSONException anywhere in this chain is
            // caught below.
            JSONArray array = dataWrapper.getJSONArray("orderlist"); //订单列表
            // The array is not changed inside the loop, so the bound stays fixed. For example, a
            // reply with three orders visits indices 0, 1 and 2 and yields a list of three beans.
            for (int i = 0; i < array.length(); i++)
            {
                OrderBean bean = new OrderBean();
                // getJSONObject(i) throws a JSONException if element i is not an object, which
                // ends the loop; beans already added stay in the list.
                JSONObject object = array.getJSONObject(i);
                JsonWrapper objWrapper = new JsonWrapper(object);
                bean.setOrderId(objWrapper.getString("orderid"));
                bean.setReserveTime(objWrapper.getString("reserve_time"));
                bean.setSite(objWrapper.getString("site"));
                bean.setCreateTime(objWrapper.getString("create_time"));
                bean.setOrderTotal(objWrapper.getString("order_total"));
                bean.setTechPhone(objWrapper.getString("tech_phone"));
                bean.setItemName(objWrapper.getString("item_name"));
                bean.setServeName(objWrapper.getString("serve_name"));
                bean.setStatus(objWrapper.getString("status"));
                bean.setCommentId(objWrapper.getString("comment_id"));
                bean.setTechName(objWrapper.getString("tech_name"));
                bean.setUserId(objWrapper.getString("userid"));
                bean.setServerNum(objWrapper.getString("server_num"));
                bean.setTotalPoint(objWrapper.getString("total_point"));
                bean.setNickname(objWrapper.getString("nickname"));
                bean.setPhoto(objWrapper.getString("photo"));
                bean.setMid(objWrapper.getString("mid"));
                bean.setType(objWrapper.getString("type"));
                bean.setMobile(objWrapper.getString("mobile"));
                // The bean is added only after its last field is set, so if a read throws partway,
                // that bean is left out and the earlier ones are kept.
                list.add(bean);
            }

        } catch (JSONException e) {
            // The error is only printed, and the caller receives the list built up to this point.
            e.printStackTrace();
        }
        return list;
    }




    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getServeName() {
        return serveName;
    }

    public void setServeName(String serveName) {
        this.serveName = serveName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTechPhone() {
        return techPhone;
    }

    public void setTechPhone(String techPhone) {
        this.techPhone = techPhone;
    }

    public String getTechName() {
            return techName;
        }

    public void setTechName(String techName) {
        this.techName = techName;
    }

    /**
     * mid, userId and itemName have setters but no getters here; parseList writes them and only
     * toString reads them.
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Labels follow the JSON keys (orderid, userid, comment_id) rather than the Java field names,
     * which helps when comparing the output with the raw reply.
     */
    @Override
    public String toString() {
        return "OrderBean{" +
                "orderid='" + orderId + '\'' +
                ", reserve_time='" + reserveTime + '\'' +
                ", site='" + site + '\'' +
                ", create_time='" + createTime + '\'' +
                ", order_total='" + orderTotal + '\'' +
                ", item_name='" + itemName + '\'' +
                ", serve_name='" + serveName + '\'' +
                ", status='" + status + '\'' +
                ", tech_phone='" + techPhone + '\'' +
                ", tech_name='" + techName + '\'' +
                ", mid='" + mid + '\'' +
                ", userid='" + userId + '\'' +
                ", server_num='" + serverNum + '\'' +
                ", total_point='" + totalPoint + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photo='" + photo + '\'' +
                ", comment_id='" + commentId + '\'' +
                ", type='" + type + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
