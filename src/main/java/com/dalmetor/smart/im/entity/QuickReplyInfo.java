/*
 * Holds one quick-reply entry (its id, owning staff, storage and brand ids, text and creation
 * date) and makes it Parcelable, so Android can pass it between components in a Bundle or Intent.
 * writeToParcel writes the six strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.dalmetor.smart.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快捷回复实体
 */
public class QuickReplyInfo implements Parcelable {
    String replyId;
    
    String staffId;
    
    String storageId;
    
    String brandId;
    
    String content;
    
    String createDate;
    
    public String getBrandId() {
        return brandId;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getCreateDate() {
        return createDate;
    }
    
    public String getReplyId() {
        return replyId;
    }
    
    public String getStaffId() {
        return staffId;
    }
    
    public String getStorageId() {
        return storageId;
    }
    
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
    
    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }
    
    public void setstaffId(String staffId) {
        this.staffId = staffId;
    }
    
    /*Parcelable实现 start*/
    protected QuickReplyInfo(Parcel in) {
        // Reads must follow the order writeToParcel uses; swapping two lines would put each value
        // into the wrong field without any error.
        replyId = in.readString();
        staffId = in.readString();
        storageId = in.readString();
        brandId = in.readString();
        content = in.readString();
        createDate = in.readString();
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(replyId);
        dest.writeString(staffId);
        dest.writeString(storageId);
        dest.writeString(brandId);
        dest.writeString(content);
        dest.writeString(createDate);
        
    }
    
    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<QuickReplyInfo> CREATOR = new Creator<QuickReplyInfo>() {
        @Override
        public QuickReplyInfo createFromParcel(Parcel in) {
            return new QuickReplyInfo(in);
        }
        
        @Override
        public QuickReplyInfo[] newArray(int size) {
            return new QuickReplyInfo[size];
        }
    };
    /*end Parcelable实现*/
    
}
