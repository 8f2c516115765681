/*
 * Holds one evaluation record for an order, built from a server JSON reply whose values sit inside
 * a "data" object. The static parse method creates the bean, copies ten string values from
 * snake_case keys into it through the setters, and returns it. The getters and toString read the
 * fields back. Every value stays a string, including the three point scores, so any numeric use
 * must convert them first.
 */
package com.qualarel.smjs.client.order.bean;

import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**查看评价实体类
 */

public class LookEvaluationBean {

    /**
     * Written by parse but read only by toString here, since the class has no getter for it.
     */
    private String itemName;
    private String serveName;
    private String createTime;
    private String nickname;
    private String photo;
    private String orderTotal;
    private String contents;
    /**
     * The three point fields keep the raw text from the reply; nothing here checks that they are
     * numbers or that they fall in any range.
     */
    private String taiduPoint;
    private String suduPoint;
    private String servicePoint;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getServeName() {
        return serveName;
    }

    public void setServeName(String serveName) {
        this.serveName = serveName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getTaiduPoint() {
        return taiduPoint;
    }

    public void setTaiduPoint(String taiduPoint) {
        this.taiduPoint = taiduPoint;
    }

    public String getSuduPoint() {
        return suduPoint;
    }

    public void setSuduPoint(String suduPoint) {
        this.suduPoint = suduPoint;
    }

    public String getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(String servicePoint) {
        this.servicePoint = servicePoint;
    }


    /**
     * Always returns a new bean and never null. There is no check for null or empty input, and a
     * JSONException is only printed, so the caller gets the fields set before the failure and null
     * in the rest.
     */
    public static LookEvaluationBean parse(String json)
    {
        LookEvaluationBean bean = new LookEvaluationBean();
        try {
            JsonWrapper wrapper = new JsonWrapper(new JSONObject(json));
            // Every value is read from the nested "data" object, not from the top level of the
            // reply.
            JSONObject jsonObject = wrapper.getJSONObject("data");
            JsonWrapper dataWrapper = new JsonWrapper(jsonObject);

            bean.setItemName(dataWrapper.getString("item_name"));
            bean.setServeName(dataWrapper.getString("serve_name"));
            bean.setContents(dataWrapper.getString("contents"));
            bean.setCreateTime(dataWrapper.getString("create_time"));
            bean.setNickname(dataWrapper.getString("nickname"));
            bean.setOrderTotal(dataWrapper.getString("order_total"));
            bean.setPhoto(dataWrapper.getString("photo"));
            bean.setServicePoint(dataWrapper.getString("service_point"));
            bean.setSuduPoint(dataWrapper.getString("sudu_point"));
            bean.setTaiduPoint(dataWrapper.getString("taidu_point"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }

    @Override
    public String toString() {
        // Labels use the JSON key names rather than the field names, so the output can be matched
        // against the raw reply.
        return "LookEvaluationBean{" +
                "item_name='" + itemName + '\'' +
                ", serve_name='" + serveName + '\'' +
                ", create_time='" + createTime + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photo='" + photo + '\'' +
                ", order_total='" + orderTotal + '\'' +
                ", contents='" + contents + '\'' +
                ", taidu_point='" + taiduPoint + '\'' +
                ", sudu_point='" + suduPoint + '\'' +
                ", service_point='" + servicePoint + '\'' +
                '}';
    }
}
