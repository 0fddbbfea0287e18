/*
 * Describes one coupon: its ids, name, status, delete mark, face value and usage threshold as
 * MoneyInfo, receiver count, applicable user type, task id and several date strings. Accessors
 * store and return fields directly, with no validation or parsing. The class is Serializable, so
 * serializing it also serializes both MoneyInfo fields, which needs MoneyInfo to be Serializable
 * too.
 */
package com.dalmetor.comm.entity;

import java.io.Serializable;

public class CouponAtom implements Serializable {


    /**
     * 优惠券表
     *
     */
        private String beginDate;
        /**
         * Boxed ids and numbers are null when never set; unboxing them, for example into a long,
         * would then throw NullPointerException.
         */
        private Long brandId;
        private Long couponId;
        private String couponName;
        /**
         * couponStatus and deleteMark are stored as given; no allowed values are checked here.
         */
        private Integer couponStatus;
        private String createDate;
        private Integer deleteMark;
        private MoneyInfo denomination;
        /**
         * Dates are plain strings; no format is enforced, and nothing here checks that an end date
         * follows a begin or start date.
         */
        private String endDate;
        private Integer receivePeopleMount;
        private String startDate;
        private String stopDate;
        private String taskId;
        private MoneyInfo useCondition;
        /**
         * usePeopleType is an unrestricted Integer code, read and written without any check.
         */
        private Integer usePeopleType;


        //开始时间
        public String getBeginDate() {
            // beginDate and startDate are separate fields despite sharing the same label; setting
            // one leaves the other unchanged.
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        //品牌id
        public Long getBrandId() {
            return brandId;
        }

        public void setBrandId(Long brandId) {
            this.brandId = brandId;
        }

        //优惠券id
        public Long getCouponId() {
            return couponId;
        }

        public void setCouponId(Long couponId) {
            this.couponId = couponId;
        }

        //优惠券名称
        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        // 优惠券状态
        public Integer getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(Integer couponStatus) {
            this.couponStatus = couponStatus;
        }

        //创建时间
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        //删除标记
        public Integer getDeleteMark() {
            return deleteMark;
        }

        public void setDeleteMark(Integer deleteMark) {
            this.deleteMark = deleteMark;
        }

        //优惠券票面金额
        public MoneyInfo getDenomination() {
            // Returns the stored MoneyInfo reference, so changes made through it affect this
            // coupon.
            return denomination;
        }

        public void setDenomination(MoneyInfo denomination) {
            this.denomination = denomination;
        }

        // 结束时间
        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        //领取人数
        public Integer getReceivePeopleMount() {
            return receivePeopleMount;
        }

        public void setReceivePeopleMount(Integer receivePeopleMount) {
            this.receivePeopleMount = receivePeopleMount;
        }

        //开始时间
        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        //停止时间
        public String getStopDate() {
            return stopDate;
        }

        public void setStopDate(String stopDate) {
            this.stopDate = stopDate;
        }

        //任务id
        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        //满额使用金额
        public MoneyInfo getUseCondition() {
            // Like denomination, returns the stored reference, and it stays null until
            // setUseCondition is called.
            return useCondition;
        }

        public void setUseCondition(MoneyInfo useCondition) {
            this.useCondition = useCondition;
        }

        //使用范围
        public Integer getUsePeopleType() {
            return usePeopleType;
        }

        public void setUsePeopleType(Integer usePeopleType) {
            this.usePeopleType = usePeopleType;
        }
}
