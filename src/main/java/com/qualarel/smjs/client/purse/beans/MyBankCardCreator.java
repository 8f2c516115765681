/*
 * Rebuilds MyBankCard objects from a Parcel for Android's Parcelable machinery: createFromParcel
 * hands the parcel to MyBankCard's Parcel constructor, and newArray makes a typed array of the
 * requested size.
 */
package com.qualarel.smjs.client.purse.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class MyBankCardCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public MyBankCard parseParcel(Parcel p) {
        return new MyBankCard(p);
    }

    public MyBankCard[] createArray(int size) {
        return new MyBankCard[size];
    }
}
