/*
 * Reads four strings from the "data" object of a server reply: status, category name, project name
 * and order total. parse builds the bean through the setters and returns either that bean or null,
 * never one cut short by a JSONException.
 */
package com.qualarel.smjs.client.order.bean;

import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusBean {

    /**
     * status has a setter but no getter in this class, so after parse it cannot be read back
     * through the bean.
     */
    private String status;
    private String categoryName;
    private String projectName;
    private String orderTotal;

    public static OrderStatusBean parse(String json)
    {
        // Null or empty input returns null, and so does input that throws a JSONException.
        OrderStatusBean bean = null;
        if (json != null && !"".equals(json))
        {
            bean = new OrderStatusBean();
            try {
                JsonWrapper jsonWrapper = new JsonWrapper(new JSONObject(json));
                JSONObject jsonObject = jsonWrapper.getJSONObject("data");
                JsonWrapper wrapper = new JsonWrapper(jsonObject);
                bean.setStatus(wrapper.getString("status"));
                bean.setCategoryName(wrapper.getString("category_name"));
                bean.setProjectName(wrapper.getString("project_name"));
                bean.setOrderTotal(wrapper.getString("order_total"));

            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing the bean makes a failed read of any of the four keys return the same
                // null as absent input.
                bean = null;
            }
        }
        return bean;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }
}
