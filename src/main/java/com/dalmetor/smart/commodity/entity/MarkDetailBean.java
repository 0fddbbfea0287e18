/*
 * Carries a brandSpuId with a list of activity records. Each record holds an activity name, an id,
 * a numeric type, an enabled flag and a list of per-SKU entries with color, size, merchant code,
 * creation date and three MoneyInfo prices. The classes only store and return what they are given:
 * there are no checks, defaults or derived values, and setters keep the caller's list and object
 * references, not copies. Both record types are inner, not static, classes, so creating one from
 * outside needs an enclosing instance, as in bean.new MarkDetailBeanResult() and result.new
 * SkuBackDto().
 */
package com.dalmetor.smart.commodity.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.util.List;

public class MarkDetailBean {
    private String brandSpuId;

    /**
     * Null until setActivityInDtos is called, so an empty list and a missing list stay distinct,
     * and callers iterating it must check for null first.
     */
    private List<MarkDetailBeanResult> activityInDtos;

    public List<MarkDetailBeanResult> getActivityInDtos() {
        return activityInDtos;
    }

    public String getBrandSpuId() {
        return brandSpuId;
    }

    public void setActivityInDtos(List<MarkDetailBeanResult> activityInDtos) {
        this.activityInDtos = activityInDtos;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to the MarkDetailBean it was
     * created from, so a MarkDetailBean must exist before any result can be made.
     */
    public class MarkDetailBeanResult {
        private String activityName;
        private String activityId;
        /**
         * Primitive int, so a type that was never set reads as 0 and cannot be told apart from a
         * real 0.
         */
        private int type;
        /**
         * Boxed Boolean, so it has three states and an unset value is null; using it directly in
         * an if or with ! unboxes it and throws NullPointerException.
         */
        private Boolean availableEnabled;
        private List<SkuBackDto> skuBackDtoList;


        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public Boolean getAvailableEnabled() {
            return availableEnabled;
        }

        public List<SkuBackDto> getSkuBackDtoList() {
            return skuBackDtoList;
        }

        public int getType() {
            return type;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setAvailableEnabled(Boolean availableEnabled) {
            this.availableEnabled = availableEnabled;
        }

        public void setSkuBackDtoList(List<SkuBackDto> skuBackDtoList) {
            this.skuBackDtoList = skuBackDtoList;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Inner class of MarkDetailBeanResult, so each SKU entry is bound to one result object
         * and, through it, to one MarkDetailBean.
         */
        public class SkuBackDto {
            private String brandSkuId;// skuId
            private String colorCode;
            private String colorId;
            private String colorName;
            private String createDate;
            private String merchantCode;
            /**
             * The three MoneyInfo prices are independent fields; nothing here relates sale,
             * settlement and tag price to each other, and each is null until set.
             */
            private MoneyInfo salePrice;// 售价
            private MoneyInfo sellPrice;// 结算价
            private String sizeCode;
            private String sizeId;
            private String sizeName;
            private MoneyInfo suggestPrice;// 吊牌

            public String getBrandSkuId() {
                return brandSkuId;
            }

            public String getColorCode() {
                return colorCode;
            }

            public String getColorId() {
                return colorId;
            }

            public String getColorName() {
                return colorName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getMerchantCode() {
                return merchantCode;
            }

            public MoneyInfo getSalePrice() {
                return salePrice;
            }

            public MoneyInfo getSellPrice() {
                return sellPrice;
            }

            public String getSizeCode() {
                return sizeCode;
            }

            public String getSizeId() {
                return sizeId;
            }

            public String getSizeName() {
                return sizeName;
            }

            public MoneyInfo getSuggestPrice() {
                return suggestPrice;
            }

            public void setBrandSkuId(String brandSkuId) {
                this.brandSkuId = brandSkuId;
            }

            public void setColorCode(String colorCode) {
                this.colorCode = colorCode;
            }

            public void setColorId(String colorId) {
                this.colorId = colorId;
            }

            public void setColorName(String colorName) {
                this.colorName = colorName;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setMerchantCode(String merchantCode) {
                this.merchantCode = merchantCode;
            }

            public void setSalePrice(MoneyInfo salePrice) {
                this.salePrice = salePrice;
            }

            public void setSellPrice(MoneyInfo sellPrice) {
                this.sellPrice = sellPrice;
            }

            public void setSizeCode(String sizeCode) {
                this.sizeCode = sizeCode;
            }

            public void setSizeId(String sizeId) {
                this.sizeId = sizeId;
            }

            public void setSizeName(String sizeName) {
                this.sizeName = sizeName;
            }

            public void setSuggestPrice(MoneyInfo suggestPrice) {
                this.suggestPrice = suggestPrice;
            }
        }
    }
}
