/*
 * Declares what an order-confirmation screen must offer to the code driving it. It covers display
 * callbacks for messages, errors, login expiry, the customer, marketing activities, payment,
 * storage tactics, POS configuration, amounts and integral. It also has getContext, getPresenter,
 * setLoading and isSubmitting. onResponseCode and logRequest receive the raw nohttp Response so
 * the screen can react to and record status codes itself.
 */
package com.dalmetor.f.orderconfirm.view;

import android.content.Context;

import com.dalmetor.comm.base.OnActionListener;
import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.comm.entity.OrderIntegralDto;
import com.dalmetor.comm.entity.PosConfigInfo;
import com.dalmetor.comm.entity.orderconfirm.StorageTacticsAtom;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.shop.entity.AmountCalculation;
import com.dalmetor.smart.shop.entity.MktActivityTotalDto;
import com.dalmetor.smart.shop.entity.PaymentBean;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

public interface OrderConfirmView {

    void showToast(String message);

    void refreshPage();

    void showErrorMessage(String message);

    void showLoginExpired(String message);

    void showCustomInfo(CustomDto customDto);

    void dismissDialog();

    Context getContext();

    void toLogin();

    void onOrderSubmitted(String orderId, String payAmount);

    void showMktActivityDetail(MktActivityTotalDto mktActivityTotalDto);

    void setLoading(boolean b);
    OnActionListener getPresenter();

    void showPayment(PaymentBean paymentBean);

    void onResponseCode(int what, Response<String> response);

    void logRequest(String requestTime,String apiName,Map<String, String> params, Response<String> response);

    void showStorageTactics(StorageTacticsAtom storageTacticsAtom);

    void showPosConfig(PosConfigInfo posConfigInfo);
    boolean isSubmitting();

    void showAmountCalculation(AmountCalculation amountCalculation);

    /**
     * Receives the whole ResultDto wrapper, whereas showAmountCalculation takes the unwrapped
     * AmountCalculation.
     */
    void showAmountResult(ResultDto<AmountCalculation> resultDto);

    void showOrderIntegral(OrderIntegralDto orderIntegralDto);

    void showMktActivityTotal(MktActivityTotalDto mktActivityTotalDto);
}
