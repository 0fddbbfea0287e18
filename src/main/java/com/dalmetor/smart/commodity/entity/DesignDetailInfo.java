/*
 * Holds one result record as mutable state: the outer object wraps a single ResultObjectBean,
 * which in turn carries counts, text fields, loosely typed values and one nested StaffAtomBean. No
 * method here computes or validates anything; every getter returns the field as stored and every
 * setter overwrites it. A caller builds the graph top-down by setting resultObject, then its
 * staffAtom, and reads it back along the same path. Instances share nothing except the references
 * a caller passes in, and no method is synchronized.
 */
package com.dalmetor.smart.commodity.entity;

/**
 * Top-level holder with exactly one field; a freshly constructed instance has resultObject null,
 * so a chain like getResultObject().getStaffAtom() must check each step for null or it throws
 * NullPointerException.
 */
public  class DesignDetailInfo {


    private ResultObjectBean resultObject;

    /**
     * Returns the same ResultObjectBean instance that was last set, not a copy, so changes made
     * through the returned object are visible to every other holder of this DesignDetailInfo.
     */
    public ResultObjectBean getResultObject() {
        return resultObject;
    }

    /**
     * Replaces the whole nested record at once; null is accepted and clears it.
     */
    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Static nested class, so it can be created with new DesignDetailInfo.ResultObjectBean()
     * without an enclosing instance, and it holds no link back to the DesignDetailInfo that
     * contains it.
     */
    public  static class ResultObjectBean {

        /**
         * Date-like values here (applyTime, borthDate, sendDate) are kept as plain strings; this
         * class does no parsing, ordering or format check, so whatever text is set is returned
         * unchanged.
         */
        private String applyTime;
        private String borthDate;
        /**
         * commentNum, replyNum and spuNum are primitive ints, so an instance that never had them
         * set reports 0, and a real zero cannot be told apart from an unset value.
         */
        private int commentNum;
        private String headImg;
        /**
         * Primitive boolean that defaults to false; it is read through isIsExistInInvite and
         * written through setIsExistInInvite.
         */
        private boolean isExistInInvite;
        /**
         * name and phone are declared as Object, so any value type can be stored; code reading
         * them must test with instanceof or cast, and a wrong cast fails with ClassCastException
         * in the caller.
         */
        private Object name;
        private Object phone;
        private String publicImg;
        private int replyNum;
        private String sendDate;
        /**
         * sex is a String here while the nested StaffAtomBean keeps its own sex as an int; the two
         * are separate values and this class never keeps them in step.
         */
        private String sex;
        private int spuNum;
        /**
         * Nested staff record, null until setStaffAtom is called.
         */
        private StaffAtomBean staffAtom;
        /**
         * status is a String here, but StaffAtomBean.status is an int; the two fields are
         * independent.
         */
        private String status;

        public String getApplyTime() {
            return applyTime;
        }

        public String getBorthDate() {
            return borthDate;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getHeadImg() {
            return headImg;
        }

        public Object getName() {
            return name;
        }

        public Object getPhone() {
            return phone;
        }

        public String getPublicImg() {
            return publicImg;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public String getSendDate() {
            return sendDate;
        }

        public String getSex() {
            return sex;
        }

        public int getSpuNum() {
            return spuNum;
        }

        /**
         * Returns the stored StaffAtomBean reference itself, so edits made through it change this
         * record.
         */
        public StaffAtomBean getStaffAtom() {
            return staffAtom;
        }

        public String getStatus() {
            return status;
        }

        public boolean isIsExistInInvite() {
            return isExistInInvite;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setBorthDate(String borthDate) {
            this.borthDate = borthDate;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setIsExistInInvite(boolean isExistInInvite) {
            this.isExistInInvite = isExistInInvite;
        }

        /**
         * Accepts any Object, including null; no type is enforced on the way in.
         */
        public void setName(Object name) {
            this.name = name;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setPublicImg(String publicImg) {
            this.publicImg = publicImg;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSpuNum(int spuNum) {
            this.spuNum = spuNum;
        }

        public void setStaffAtom(StaffAtomBean staffAtom) {
            this.staffAtom = staffAtom;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Static nested class holding the staff-level fields; it keeps no reference to the
         * ResultObjectBean that contains it, so one StaffAtomBean instance can be attached to
         * several records, and a change made through any of them shows up in all.
         */
        public  static class StaffAtomBean {

            /**
             * Date fields here (birthDate, joinDate, registerDate) are stored as strings with no
             * parsing, ordering or range checks.
             */
            private String birthDate;
            private String brandId;
            /**
             * The Object-typed fields (channelId, dimissionDate, erpUniqueId, imPassword, isDele,
             * qrcodeId, storageId) accept any value and default to null; callers must check the
             * runtime type before using them.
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
             * sex and status are primitive ints that default to 0, so 0 is also what a record
             * reports when they were never set.
             */
            private int sex;
            /**
             * Identifier kept as a String, so comparisons must use equals rather than ==.
             */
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
