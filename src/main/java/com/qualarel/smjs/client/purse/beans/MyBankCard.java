/*
 * Parcelable holder for eight string fields of a bank card; any of them may be null, because
 * Parcel string writes and reads accept null. Parceling writes the fields in a fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR is a MyBankCardCreator. Only
 * cid, bankAccount, bankName and accountName have getters, so the other fields can be set and
 * parceled but callers cannot read them back.
 */
package com.qualarel.smjs.client.purse.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bound bank card from user/mycard, passed to the card picker as a parcelable list.
 */
public class MyBankCard implements Parcelable {

	/**
	 * Android looks up this exact static field when unparceling, so it must stay public, static
	 * and named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new MyBankCardCreator();

	private String bid;

	private String cid;

	private String icon;

	private String bankAccount;

	private String bankName;

	private String accountName;

	private String isDefault;

	private String address;

	/**
	 * The no-argument constructor leaves every field null until the setters run.
	 */
	public MyBankCard() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	MyBankCard(Parcel in) {
		bid = in.readString();
		cid = in.readString();
		icon = in.readString();
		bankAccount = in.readString();
		bankName = in.readString();
		accountName = in.readString();
		isDefault = in.readString();
		address = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field needs a write here and a read at the same position in the Parcel
		// constructor; otherwise every field after it is read into the wrong slot.
		dest.writeString(bid);
		dest.writeString(cid);
		dest.writeString(icon);
		dest.writeString(bankAccount);
		dest.writeString(bankName);
		dest.writeString(accountName);
		dest.writeString(isDefault);
		dest.writeString(address);
	}

	@Override
	public int describeContents() {
		// Returning 0 means the parceled content carries no file descriptors.
		return 0;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
