/*
 * Holds one incoming demand IQ as DemandIQProvider fills it from XML. Its fields are set while
 * parsing, and listeners read them after DemandManager dispatches the packet.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.xmpp.beans.MerchantDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class DemandIQ extends IQ {
    /**
     * totalCount and offlineCount come from the business element's all and offline attributes. The
     * provider fills the two lists from the info elements nested under online or offline.
     */
    public static class DemandBusiness {
        public int totalCount;
        public int offlineCount;

        public List<MerchantDetailBean> onlineMerchants = new ArrayList<MerchantDetailBean>();
        public List<MerchantDetailBean> offlineMerchants = new ArrayList<MerchantDetailBean>();
    }

    /**
     * Each constant carries the attribute text that appears on the wire, and toString returns that
     * text.
     */
    public static enum DemandAction {
        ACTION_CONFIRM("confirm"), ACTION_RELEASE("release"), ACTION_RESULTDEMAND(
                "resultdemand"), ACTION_VERIFY("verify"), ACTION_ALONE(
                "alone"), ACTION_MATCH("match");
        private String value;

        DemandAction(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Linear search over the constants; an unknown action attribute, or a missing one, gives
         * null rather than an exception.
         */
        public static DemandAction fromValue(String value) {
            for (DemandAction v : DemandAction.values()) {
                if (v.value.equals(value))
                    return v;
            }
            return null;
        }
    }

    /**
     * Every field is filled from the attributes of the demand element; business stays null unless
     * a closing business tag was parsed.
     */
    private String id;
    private DemandAction action;
    private DemandBusiness business;
    private String content;
    private String count;
    private String serverTime;
    private String sid;

    public void setServerTime(String servertime) {
        this.serverTime = servertime;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBusiness(DemandBusiness business) {
        this.business = business;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * The builder is left empty, so serialising this IQ adds no child element.
     */
    @Override
    public String getChildElementXML() {
        StringBuilder element = new StringBuilder();
        return element.toString();
    }

    public DemandAction getAction() {
        return action;
    }

    public void setAction(DemandAction action) {
        this.action = action;
    }
}
