/*
 * Extends Msg with a system message's title, content, order and merchant details and extension
 * fields, all public with setters. It writes them into a Parcel after the base class's part, and
 * SystemMsgBeanCreator reads them back in the same order.
 */
package com.qualarel.smjs.client.xmpp.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemMsgBean extends Msg {



    /**
     * Plain public fields with setters and no getters; SystemMsgBeanCreator fills the bean through
     * these setters.
     */
    public int msgType;// 消息类型
    public String title;// 标题
    public String content;// 消息内容
    public String imageUrl;
    public int status;
    public int readFlag;
    public String remark;
    public String orderNo;// 订单号
    public String merchantName;// 商家名称
    public String merchantPhone;// 商家电话
    public String extra;
    public String tid;// 系统消息id
    public String serverTime;// 服务器时间
    public String url;
    public String uid;// 接收消息的用户
    public String extId;
    public String extContent;
    public String extDate;

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first: SystemMsgBeanCreator reads six Msg values before msgType, so the
        // superclass must write exactly those, in that order.
        super.writeToParcel(dest,flags);
        // The int and string writes below follow the creator's reads one for one; adding a field
        // means inserting the write and the matching read at the same position.
        dest.writeInt(msgType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeInt(status);
        dest.writeInt(readFlag);
        dest.writeString(remark);
        dest.writeString(orderNo);
        dest.writeString(merchantName);
        dest.writeString(merchantPhone);
        dest.writeString(extra);
        dest.writeString(tid);
        dest.writeString(serverTime);
        dest.writeString(url);
        dest.writeString(uid);
        dest.writeString(extId);
        dest.writeString(extContent);
        dest.writeString(extDate);
    }

    /**
     * Android looks up this static CREATOR to unparcel the type; it builds the bean with the
     * no-argument constructor and setters rather than a Parcel constructor.
     */
    public static final Parcelable.Creator<SystemMsgBean> CREATOR = new SystemMsgBeanCreator();

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setExtContent(String extContent) {
        this.extContent = extContent;
    }

    public void setExtDate(String extDate) {
        this.extDate = extDate;
    }
}
