/*
 * Parses a jabber:iq:demand IQ from the pull parser that Smack hands over at the demand start tag.
 * It walks events until the matching end tag and fills a DemandIQ and a DemandBusiness along the
 * way. Two flags record whether the parser is inside online or inside offline, and that decides
 * which list each info element joins.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.xmpp.beans.MerchantDetailBean;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class DemandIQProvider implements IQProvider {
    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        DemandIQ demandIQ = new DemandIQ();
        DemandIQ.DemandBusiness business = new DemandIQ.DemandBusiness();
        boolean isOnline = false;
        boolean isOffline = false;
        int eventType = parser.getEventType();
        while (true) {
            // For text events getName() returns null, but tag is only dereferenced inside the
            // start-tag and end-tag branches.
            String tag = parser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                LogUtil.debug("xml", "start parse xml tag:" + tag);
                if (tag.equals("demand")) {
                    demandIQ.setId(parser.getAttributeValue("", "id"));
                    demandIQ.setAction(DemandIQ.DemandAction.fromValue(parser
                                    .getAttributeValue("", "action")));
                    demandIQ.setCount(parser.getAttributeValue("", "count"));
                    demandIQ.setServerTime(parser.getAttributeValue("",
                            "servertime"));
                    demandIQ.setSid(parser.getAttributeValue("", "sid"));
                    // A verify demand has text content instead of children. nextText() consumes up
                    // to the end tag, so returning here skips the normal end-tag exit.
                    if (demandIQ.getAction() == DemandIQ.DemandAction.ACTION_VERIFY) {
                        demandIQ.setContent(parser.nextText());
                        return demandIQ;
                    }
                    LogUtil.debug("xml",
                            "get parse demand action:" + demandIQ.getAction() + " id:" + demandIQ.getId());
                }

                if (tag.equals("business")) {
                    // Integer.valueOf throws NumberFormatException when the attribute is missing
                    // or not numeric, and that aborts the whole parse.
                    business.totalCount = Integer.valueOf(parser
                            .getAttributeValue("", "all"));
                    business.offlineCount = Integer.valueOf(parser
                            .getAttributeValue("", "offline"));
                }

                if (tag.equals("online")) {
                    isOnline = true;
                }

                if (tag.equals("offline")) {
                    isOffline = true;
                }

                // An info element outside online and offline is created but added to neither list.
                if (tag.equals("info")) {
                    MerchantDetailBean merchant = new MerchantDetailBean();
                    if (isOnline) {
                        business.onlineMerchants.add(merchant);
                    } else if (isOffline) {
                        business.offlineMerchants.add(merchant);
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                LogUtil.debug("xml", "end parse xml tag:" + tag);
                // Returning at the demand end tag leaves the parser positioned there, as Smack
                // expects from an IQ provider.
                if ("demand".equals(tag)) {
                    return demandIQ;
                }

                // Business is attached only at its closing tag, so a demand without a business
                // child keeps business null.
                if (tag.equals("business")) {
                    demandIQ.setBusiness(business);
                }

                if (tag.equals("online")) {
                    isOnline = false;
                }
                if (tag.equals("offline")) {
                    LogUtil.debug("xml","offline size:" + business.offlineMerchants.size());
                    isOffline = false;
                }
            }
            // Advances to the next event. The loop leaves only by returning or when the parser
            // throws.
            eventType = parser.next();
        }
    }
}
