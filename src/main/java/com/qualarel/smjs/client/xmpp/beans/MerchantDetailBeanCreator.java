/*
 * Rebuilds a MerchantDetailBean from a Parcel in a fixed field sequence that the writer must
 * match, including a typed list of comment beans, a list of address strings and a flag stored as
 * an int.
 */
package com.qualarel.smjs.client.xmpp.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class MerchantDetailBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readMerchantDetail(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newMerchantDetailArray(size);
    }
    public MerchantDetailBean readMerchantDetail(Parcel source) {
        MerchantDetailBean result = new MerchantDetailBean();
        result.setMerchantId(source.readString());
        result.setMerchantName(source.readString());
        result.setLogo(source.readString());
        result.setPhone(source.readString());
        result.setDescription(source.readString());
        ArrayList<MerchantDetailBean.MerchantDetailCommentBean> commentBeans = new ArrayList<>();
        // Reads the nested comments with the comment bean's own CREATOR, appending them to the new
        // empty list.
        source.readTypedList(commentBeans, MerchantDetailBean.MerchantDetailCommentBean.CREATOR);
        result.setComments(commentBeans);
        result.setScore(source.readString());
        ArrayList<String> address = new ArrayList<>();
        source.readStringList(address);
        result.setAddress(address);
        // Only the int 1 gives true; 0 or any other value reads as false.
        result.setCollected(source.readInt() == 1);
        result.setBusinessHours(source.readString());
        result.setLongitude(source.readString());
        result.setLatitude(source.readString());
        result.setDistance(source.readString());
        return result;
    }
    public MerchantDetailBean[] newMerchantDetailArray(int size) {
        return new MerchantDetailBean[size];
    }
}
