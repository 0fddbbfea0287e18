/*
 * Wraps one RefundMoneyDto holding three refundable amounts as strings; the wrapper adds nothing
 * else.
 */
package com.dalmetor.smart.shop.entity;

public class RefundShopPriceInfo {

    private RefundMoneyDto refundMoneyDto;

    public RefundMoneyDto getRefundMoneyDto() {
        return refundMoneyDto;
    }

    public void setRefundMoneyDto(RefundMoneyDto refundMoneyDto) {
        this.refundMoneyDto = refundMoneyDto;
    }

    /**
     * Non-static inner class, so it is created as info.new RefundMoneyDto(). Amounts are strings
     * and are never parsed or compared here, so nothing keeps canRefundMoney at or below
     * canRefundTotalMoney.
     */
    public class RefundMoneyDto {

        private String canRefundMoney;
        private String canRefundTotalMoney;
        private String mlingPrice;

        public String getCanRefundMoney() {
            return canRefundMoney;
        }

        public String getCanRefundTotalMoney() {
            return canRefundTotalMoney;
        }

        public String getMlingPrice() {
            return mlingPrice;
        }

        public void setCanRefundMoney(String canRefundMoney) {
            this.canRefundMoney = canRefundMoney;
        }

        public void setCanRefundTotalMoney(String canRefundTotalMoney) {
            this.canRefundTotalMoney = canRefundTotalMoney;
        }

        public void setMlingPrice(String mlingPrice) {
            this.mlingPrice = mlingPrice;
        }
    }
}
