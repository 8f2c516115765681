/*
 * Holds the account data from a login or code-check reply and builds it from the reply's JSON.
 * parse reads the fields from the nested "data" object and turns the "paymentpwd" and "binding"
 * strings into booleans. As a side effect it writes the login token to the static
 * ClientApplication.loginToken. Being Serializable, the object can travel in an Intent extra.
 */
package com.qualarel.smjs.client.login.model;

import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo implements Serializable {

    private String userId;
    private String status;//1 正常
    private int regFlag;//是否用过   1用过
    private String loginToken;
    /**
     * These boxed Booleans stay null until parse reaches them. parse sets both unless a
     * JSONException stops it earlier.
     */
    private Boolean paymentPwd;
    private Boolean binding;
    private String qid;
    private String photo;


    /**
     * Returns null only for null or empty input. Otherwise it always returns an object, even when
     * parsing fails part-way: fields set before the JSONException keep their values, and later
     * ones stay null, or 0 for regFlag.
     */
    public static LoginInfo parse(String json) {
        if (json != null && !"".equals(json)) {
            LoginInfo info = new LoginInfo();
            try {
                JSONObject object = new JsonWrapper(new JSONObject(json)).getJSONObject("data");
                JsonWrapper wrapper = new JsonWrapper(object);
                info.setUserId(wrapper.getString("id"));
                info.setStatus(wrapper.getString("status"));
                info.setQid(wrapper.getString("qid"));
                info.setRegFlag(wrapper.getInt("isreg"));
                info.setLoginToken(wrapper.getString("logintoken"));
                // Because the token is stored globally here, parsing any reply changes the
                // app-wide token, even if the caller discards the returned object.
                ClientApplication.loginToken = wrapper.getString("logintoken");
                // Only the exact string "1" gives true; any other string gives false. For example,
                // "0" gives false and "1" gives true. binding below follows the same rule.
                if ("1".equals(wrapper.getString("paymentpwd"))) {
                    info.setPaymentPwd(true);
                }else{
                    info.setPaymentPwd(false);
                }

                if ("1".equals(wrapper.getString("binding"))) {
                    info.setBinding(true);
                }else {
                    info.setBinding(false);
                }
                info.setPhoto(wrapper.getString("photo"));
                LogUtil.debug("LoginInformation", "photo="+wrapper.getString("photo"));


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info;
        }
        return null;
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }




    public int getRegFlag() {
        return regFlag;
    }

    public void setRegFlag(int regFlag) {
        this.regFlag = regFlag;
    }


    /**
     * The class has no getter for loginToken; parse also copies the token to
     * ClientApplication.loginToken.
     */
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public Boolean getPaymentPwd() {
        return paymentPwd;
    }

    public void setPaymentPwd(Boolean paymentPwd) {
        this.paymentPwd = paymentPwd;
    }

    public Boolean getBinding() {
        return binding;
    }

    public void setBinding(Boolean binding) {
        this.binding = binding;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the same field as getUserId.
     */
    public String getId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
