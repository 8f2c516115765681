/*
 * Carries the header that every XMPP message bean shares: id, sender, recipient, time and two
 * ints, which it moves through a Parcel. Subclasses such as SystemMsgBean add their own content
 * after it. The Parcel constructor and writeToParcel mirror each other field for field.
 */
package com.qualarel.smjs.client.xmpp.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the XMPP message beans. Six fields are parcelled in a fixed order: id, from, to, time,
 * kind, state; subclasses write theirs after them.
 */
public class Msg implements Parcelable {

    public enum MsgType {
        SYSTEMMSG
    }

    private String id;
    private String from;
    private String to;
    private String time;
    private int kind;
    private int state;
    /**
     * This field is outside the parcel: neither the Parcel constructor nor writeToParcel touches
     * it.
     */
    private String msgType;// 消息种类，MsgType的名称

    public Msg() {
    }

    /**
     * Reads fields in writeToParcel's order. A subclass's Parcel constructor has to call this
     * first, so that its own fields start where the header ends.
     */
    Msg(Parcel in) {
        id = in.readString();
        from = in.readString();
        to = in.readString();
        time = in.readString();
        kind = in.readInt();
        state = in.readInt();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(time);
        dest.writeInt(kind);
        dest.writeInt(state);
    }

    public static final Parcelable.Creator<Msg> CREATOR = new MsgCreator();
}
