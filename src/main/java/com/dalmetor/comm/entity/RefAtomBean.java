/*
 * Mutable bean of thirteen fields with plain getters and setters that assign and return values
 * unchanged. One accessor pair is named differently from its field, and three time values are
 * untyped Objects, so callers must know what the source put there.
 */
package com.dalmetor.comm.entity;

public class RefAtomBean {
    private String brandId;
    private String content;
    /**
     * Reached only through getCreateTime and setCreateTime, so tools that read accessors see this
     * value as createTime, while tools that read fields directly see createDate.
     */
    private String createDate;
    /**
     * Typed Object, like readTime and recallTime, so it may hold null or any type, and callers
     * must check the runtime type before casting.
     */
    private Object delTime;
    private String msgId;
    /**
     * msgSource, msgStatus and msgType are primitive ints that read 0 until set, so an unset value
     * looks the same as an explicit 0.
     */
    private int msgSource;
    private int msgStatus;
    private String msgTitle;
    private int msgType;
    private Object readTime;
    private Object recallTime;
    private String staffId;
    private String storageId;

    public String getBrandId() {
        return brandId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createDate;
    }

    public Object getDelTime() {
        return delTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgSource() {
        return msgSource;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getReadTime() {
        return readTime;
    }

    public Object getRecallTime() {
        return recallTime;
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

    /**
     * Writes createDate; there is no setCreateDate, so this is the only setter that fills it.
     */
    public void setCreateTime(String createDate) {
        this.createDate = createDate;
    }

    public void setDelTime(Object delTime) {
        this.delTime = delTime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setReadTime(Object readTime) {
        this.readTime = readTime;
    }

    public void setRecallTime(Object recallTime) {
        this.recallTime = recallTime;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }
}
