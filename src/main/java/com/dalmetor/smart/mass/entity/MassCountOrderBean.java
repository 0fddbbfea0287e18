/*
 * Carries order data for a mass message: one OrderAtom plus a list of OrderAtom items, each a flat
 * set of strings with a MoneyInfo total and an Integer amount. The beans only store values; dates,
 * ids and phone numbers stay as raw strings, and nothing is parsed, checked or computed here.
 * OrderAtom is an inner, non-static class, so code that builds one directly needs an enclosing
 * MassCountOrderBean instance.
 */
package com.dalmetor.smart.mass.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

public class MassCountOrderBean {

    /**
     * The single order is set independently of orderItemDtoList, so either may be null while the
     * other is filled.
     */
    private OrderAtom orderAtom;

    /**
     * The setter stores the given list reference and the getter returns that same reference, so a
     * caller's later changes to the list show in this bean.
     */
    private List<OrderAtom> orderItemDtoList;

    public OrderAtom getOrderAtom() {
        return orderAtom;
    }

    public List<OrderAtom> getOrderItemDtoList() {
        return orderItemDtoList;
    }

    public void setOrderAtom(OrderAtom orderAtom) {
        this.orderAtom = orderAtom;
    }

    public void setOrderItemDtoList(List<OrderAtom> orderItemDtoList) {
        this.orderItemDtoList = orderItemDtoList;
    }

    /**
     * Because this is a non-static inner class, creating one outside the bean takes the form
     * bean.new OrderAtom(), and each instance keeps a reference to that enclosing bean.
     */
    public class OrderAtom {
        private String brandName;
        private String brandSkuId;
        private String comdNames;
        /**
         * commitDate and createDate are plain strings with no enforced format, so sorting or
         * comparing them means parsing them first.
         */
        private String commitDate;
        /**
         * The money total is held as a MoneyInfo object rather than a number, and is null until
         * set.
         */
        private MoneyInfo sumSaleReducePrice;
        private String createDate;
        private String customId;
        private String mainPicUrl;
        private String orderId;
        private String serveShopName;
        private String serveGuideName;
        private String memberName;
        private String memberPhone;

        /**
         * This is a boxed Integer, so it is null rather than 0 when no value was set, and unboxing
         * it without a check throws NullPointerException.
         */
        private Integer sumAmount;

        public String getBrandName() {
            return brandName;
        }

        public String getBrandSkuId() {
            return brandSkuId;
        }

        public String getComdNames() {
            return comdNames;
        }

        public String getCommitDate() {
            return commitDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCustomId() {
            return customId;
        }

        public String getMainPicUrl() {
            return mainPicUrl;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getServeGuideName() {
            return serveGuideName;
        }

        public String getServeShopName() {
            return serveShopName;
        }

        public Integer getSumAmount() {
            return sumAmount;
        }

        public MoneyInfo getSumSaleReducePrice() {
            return sumSaleReducePrice;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setBrandSkuId(String brandSkuId) {
            this.brandSkuId = brandSkuId;
        }

        public void setComdNames(String comdNames) {
            this.comdNames = comdNames;
        }

        public void setCommitDate(String commitDate) {
            this.commitDate = commitDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public void setMainPicUrl(String mainPicUrl) {
            this.mainPicUrl = mainPicUrl;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setMemberPhone(String memberPhone) {
            this.memberPhone = memberPhone;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setServeGuideName(String serveGuideName) {
            this.serveGuideName = serveGuideName;
        }

        public void setServeShopName(String serveShopName) {
            this.serveShopName = serveShopName;
        }

        public void setSumAmount(Integer sumAmount) {
            this.sumAmount = sumAmount;
        }

        public void setSumSaleReducePrice(MoneyInfo sumSaleReducePrice) {
            this.sumSaleReducePrice = sumSaleReducePrice;
        }
    }
}
