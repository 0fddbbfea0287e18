/*
 * Holds a list of summary records in the same bean style as StarDetailInfo. The outer class wraps
 * a List of ResultObjectBean, and each of those may hold a StarAtomBean. Getters and setters read
 * and assign fields directly with no validation or copying, so unset references stay null and the
 * int sex stays 0. Unlike in StarDetailInfo.ResultObjectBean, publicImg and starWorkDtos are typed
 * as Object here, so no work-list element type is declared for these records.
 */
package com.dalmetor.smart.commodity.entity;

import java.util.List;

/**
 * Outer wrapper that, unlike StarDetailInfo, holds a list, so an empty list and an unset null list
 * are separate states callers must both handle.
 */
public class StarInfo {

    /**
     * The setter stores this List and the getter returns the same List, so edits through either
     * reference are visible through the other.
     */
    private List<ResultObjectBean> resultObject;

    public List<ResultObjectBean> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<ResultObjectBean> resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Static nested type, distinct from StarDetailInfo.ResultObjectBean; an instance of one cannot
     * be assigned to the other even where field names match.
     */
    public static class ResultObjectBean {

        private String headImg;
        private Object num;
        /**
         * Object here rather than the String used in StarDetailInfo, so a reader expecting text
         * must check the runtime type first.
         */
        private Object publicImg;
        private Object publicImgId;
        private String sex;
        private StarAtomBean starAtom;
        /**
         * Object-typed with no element type declared, so whatever was stored must be inspected or
         * cast by the reader before it can be iterated.
         */
        private Object starWorkDtos;

        public String getHeadImg() {
            return headImg;
        }

        public Object getNum() {
            return num;
        }

        public Object getPublicImg() {
            return publicImg;
        }

        public Object getPublicImgId() {
            return publicImgId;
        }

        public String getSex() {
            return sex;
        }

        public StarAtomBean getStarAtom() {
            return starAtom;
        }

        public Object getStarWorkDtos() {
            return starWorkDtos;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setNum(Object num) {
            this.num = num;
        }

        public void setPublicImg(Object publicImg) {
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

        public void setStarWorkDtos(Object starWorkDtos) {
            this.starWorkDtos = starWorkDtos;
        }

        /**
         * Same sixteen fields as StarDetailInfo's StarAtomBean but a separate class, so converting
         * between the two means copying each field.
         */
        public static class StarAtomBean {

            private String birthDate;
            private String bloodType;
            private String brandId;
            private String constellation;
            private String height;
            private String joinDate;
            /**
             * Object-typed, while every other field here except sex is a String.
             */
            private Object mobilePhone;
            private String occupation;
            private String picId;
            private String portraitPicId;
            private String realName;
            /**
             * Primitive int that reads 0 when unset, unlike the String sex on the enclosing
             * ResultObjectBean, which reads null.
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
    }
}
