/*
 * Wraps a single message record in a nested ResultObjectBean under the resultObject field. That
 * field is reached through getResultObject. The outer class and the bean keep no logic beyond
 * getters and setters, so any checks on the values fall to the code that fills or reads them.
 */
package com.dalmetor.smart.message.entity;

public class MessageDetail {

    /**
     * Stays null until setResultObject is called, so callers must check it before reading the
     * nested fields.
     */
    private ResultObjectBean resultObject;

    public ResultObjectBean getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Static nested class, so it can be created and filled without an instance of MessageDetail.
     */
    public static class ResultObjectBean {

        private String brandId;
        private String createTime;
        /**
         * Typed Object rather than String, so readers must check its runtime type before casting;
         * it may also be null.
         */
        private Object createrId;
        private String msgContent;
        private String msgId;
        /**
         * The three int fields default to 0 when never set, so a 0 cannot be told apart from an
         * unset value.
         */
        private int msgSource;
        private int msgStatus;
        private String msgTitle;
        private int msgType;
        /**
         * Also typed Object, like createrId, so it can hold any runtime type or null and must be
         * checked before use.
         */
        private Object sendTime;
        /**
         * Stored as a single String, even though the name is plural; any splitting into separate
         * ids is left to the caller.
         */
        private String storageIds;

        public String getBrandId() {
            return brandId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getCreaterId() {
            return createrId;
        }

        public String getMsgContent() {
            return msgContent;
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

        public Object getSendTime() {
            return sendTime;
        }

        public String getStorageIds() {
            return storageIds;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreaterId(Object createrId) {
            this.createrId = createrId;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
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

        public void setSendTime(Object sendTime) {
            this.sendTime = sendTime;
        }

        public void setStorageIds(String storageIds) {
            this.storageIds = storageIds;
        }
    }
}
