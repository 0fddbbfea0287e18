/*
 * Holds a list of result records, each a ResultObjectBean with counts, an image string, loosely
 * typed fields and one nested StaffAtomBean. The shape follows the single-record holder in
 * DesignDetailInfo, except that resultObject is a List and several record fields (applyTime,
 * borthDate, isExistInInvite, publicImg, sendDate, sex, status) are typed Object instead of String
 * or boolean. Every method only reads or overwrites one field, so a caller fills the list, then
 * each record, then each staffAtom, and reads them back along the same path.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.List;

/**
 * Its nested classes are distinct types from DesignDetailInfo.ResultObjectBean and its
 * StaffAtomBean even where the fields match, so an instance of one cannot be passed where the
 * other is expected; moving data between them means copying field by field.
 */
public  class DesingnerInfo {


    /**
     * Null until set; an empty list and a null list are different states, and looping over
     * getResultObject() throws NullPointerException in the null case.
     */
    private List<ResultObjectBean> resultObject;

    /**
     * Returns the stored List itself, so adding or removing elements through it changes this
     * holder's contents.
     */
    public List<ResultObjectBean> getResultObject() {
        return resultObject;
    }

    /**
     * Keeps the caller's List reference without copying, so later changes the caller makes to that
     * list are seen here too.
     */
    public void setResultObject(List<ResultObjectBean> resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Static nested record type; each list element is an independent instance with its own
     * staffAtom.
     */
    public  static class ResultObjectBean {

        /**
         * applyTime and borthDate are Object here, so a String, a number or null may be stored;
         * callers must check with instanceof before treating them as text.
         */
        private Object applyTime;
        private Object borthDate;
        /**
         * Primitive counters default to 0, so a record whose counts were never set reads as having
         * zero counts.
         */
        private int commentNum;
        private String headImg;
        /**
         * isExistInInvite is an Object rather than a boolean, so it can be null; code that needs
         * true or false must check for a Boolean first, because casting null to Boolean and
         * unboxing it throws NullPointerException.
         */
        private Object isExistInInvite;
        private Object name;
        private Object phone;
        private Object publicImg;
        private int replyNum;
        private Object sendDate;
        /**
         * sex and status are Object on the record, while the nested StaffAtomBean keeps int sex
         * and int status; nothing links the two pairs.
         */
        private Object sex;
        private int spuNum;
        /**
         * Null until set, and each record in the list needs its own setStaffAtom call.
         */
        private StaffAtomBean staffAtom;
        private Object status;

        public Object getApplyTime() {
            return applyTime;
        }

        public Object getBorthDate() {
            return borthDate;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getHeadImg() {
            return headImg;
        }

        /**
         * Returns the raw Object, which may be null, a Boolean or any other value that was stored.
         */
        public Object getIsExistInInvite() {
            return isExistInInvite;
        }

        public Object getName() {
            return name;
        }

        public Object getPhone() {
            return phone;
        }

        public Object getPublicImg() {
            return publicImg;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public Object getSendDate() {
            return sendDate;
        }

        public Object getSex() {
            return sex;
        }

        public int getSpuNum() {
            return spuNum;
        }

        /**
         * Returns the stored reference, not a copy, so edits through it change this record.
         */
        public StaffAtomBean getStaffAtom() {
            return staffAtom;
        }

        public Object getStatus() {
            return status;
        }

        public void setApplyTime(Object applyTime) {
            this.applyTime = applyTime;
        }

        public void setBorthDate(Object borthDate) {
            this.borthDate = borthDate;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setIsExistInInvite(Object isExistInInvite) {
            this.isExistInInvite = isExistInInvite;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setPublicImg(Object publicImg) {
            this.publicImg = publicImg;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public void setSendDate(Object sendDate) {
            this.sendDate = sendDate;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public void setSpuNum(int spuNum) {
            this.spuNum = spuNum;
        }

        public void setStaffAtom(StaffAtomBean staffAtom) {
            this.staffAtom = staffAtom;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        /**
         * Same field names and types as DesignDetailInfo's StaffAtomBean, but declared separately,
         * so the two are not assignable to each other.
         */
        public  static class StaffAtomBean {

            /**
             * String-typed dates with no parsing or validation in this class.
             */
            private String birthDate;
            private String brandId;
            /**
             * Object-typed fields default to null and hold whatever was set; this class does not
             * fix their runtime type.
             */
            private Object channelId;
            private String constellation;
            private Object dimissionDate;
            private Object erpUniqueId;
            private String home;
            private Object imPassword;
            private Object isDele;
            private String jobNumber;
            private String joinDate;
            private String mobilePhone;
            private String nation;
            private String nickName;
            private String picId;
            private String portraitPicId;
            private String qq;
            private Object qrcodeId;
            private String realName;
            private String registerDate;
            private String roleId;
            /**
             * Primitive int fields read 0 both when set to 0 and when never set.
             */
            private int sex;
            private String staffId;
            private int status;
            private Object storageId;
            private String summary;
            private String wechatId;

            public String getBirthDate() {
                return birthDate;
            }

            public String getBrandId() {
                return brandId;
            }

            public Object getChannelId() {
                return channelId;
            }

            public String getConstellation() {
                return constellation;
            }

            public Object getDimissionDate() {
                return dimissionDate;
            }

            public Object getErpUniqueId() {
                return erpUniqueId;
            }

            public String getHome() {
                return home;
            }

            public Object getImPassword() {
                return imPassword;
            }

            public Object getIsDele() {
                return isDele;
            }

            public String getJobNumber() {
                return jobNumber;
            }

            public String getJoinDate() {
                return joinDate;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getNation() {
                return nation;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPicId() {
                return picId;
            }

            public String getPortraitPicId() {
                return portraitPicId;
            }

            public String getQq() {
                return qq;
            }

            public Object getQrcodeId() {
                return qrcodeId;
            }

            public String getRealName() {
                return realName;
            }

            public String getRegisterDate() {
                return registerDate;
            }

            public String getRoleId() {
                return roleId;
            }

            public int getSex() {
                return sex;
            }

            public String getStaffId() {
                return staffId;
            }

            public int getStatus() {
                return status;
            }

            public Object getStorageId() {
                return storageId;
            }

            public String getSummary() {
                return summary;
            }

            public String getWechatId() {
                return wechatId;
            }

            public void setBirthDate(String birthDate) {
                this.birthDate = birthDate;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public void setChannelId(Object channelId) {
                this.channelId = channelId;
            }

            public void setConstellation(String constellation) {
                this.constellation = constellation;
            }

            public void setDimissionDate(Object dimissionDate) {
                this.dimissionDate = dimissionDate;
            }

            public void setErpUniqueId(Object erpUniqueId) {
                this.erpUniqueId = erpUniqueId;
            }

            public void setHome(String home) {
                this.home = home;
            }

            public void setImPassword(Object imPassword) {
                this.imPassword = imPassword;
            }

            public void setIsDele(Object isDele) {
                this.isDele = isDele;
            }

            public void setJobNumber(String jobNumber) {
                this.jobNumber = jobNumber;
            }

            public void setJoinDate(String joinDate) {
                this.joinDate = joinDate;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }

            public void setPortraitPicId(String portraitPicId) {
                this.portraitPicId = portraitPicId;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public void setQrcodeId(Object qrcodeId) {
                this.qrcodeId = qrcodeId;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setRegisterDate(String registerDate) {
                this.registerDate = registerDate;
            }

            public void setRoleId(String roleId) {
                this.roleId = roleId;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setStaffId(String staffId) {
                this.staffId = staffId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStorageId(Object storageId) {
                this.storageId = storageId;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setWechatId(String wechatId) {
                this.wechatId = wechatId;
            }
        }
    }
}
