/*
 * Plain state for the send-coupon flow: entered phone, looked-up member and chosen task record,
 * all public so the presenter reads and writes them directly.
 */
package com.dalmetor.f.sendcoupon.model;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskRecordDto;

public class SendCouponModel {
    public String phone;
    public CustomDto custom;
    public ScrmSendcouponTaskRecordDto taskRecord;

    public void setCustom(CustomDto customDto) {
        this.custom = customDto;
        // A null member leaves the previous phone in place; a non-null one replaces it with the
        // member's own mobile number.
        if(customDto!=null) {
            this.phone = customDto.getCustomAtom().getMobilePhone();
        }
    }
    public void requestCoupon(Context context,  LocalStorage localStorage,String phone,RequestCallback requestCallback,int id) {
        ApiRequests.queryCustomerByMobile(context,localStorage,phone,requestCallback,id);
    }
}
