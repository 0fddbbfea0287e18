/*
 * Operations a send-coupon screen calls: look up a member by phone, validate and send a coupon,
 * attach a task record, clear input, dismiss loading and release.
 */
package com.dalmetor.f.sendcoupon.contract;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskRecordDto;

/**
 * 发优惠券
 *
 */
public interface SendCouponPresenter {
    void sendCoupon(LocalStorage localStorage);
    void submitCheck();
    void clearInput();
    void dismissLoading();
    void queryCustom(Context context, LocalStorage localStorage, String phone);
    void release();
    void setTaskRecord(ScrmSendcouponTaskRecordDto dto);
}
