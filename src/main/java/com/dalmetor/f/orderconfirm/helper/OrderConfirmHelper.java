/*
 * Forwards each order-confirmation request to one of two static request classes and keeps no
 * fields, so one instance can be shared and its methods called in any order. Every method is void,
 * so results reach only the RequestCallback passed in. The three open methods all end in the same
 * cart-preview call and differ only in which values are fixed and which come from the caller.
 */
package com.dalmetor.f.orderconfirm.helper;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.smart.shop.activity.OrderConfirmActivity;
import com.dalmetor.smart.shop.entity.CustomAddressDto;

/**
 * Thin pass-through to ApiRequests and com.dalmetor.api.request.ApiRequests. Lable is handed on unchanged with each
 * request. The first six methods are named after the request they send.
 */
public class OrderConfirmHelper {


    public void submitCashierOrder(Context context,LocalStorage localStorage,String bizUniqueId,String ext, RequestCallback requestCallback,int Lable) {
        ApiRequests.submitCashierOrder(context, localStorage, bizUniqueId, ext, requestCallback,Lable);
    }
    public void queryCustomerByMobile(Context context,LocalStorage localStorage,String mobilePhone, RequestCallback requestCallback,int Lable) {
        ApiRequests.queryCustomerByMobile(context, localStorage, mobilePhone, requestCallback,Lable);
    }

    public void queryOrderSum(Context context,LocalStorage localStorage,String customId,String orderSumMoney, RequestCallback requestCallback,int Lable) {
        ApiRequests.queryOrderSum(context,localStorage,customId,orderSumMoney, requestCallback, Lable);
    }

    /**
     * Unlike its neighbours this sends neither LocalStorage nor a label; only the context, the
     * type number and the callback are passed.
     */
    public void queryStorageTactics(Context context,int type, RequestCallback requestCallback) {
        com.dalmetor.api.request.ApiRequests.queryStorageTactics(context,type, requestCallback);
    }

    /**
     * Every address field is taken from customAddressDto and is sent as null when it is null. The
     * leaveMessage string is passed on as given either way.
     */
    public void submitOrder(Context context,LocalStorage localStorage, RequestCallback requestCallback, int Lable,
                                  CustomAddressDto.CustomAddressAtomBean customAddressDto,String cartGoods,
                                  String mobilePhone,String customId,
                                  String receiveWay,String couponRefId,long integral,String receiveMan,
                                  String receivePhone,
                                  String leaveMessage,
                                  String firstSinglePrePrice,String couponCode,String mallPrice,boolean isCustomeDiscount) {
        // Each address value needs its own null check because the whole address object is
        // optional; leaving one out would throw when no address is given.
        com.dalmetor.api.request.ApiRequests.submitOrder(context, localStorage, requestCallback,cartGoods,
                mobilePhone,customId,
                customAddressDto==null?null:customAddressDto.getAddressId(),
                receiveWay,customAddressDto==null?null:customAddressDto.getDetailAddress(),couponRefId,
                        integral,receiveMan,
                receivePhone,customAddressDto==null?null:customAddressDto.getProvinceCode(),customAddressDto==null?null:customAddressDto.getCityCode(),customAddressDto==null?null:customAddressDto.getAreaCode(),
                        leaveMessage,customAddressDto==null?null:customAddressDto.getLongitude(),customAddressDto==null?null:customAddressDto.getLatitude(),
                firstSinglePrePrice,couponCode,mallPrice,isCustomeDiscount,Lable);
    }


    /**
     * Sent through the com.dalmetor.net class with the caller's label, like the first three
     * methods.
     */
    public void queryPosViewConfig(Context context,LocalStorage localStorage, RequestCallback requestCallback,int Lable) {
        ApiRequests.queryPosViewConfig(context, localStorage, requestCallback,Lable);
    }


    /**
     * Fills the tel and imei slots of the cart preview with empty strings, sends an empty code and
     * passes true for the two flags after the code. The activity itself serves as the context.
     */
    public void openActivitySelect(OrderConfirmActivity orderConfirmActivity, LocalStorage localStorage, RequestCallback requestCallback, String customId, String requestSource,int Lable,boolean isCodeUsedForMkt,boolean isAnyActivityUsedForTicket,boolean isMkt) {
        com.dalmetor.api.request.ApiRequests.previewCart(orderConfirmActivity, localStorage, requestCallback,customId, requestSource,"","",Lable,"",true,true,
                isCodeUsedForMkt,
                isAnyActivityUsedForTicket,
                isMkt);
    }

    /**
     * Differs from openActivitySelect in three places: the tel slot gets null instead of an empty
     * string, the caller's code is sent, and the flag after the isDefaultUsePromotlActivities slot
     * is false.
     */
    public void openCouponSelect(Context context, LocalStorage localStorage, RequestCallback requestCallback, String customId, String requestSource,String code,int Lable,boolean isCodeUsedForMkt,boolean isAnyActivityUsedForTicket,boolean isMkt) {
        com.dalmetor.api.request.ApiRequests.previewCart(context, localStorage, requestCallback,customId, requestSource,null,"",Lable,code,true,false,
                isCodeUsedForMkt,
                isAnyActivityUsedForTicket,
                isMkt);
    }

    /**
     * Only this variant lets the caller choose tel, imei, code and the first flag, so it is the
     * one to use when those values must reach the preview.
     */
    public void openOrderDetail(Context context, LocalStorage localStorage, RequestCallback requestCallback, String customId, String requestSource,String tel,String imei,int Lable,String code,boolean isDefaultUsePromotlActivities,boolean isCodeUsedForMkt,boolean isAnyActivityUsedForTicket,boolean isMkt) {
        // imei+"" always passes a non-null string, so a null imei arrives as the text "null". The
        // second flag is always false.
        com.dalmetor.api.request.ApiRequests.previewCart(context, localStorage, requestCallback,customId, requestSource,tel,imei+"",Lable,code,isDefaultUsePromotlActivities,
                false,
                isCodeUsedForMkt,isAnyActivityUsedForTicket,isMkt);
    }


}
