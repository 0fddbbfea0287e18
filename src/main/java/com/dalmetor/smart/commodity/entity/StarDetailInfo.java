/*
 * Holds one detailed record as a tree of plain mutable beans. The outer class wraps a single
 * ResultObjectBean. That bean carries a StarAtomBean and a list of StarWorkDtosBean entries, and
 * each entry carries one WorkImgBean. Every class keeps only the implicit no-argument constructor,
 * and its getters and setters read or assign the field directly, with no validation, copying or
 * defaults beyond Java's own (null for references, 0 for int). Instances therefore start empty and
 * are filled field by field; no order of calls is required, and any field left unset stays null or
 * 0.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.List;

/**
 * Top-level wrapper whose only content is one ResultObjectBean; nothing here creates that bean, so
 * callers must check getResultObject() for null before descending.
 */
public class StarDetailInfo {

    /**
     * Null until setResultObject is called, and every nested type below is reached only through
     * this reference.
     */
    private ResultObjectBean resultObject;

    public ResultObjectBean getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Declared static, so it can be created with new StarDetailInfo.ResultObjectBean() without an
     * outer instance. It is a distinct type from StarInfo.ResultObjectBean even though most field
     * names match, so values move between the two only by copying field by field.
     */
    public static class ResultObjectBean {

        private String headImg;
        /**
         * Typed as Object, so any value can be stored here, and readers must test its runtime type
         * and null before using it as a number or a string.
         */
        private Object num;
        /**
         * Declared String here, whereas the otherwise similar StarInfo.ResultObjectBean declares
         * publicImg as Object.
         */
        private String publicImg;
        private Object publicImgId;
        /**
         * At this level sex is a String, but inside StarAtomBean it is an int; the two fields are
         * independent and nothing keeps them in step.
         */
        private String sex;
        private StarAtomBean starAtom;
        /**
         * The setter stores the caller's list and the getter returns that same list, so a caller's
         * later changes to it show up here. It is null, not empty, when never set.
         */
        private List<StarWorkDtosBean> starWorkDtos;

        public String getHeadImg() {
            return headImg;
        }

        public Object getNum() {
            return num;
        }

        public String getPublicImg() {
            return publicImg;
        }

        public Object getPublicImgId() {
            return publicImgId;
        }

        public String getSex() {
            return sex;
        }

        /**
         * Returns the stored bean itself rather than a copy, so setters called on the result
         * change this record.
         */
        public StarAtomBean getStarAtom() {
            return starAtom;
        }

        public List<StarWorkDtosBean> getStarWorkDtos() {
            return starWorkDtos;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setNum(Object num) {
            this.num = num;
        }

        public void setPublicImg(String publicImg) {
            this.publicImg = publicImg;
        }

        public void setPublicImgId(Object publicImgId) {
            this.publicImgId = publicImgId;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStarAtom(StarAtomBean starAtom) {
            this.starAtom = starAtom;
        }

        /**
         * Assigns the reference as given, so passing null clears the works, and passing a list the
         * caller still holds shares it with the caller.
         */
        public void setStarWorkDtos(List<StarWorkDtosBean> starWorkDtos) {
            this.starWorkDtos = starWorkDtos;
        }

        /**
         * Static nested bean of plain attributes. All fields are Strings except mobilePhone
         * (Object) and sex (int), so height, weight and the dates are kept as text, and any
         * parsing is left to the caller.
         */
        public static class StarAtomBean {

            private String birthDate;
            private String bloodType;
            private String brandId;
            private String constellation;
            private String height;
            private String joinDate;
            /**
             * Object-typed, so unlike the neighbouring String fields it accepts any runtime type.
             */
            private Object mobilePhone;
            private String occupation;
            private String picId;
            private String portraitPicId;
            private String realName;
            /**
             * Primitive int, so an unset value reads as 0 and cannot be told apart from an
             * explicit 0; the String sex on ResultObjectBean instead stays null when unset.
             */
            private int sex;
            private String starId;
            private String summary;
            private String weight;
            private String worksId;

            public String getBirthDate() {
                return birthDate;
            }

            public String getBloodType() {
                return bloodType;
            }

            public String getBrandId() {
                return brandId;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getHeight() {
                return height;
            }

            public String getJoinDate() {
                return joinDate;
            }

            public Object getMobilePhone() {
                return mobilePhone;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getPicId() {
                return picId;
            }

            public String getPortraitPicId() {
                return portraitPicId;
            }

            public String getRealName() {
                return realName;
            }

            public int getSex() {
                return sex;
            }

            public String getStarId() {
                return starId;
            }

            public String getSummary() {
                return summary;
            }

            public String getWeight() {
                return weight;
            }

            public String getWorksId() {
                return worksId;
            }

            public void setBirthDate(String birthDate) {
                this.birthDate = birthDate;
            }

            public void setBloodType(String bloodType) {
                this.bloodType = bloodType;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public void setConstellation(String constellation) {
                this.constellation = constellation;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setJoinDate(String joinDate) {
                this.joinDate = joinDate;
            }

            public void setMobilePhone(Object mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }

            public void setPortraitPicId(String portraitPicId) {
                this.portraitPicId = portraitPicId;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setStarId(String starId) {
                this.starId = starId;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setWorksId(String worksId) {
                this.worksId = worksId;
            }
        }

        /**
         * One entry of ResultObjectBean's work list, holding a name, an image id and a nested
         * WorkImgBean. workImgId and workImg are set independently, and no code here relates one
         * to the other.
         */
        public static class StarWorkDtosBean {
            private WorkImgBean workImg;
            private String workImgId;
            private String workName;

            public WorkImgBean getWorkImg() {
                return workImg;
            }

            public String getWorkImgId() {
                return workImgId;
            }

            public String getWorkName() {
                return workName;
            }

            public void setWorkImg(WorkImgBean workImg) {
                this.workImg = workImg;
            }

            public void setWorkImgId(String workImgId) {
                this.workImgId = workImgId;
            }

            public void setWorkName(String workName) {
                this.workName = workName;
            }

            /**
             * Deepest nested bean. Only brandPicId, cacheVersion and url are Strings, and height
             * and width are ints; every other field is Object and accepts any value.
             */
            public static class WorkImgBean {

                /**
                 * Each Object field from here on must be checked for null and for its runtime type
                 * before use, since the declared type says nothing about what was stored.
                 */
                private Object beUse;
                private Object brandId;
                private String brandPicId;
                private String cacheVersion;
                private Object catalogId;
                private Object deleted;
                private Object fullName;
                /**
                 * Primitive, so it reads 0 when never set. A ratio such as width / height in int
                 * arithmetic throws ArithmeticException while height is still 0.
                 */
                private int height;
                private Object jobState;
                private Object lastModifyTime;
                private Object mediaId;
                private Object picName;
                private Object picSize;
                private Object snapshotId;
                private Object suffix;
                private Object transCodeId;
                private Object type;
                private Object uploadTime;
                private String url;
                private Object userId;
                private Object videoUrl;
                /**
                 * Like height, defaults to 0. For a stored 800 by 600 image, getWidth() returns
                 * 800 and getHeight() returns 600, while an unset pair returns 0 and 0.
                 */
                private int width;

                public Object getBeUse() {
                    return beUse;
                }

                public Object getBrandId() {
                    return brandId;
                }

                public String getBrandPicId() {
                    return brandPicId;
                }

                public String getCacheVersion() {
                    return cacheVersion;
                }

                public Object getCatalogId() {
                    return catalogId;
                }

                public Object getDeleted() {
                    return deleted;
                }

                public Object getFullName() {
                    return fullName;
                }

                public int getHeight() {
                    return height;
                }

                public Object getJobState() {
                    return jobState;
                }

                public Object getLastModifyTime() {
                    return lastModifyTime;
                }

                public Object getMediaId() {
                    return mediaId;
                }

                public Object getPicName() {
                    return picName;
                }

                public Object getPicSize() {
                    return picSize;
                }

                public Object getSnapshotId() {
                    return snapshotId;
                }

                public Object getSuffix() {
                    return suffix;
                }

                public Object getTransCodeId() {
                    return transCodeId;
                }

                public Object getType() {
                    return type;
                }

                public Object getUploadTime() {
                    return uploadTime;
                }

                public String getUrl() {
                    return url;
                }

                public Object getUserId() {
                    return userId;
                }

                public Object getVideoUrl() {
                    return videoUrl;
                }

                public int getWidth() {
                    return width;
                }

                public void setBeUse(Object beUse) {
                    this.beUse = beUse;
                }

                public void setBrandId(Object brandId) {
                    this.brandId = brandId;
                }

                public void setBrandPicId(String brandPicId) {
                    this.brandPicId = brandPicId;
                }

                public void setCacheVersion(String cacheVersion) {
                    this.cacheVersion = cacheVersion;
                }

                public void setCatalogId(Object catalogId) {
                    this.catalogId = catalogId;
                }

                public void setDeleted(Object deleted) {
                    this.deleted = deleted;
                }

                public void setFullName(Object fullName) {
                    this.fullName = fullName;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setJobState(Object jobState) {
                    this.jobState = jobState;
                }

                public void setLastModifyTime(Object lastModifyTime) {
                    this.lastModifyTime = lastModifyTime;
                }

                public void setMediaId(Object mediaId) {
                    this.mediaId = mediaId;
                }

                public void setPicName(Object picName) {
                    this.picName = picName;
                }

                public void setPicSize(Object picSize) {
                    this.picSize = picSize;
                }

                public void setSnapshotId(Object snapshotId) {
                    this.snapshotId = snapshotId;
                }

                public void setSuffix(Object suffix) {
                    this.suffix = suffix;
                }

                public void setTransCodeId(Object transCodeId) {
                    this.transCodeId = transCodeId;
                }

                public void setType(Object type) {
                    this.type = type;
                }

                public void setUploadTime(Object uploadTime) {
                    this.uploadTime = uploadTime;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setUserId(Object userId) {
                    this.userId = userId;
                }

                public void setVideoUrl(Object videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }
    }
}
