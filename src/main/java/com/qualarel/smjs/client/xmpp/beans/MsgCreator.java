/*
 * Parcelable creator for Msg that hands the Parcel to Msg's own constructor, so the field order is
 * defined there; the typed helpers return Msg rather than Object.
 */
package com.qualarel.smjs.client.xmpp.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class MsgCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return readMsg(source);
    }
    public Msg readMsg(Parcel source) {
        return new Msg(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newMsgArray(size);
    }
    public Msg[] newMsgArray(int size) {
        return new Msg[size];
    }
}
