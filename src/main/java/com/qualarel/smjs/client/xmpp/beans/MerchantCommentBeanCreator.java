/*
 * Rebuilds a merchant comment bean from a Parcel by reading eight strings in a fixed sequence,
 * from comment id through reply; the writer must put them in the same order, since Parcel reads
 * are positional. The typed helper methods return the bean type, while the raw Creator methods
 * return Object.
 */
package com.qualarel.smjs.client.xmpp.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class MerchantCommentBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readMerchantComment(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newMerchantCommentArray(size);
    }
    public MerchantDetailBean.MerchantDetailCommentBean readMerchantComment(Parcel source) {
        MerchantDetailBean.MerchantDetailCommentBean result = new MerchantDetailBean.MerchantDetailCommentBean();
        result.setCommentId(source.readString());
        result.setUserId(source.readString());
        result.setUserName(source.readString());
        result.setAvatar(source.readString());
        result.setContent(source.readString());
        result.setScore(source.readString());
        result.setCommentTime(source.readString());
        result.setReply(source.readString());
        return result;
    }
    public MerchantDetailBean.MerchantDetailCommentBean[] newMerchantCommentArray(int size) {
        return new MerchantDetailBean.MerchantDetailCommentBean[size];
    }
}
