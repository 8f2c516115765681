/*
 * Holds one merchant with its comments and addresses, filled in through setters and written to a
 * Parcel field by field. Each comment is a nested bean that writes its own eight strings the same
 * way, so a merchant parcel carries its comment list as typed entries. The write order in both
 * writeToParcel methods is the whole format. The parcel holds no field names, so the reading side
 * must take the values in exactly this sequence.
 */
package com.qualarel.smjs.client.xmpp.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One merchant of a demand push. Parcelled in the order MerchantDetailBeanCreator reads.
 */
public class MerchantDetailBean implements Parcelable {

    private String merchantId;
    private String merchantName;
    private String logo;
    private String phone;
    private String description;
    private List<MerchantDetailCommentBean> comments;
    private String score;
    private List<String> address;
    /**
     * The only field that is neither a string nor a list; it travels as an int.
     */
    private boolean collected;
    private String businessHours;
    private String longitude;
    private String latitude;
    private String distance;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setComments(List<MerchantDetailCommentBean> comments) {
        this.comments = comments;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null; Parcel writes a marker for null that the reading side
        // turns back into null.
        dest.writeString(merchantId);
        dest.writeString(merchantName);
        dest.writeString(logo);
        dest.writeString(phone);
        dest.writeString(description);
        // writeTypedList writes the count and then each comment's own fields, or -1 for a null
        // list. The reader must use the matching typed-list read with the comment CREATOR.
        dest.writeTypedList(comments);
        dest.writeString(score);
        // The addresses are written as a string list with the same count prefix; a null list is
        // written as -1.
        dest.writeStringList(address);
        // Written as 1 for true and 0 for false. The reader has to take an int at this position,
        // or every later field shifts.
        dest.writeInt(collected ? 1 : 0);
        dest.writeString(businessHours);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(distance);
    }

    /**
     * Android finds the creator by the name CREATOR, so this field must stay public and static and
     * keep that name.
     */
    public static final Parcelable.Creator<MerchantDetailBean> CREATOR = new MerchantDetailBeanCreator();

    /**
     * One comment on the merchant: eight strings, parcelled in the order MerchantCommentBeanCreator
     * reads.
     */
    public static class MerchantDetailCommentBean implements Parcelable {

        private String commentId;
        private String userId;
        private String userName;
        private String avatar;
        private String content;
        private String score;
        private String commentTime;
        private String reply;

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight strings in this order and nothing else. A new field has to be added at the
            // same position on the reading side.
            dest.writeString(commentId);
            dest.writeString(userId);
            dest.writeString(userName);
            dest.writeString(avatar);
            dest.writeString(content);
            dest.writeString(score);
            dest.writeString(commentTime);
            dest.writeString(reply);
        }

        public static final Parcelable.Creator<MerchantDetailCommentBean> CREATOR = new MerchantCommentBeanCreator();
    }
}
