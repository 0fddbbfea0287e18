/*
 * Runs the send-coupon flow between a SendCouponView and a SendCouponModel, and is itself the
 * request callback for every call it starts. queryCustom stores the phone and sends a member
 * lookup tagged 0. A successful lookup parses the member into the model and shows it, while
 * response code 0 clears it. sendCoupon checks phone, then member, then task record, and only then
 * calls CouponApi with the stored appkey, brandId and staffId. After release the model and view
 * are null and the callbacks return without acting.
 */
package com.dalmetor.f.sendcoupon.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalmetor.coupon.request.CouponApi;
import com.dalmetor.f.sendcoupon.contract.SendCouponPresenter;
import com.dalmetor.f.sendcoupon.contract.SendCouponView;
import com.dalmetor.f.sendcoupon.model.SendCouponModel;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskRecordDto;
import com.dalmetor.util.ToastUtils2;
import com.yanzhenjie.nohttp.rest.Response;
import com.dalmetor.common.http.ResponseHandler;

import java.util.Map;

public class SendCouponPresenterImpl implements SendCouponPresenter,RequestCallback<String> {
    private Context context;
    private SendCouponModel model;
    private SendCouponView view;
    /**
     * Set once a non-null member has been shown, and cleared by response code 0 or a lookup that
     * finds no member. It decides
     * which toast a missing member produces.
     */
    private boolean customLoaded=false;
    public SendCouponPresenterImpl(SendCouponView view) {
        model = new SendCouponModel();
        this.view = view;
        this.context = view.getContext();
    }
    @Override
    public void submitCheck() {
        // Checks run phone first, then member, then the forbid flag; only a valid phone with a
        // member who is not blocked reaches showLoading.
        if (StringUtils.isPhoneNumber(model.phone)) {
            if (model.custom != null) {
                // orderForbid equal to 1 counts as blocked; a missing status object or flag counts
                // as allowed.
                if (model.custom.getSpecilaListStatusDto() != null
                        && model.custom.getSpecilaListStatusDto().getOrderForbid() != null
                        && model.custom.getSpecilaListStatusDto().getOrderForbid().intValue() == 1) {
                    ToastUtils2.showCenterToast(context,"该会员被屏蔽");
                } else {
                    view.showLoading();
                }
            } else {
                if (!customLoaded) {
                    ToastUtils2.showCenterToast(context,"该会员不存在");
                } else {
                    ToastUtils2.showCenterToast(context,"请输入完整的手机号");
                }
            }
        } else {
            ToastUtils2.showCenterToast(context,"请输入完整的手机号");
        }
    }

    /**
     * A null member shows the empty state and clears customLoaded. A non-null member sets it
     * before the forbid check.
     */
    private void showCustom(CustomDto customDto){
        if(customDto==null){
            customLoaded=false;
            view.showEmptyCustom();
        }else{
            customLoaded=true;
            try {
                // Same forbid test as submitCheck, so a blocked member never reaches
                // showCustomInfo.
                if(customDto.getSpecilaListStatusDto()!=null&&customDto.getSpecilaListStatusDto().getOrderForbid()!=null&&customDto.getSpecilaListStatusDto().getOrderForbid()==1){
                    view.showCustomForbidden();
                }else{
                    view.showCustomInfo(customDto);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }
    }


    @Override
    public void clearInput() {
        // An empty phone fails isPhoneNumber, so later submitCheck or sendCoupon calls stop at the
        // phone toast until a new lookup stores a number; the member object itself is kept.
        model.phone="";
        view.hideLoading();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void logRequest(String url, String reqParams, Map<String, Object> headers, Response<String> response) {
        ResponseHandler.log(url, reqParams, headers, response,context);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onResponseCode(int responseCode, Response<String> response) {
        // release() nulls both fields, so responses arriving afterwards are dropped here.
        if (model == null || view == null) {
            return;
        }
        // Code 0 resets member state exactly as a lookup returning no member does; code 1 goes to
        // the view; any other code is ignored.
        switch (responseCode) {
            case 0:
                customLoaded=false;
                model.custom=null;
                view.showEmptyCustom();
                break;
            case 1:
                view.onCheckError(responseCode, response);
                break;
        }
    }


    @Override
    public void onSuccess3(int tag, Response<String> response) {
        if (model == null || view == null) {
            return;
        }
        // tag 0: member lookup by phone, tag 1: coupon sent to the member
        switch (tag) {
            case 0:
                // The TypeToken keeps the generic ResultDto<CustomDto> type so Gson builds a
                // CustomDto for the result object instead of a generic map.
                ResultDto<CustomDto> customResultDto = JsonUtil.getInstance().fromJson(response.get(), new com.google.gson.reflect.TypeToken<ResultDto<CustomDto>>() {}.getType());
                // The model is updated before the view so submitCheck and sendCoupon see the same
                // member the screen shows.
                model.setCustom(customResultDto.getResultObject());
                showCustom(customResultDto.getResultObject());
                break;
            case 1:
                // Reads the member stored by the earlier lookup, so the id shown is that of the
                // member the coupon was sent to.
                String customId=model.custom.getCustomAtom().getCustomId();
                view.showCustomId(customId);
                break;
        }
    }


    @Override
    public void dismissLoading() {
        if (view == null) {
            return;
        }
        view.dismissLoading();
    }

    @Override
    public void setTaskRecord(ScrmSendcouponTaskRecordDto dto) {
        model.taskRecord=dto;
        view.showTaskRecord(dto);
    }

    @Override
    public void queryCustom(Context context, LocalStorage localStorage, String phone) {
        // The phone is stored before the request so validation already sees the typed number while
        // the lookup is pending.
        model.phone = phone;
        model.requestCoupon(context,localStorage,phone,this,0);
    }

    @Override
    public void release() {
        model=null;
        view=null;
    }

    @Override
    public void sendCoupon(LocalStorage localStorage) {
        if (!StringUtils.isPhoneNumber(model.phone)) {
            ToastUtils2.showCenterToast(context,"请输入完整的手机号");
            return;
        }
        if (model.custom == null) {
            if (!customLoaded) {
                ToastUtils2.showCenterToast(context,"该会员不存在");
            } else {
                ToastUtils2.showCenterToast(context,"请输入完整的手机号");
            }
            return;
        }
        // A coupon must have been chosen through setTaskRecord; a record without an atom or with
        // an empty couponId is rejected the same way.
        if(model.taskRecord == null || model.taskRecord.getAtom() == null || StringUtils.isEmpty(model.taskRecord.getAtom().getCouponId())){
            ToastUtils2.showCenterToast(context,"请选择优惠券");
            return;
        }
        // appkey, brandId and staffId are read from LocalStorage at send time rather than cached
        // in the model.
        String appkey = localStorage.getItem("appkey");
        String brandId = localStorage.getItem("brandId");
        String staffId = localStorage.getItem("staffId");
        String customId = model.custom.getCustomAtom().getCustomId();
        String couponId = model.taskRecord.getAtom().getCouponId();
        String taskRecordId = model.taskRecord.getAtom().getTaskRecordId();
        CouponApi.sendCouponToCustom(context, appkey,  brandId, staffId,  customId,couponId,taskRecordId,1, this);
    }
}
