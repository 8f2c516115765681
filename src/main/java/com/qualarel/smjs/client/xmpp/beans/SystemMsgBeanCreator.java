/*
 * Reads a SystemMsgBean back from a Parcel by creating an empty bean and setting each field in the
 * exact order SystemMsgBean.writeToParcel produces them, with the base Msg part first.
 */
package com.qualarel.smjs.client.xmpp.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class SystemMsgBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readSystemMsg(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSystemMsgArray(size);
    }
    public SystemMsgBean readSystemMsg(Parcel source) {
        SystemMsgBean result = new SystemMsgBean();
        // These six reads, id, from, to, time, kind and state, take the Msg part written by
        // super.writeToParcel; a change to that part's order must be mirrored here.
        result.setId(source.readString());
        result.setFrom(source.readString());
        result.setTo(source.readString());
        result.setTime(source.readString());
        result.setKind(source.readInt());
        result.setState(source.readInt());
        // From here the reads match writeToParcel one for one: ints for msgType, status and
        // readFlag, and strings for the rest.
        result.setMsgType(source.readInt());
        result.setTitle(source.readString());
        result.setContent(source.readString());
        result.setImageUrl(source.readString());
        result.setStatus(source.readInt());
        result.setReadFlag(source.readInt());
        result.setRemark(source.readString());
        result.setOrderNo(source.readString());
        result.setMerchantName(source.readString());
        result.setMerchantPhone(source.readString());
        result.setExtra(source.readString());
        result.setTid(source.readString());
        result.setServerTime(source.readString());
        result.setUrl(source.readString());
        result.setUid(source.readString());
        result.setExtId(source.readString());
        result.setExtContent(source.readString());
        result.setExtDate(source.readString());
        return result;
    }
    public SystemMsgBean[] newSystemMsgArray(int size) {
        return new SystemMsgBean[size];
    }
}
