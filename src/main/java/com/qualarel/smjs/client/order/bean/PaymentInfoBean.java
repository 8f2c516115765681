/*
 * Holds payment data for one order: amounts, balances, two flags taken from integer codes and a
 * derived enoughMt flag, all read from the "data" object of a server reply. parse builds the bean
 * and copies the string values. It then turns is_mt and is_dika into booleans and, when both
 * values are present, compares mt against order_total as numbers to set enoughMt. parse does not
 * touch the payment method; setPayMethod stores a code and keeps payMethodName in step with it.
 */
package com.qualarel.smjs.client.order.bean;

import com.qualarel.smjs.client.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**付款的信息实体类
 */
public class PaymentInfoBean {

    private String recordId;
    private String userId;
    private String orderNo;
    private String orderTotal;
    private String mt;
    private String balance;
    private String recharge;
    private String totalMt;
    private String totalBalance;
    private String totalRecharge;
    private boolean mtUsed;
    private boolean dikaUsed;
    private boolean payable = true;
    /**
     * Starts false and is overwritten by parse whenever the comparison below is reached.
     */
    private boolean enoughMt = false;
    private String activityInfo;
    /**
     * payMethod starts as an empty string, not null, so getPayMethod returns non-null until a
     * caller sets null; payMethodName stays null until a known code is set.
     */
    private String payMethod = "";
    private String payMethodName;

    public static PaymentInfoBean parse(String json)
    {
        PaymentInfoBean bean = null;
        if (json != null && !"".equals(json))
        {
            // Unlike OrderDetailBean.parse, a JSONException here does not clear the bean. The
            // caller gets it with the fields set before the failure and the defaults for the rest.
            bean = new PaymentInfoBean();

            try {
                JsonWrapper jsonWrapper = new JsonWrapper(new JSONObject(json));
                JSONObject jsonObject = jsonWrapper.getJSONObject("data");
                JsonWrapper wrapper = new JsonWrapper(jsonObject);
                bean.setRecordId(wrapper.getString("id"));
                bean.setUserId(wrapper.getString("userid"));
                bean.setOrderNo(wrapper.getString("order_no"));
                bean.setOrderTotal(wrapper.getString("order_total"));
                bean.setMt(wrapper.getString("mt"));
                bean.setBalance(wrapper.getString("balance"));
                bean.setRecharge(wrapper.getString("recharge"));
                bean.setTotalMt(wrapper.getString("totalmt"));
                bean.setTotalBalance(wrapper.getString("totalbalance"));
                bean.setTotalRecharge(wrapper.getString("totalrecharge"));
                // Only the integer 1 counts as used; 0 or any other value sets false.
                if (wrapper.getInt("is_mt") == 1)
                    bean.setMtUsed(true);
                else
                    bean.setMtUsed(false);

                if (wrapper.getInt("is_dika") == 1)
                    bean.setDikaUsed(true);
                else
                    bean.setDikaUsed(false);

                // mt and order_total are read again as locals for the numeric comparison; the
                // bean's fields already hold the same strings.
                String mt = wrapper.getString("mt");
                String ordertotal = wrapper.getString("order_total");

                // mt 不小于订单金额时足够支付
                if (mt == null || "".equals(mt) || ordertotal == null || "".equals(ordertotal))
                    bean.setEnoughMt(false);
                else {
                    // Example: mt "30" and order_total "25.5" give 4.5, so enoughMt is true; equal
                    // amounts give 0, which is also true; mt "20" gives -5.5, which is false.
                    if ((Double.parseDouble(mt) - Double.parseDouble(ordertotal)) >= 0)
                        bean.setEnoughMt(true);
                    else
                        bean.setEnoughMt(false);
                }

                // activityinfo is read last, so a JSONException in any earlier step leaves it
                // null.
                bean.setActivityInfo(wrapper.getString("activityinfo"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
        // Codes "1" to "6" each map to a fixed label. Any other code, including the initial empty
        // string, updates payMethod but leaves payMethodName as it was.
        if ("1".equals(payMethod))
            setPayMethodName("使用马蹄支付");
        else if ("2".equals(payMethod))
            setPayMethodName("使用零钱支付");
        else if ("3".equals(payMethod))
            setPayMethodName("使用嘀卡支付");
        else if ("4".equals(payMethod))
            setPayMethodName("使用微信支付");
        else if ("5".equals(payMethod))
            setPayMethodName("使用支付宝支付");
        else if ("6".equals(payMethod))
            setPayMethodName("使用银联支付");
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalMt() {
        return totalMt;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalMt(String totalMt) {
        this.totalMt = totalMt;
    }

    public String getTotalRecharge() {
        return totalRecharge;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public boolean isMtUsed() {
        return mtUsed;
    }

    public void setMtUsed(boolean mtUsed) {
        this.mtUsed = mtUsed;
    }

    public boolean isDikaUsed() {
        return dikaUsed;
    }

    public void setDikaUsed(boolean dikaUsed) {
        this.dikaUsed = dikaUsed;
    }

    public boolean isPayable() {
        return payable;
    }

    public void setActivityInfo(String activityInfo) {
        this.activityInfo = activityInfo;
    }

    public boolean isEnoughMt() {
        return enoughMt;
    }

    public void setEnoughMt(boolean enoughMt) {
        this.enoughMt = enoughMt;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }

    public void setTotalRecharge(String totalRecharge) {
        this.totalRecharge = totalRecharge;
    }
}
