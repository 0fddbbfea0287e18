/*
 * Callbacks the send-coupon presenter uses to show a member, an empty or forbidden member, a task
 * record, loading state, check errors and the served member's id, plus the Context used for
 * toasts.
 */
package com.dalmetor.f.sendcoupon.contract;

import android.content.Context;

import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskRecordDto;
import com.yanzhenjie.nohttp.rest.Response;

public interface SendCouponView {

    void showCustomId(String customId);
    void showCustomForbidden();
    void showCustomInfo(CustomDto customDto);
    void showEmptyCustom();
    void showLoading();
    void hideLoading();
    void dismissLoading();
    void showTaskRecord(ScrmSendcouponTaskRecordDto dto);
    void onCheckError(int code, Response<String> response);
    Context getContext();
}
