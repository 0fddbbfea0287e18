/*
 * Drives the order-confirmation screen by turning the cart into a JSON string (cartJson), sending
 * it with the helper's requests, and turning the responses into view updates. Each request passes
 * an integer action type plus this object as the callback, and onSuccess3 dispatches on that
 * number: 0 customer, 1 amount with activities, 2 order detail, 3 storage tactics, 4 integral, 6
 * POS config, 7 submitted order, 8 activity total, 9 payment. loadCartFromMaps must run first
 * because it creates shopCartDtos and the first cartJson. updateCartFromActivityTotal,
 * changeItemActivity and appendGiftSkus later rewrite cartJson from that list. Activity choices
 * are mirrored into the shared CouponSelectDialog instance, and full-gift activities are shown
 * through a lazily added GiftFragment.
 */
package com.dalmetor.order.confirm.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.comm.entity.OrderIntegralDto;
import com.dalmetor.comm.entity.PosConfigInfo;
import com.dalmetor.comm.entity.orderconfirm.SingleActvityDto;
import com.dalmetor.comm.entity.orderconfirm.StorageTacticsAtom;
import com.dalmetor.util.ListUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.shop.state.CartManager;
import com.dalmetor.f.orderconfirm.helper.OrderConfirmHelper;
import com.dalmetor.f.orderconfirm.view.OrderConfirmView;
import com.dalmetor.api.request.CouponSelectDialog;
import com.dalmetor.order.result.GiftFragment;
import com.dalmetor.smart.shop.activity.OrderConfirmActivity;
import com.dalmetor.smart.shop.entity.AmountCalculation;
import com.dalmetor.smart.shop.entity.ConfirmOrderResultInfo;
import com.dalmetor.smart.shop.entity.CustomAddressDto;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;
import com.dalmetor.smart.shop.entity.LockGiftInfo;
import com.dalmetor.smart.shop.entity.MktActivityTotalDto;
import com.dalmetor.smart.shop.entity.MktOrderActivityDto;
import com.dalmetor.smart.shop.entity.MktSkuActivityInDto;
import com.dalmetor.smart.shop.entity.MktSkuDto;
import com.dalmetor.smart.shop.entity.MktSkuResultInfo;
import com.dalmetor.smart.shop.entity.OrderShopCartDto;
import com.dalmetor.smart.shop.entity.PaymentBean;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 确认订单界面Presenter
 */
public class OrderConfirmPresenter implements RequestCallback {
    /**
     * Log tag for the Log.d calls that trace responses and the rebuilt cart JSON.
     */
    private static final String TAG = "OrderConfirmPresenter";

    /**
     * Used only by showGiftFragment to add, show or hide the gift fragment in the footer
     * container.
     */
    private FragmentManager fragmentManager;

    /**
     * Rewritten by loadCartFromMaps, updateCartFromActivityTotal, appendGiftSkus and
     * changeItemActivity, and sent as the cart body by the amount, detail and activity requests.
     */
    private String cartJson;//订单商品表的json
    /**
     * Receives every UI update. release sets it to null, so no callback or request may follow
     * release.
     */
    private OrderConfirmView view;
    /**
     * Sends every network request this presenter makes. release also sets it to null.
     */
    private OrderConfirmHelper requester;
    /**
     * Per-SKU activity results, indexed like the cart items and the dialog's activity rows.
     * changeItemActivity assigns it, and a non-first case 1 response fills it only while it is
     * still null.
     */
    private List<MktSkuResultInfo> skuResults;
    /**
     * Order-level activities, captured only from an amount response that arrives while firstLoad
     * is true. Later responses are compared against this initial list.
     */
    private List<SingleActvityDto> singleActivities;
    /**
     * Last selection passed to changeItemActivity. In mode 0 skuIndex is a cart row; in mode 1 it
     * is a position in singleActivities.
     */
    private int skuIndex, activityIndex;
    /**
     * Set by loadCartFromMaps when any assignType 0 item asks for more than its skuAmount. It is
     * reset only at the start of that method.
     */
    private boolean insufficientStock;
    /**
     * Created on the first non-null full-gift activity, then only shown or hidden, so its
     * arguments are refreshed through loadActivityFromBundle rather than recreated.
     */
    private GiftFragment giftFragment;
    /** 满赠活动列表 */
    List<MktOrderActivityDto> fullGiftActivities = new ArrayList<>();
    /** 当前选择的活动对象 */
    MktOrderActivityDto currentFullGiftActivity;
    /**
     * Stays true until a case 1 response is handled without an exception. While true,
     * singleActivities is captured and selection restore is skipped. When false,
     * updateCartFromActivityTotal copies activity lists back from the previous cart JSON.
     */
    private boolean firstLoad = true;
    /**
     * Taken from the latest amount, detail or activity-total response. submitOrder uses it to
     * decide where the purse-card flag comes from.
     */
    public boolean showStoreCard;

    /**
     * Copied from isUseStoreCard by calculateAmount. It is forwarded with the detail, activity and
     * recalculation requests, and submitOrder uses it when showStoreCard is false.
     */
    public boolean customerDiscount=true;
    /**
     * While true, the next changeItemActivity seeds each cart item's activity list from the
     * order-level activities that cover its SPU, then clears this flag. setActivityInitPending
     * re-arms it.
     */
    private boolean activityInitPending = true;
    /**
     * Cart rows serialised into cartJson. Rows are replaced in place by SKU id, and full-gift rows
     * are never stored here, only appended to the JSON.
     */
    private List<OrderShopCartDto> shopCartDtos;
    /**
     * Scratch list for changeItemActivity. It is replaced by a new ArrayList before each item
     * receives it, so items in one pass do not share a list.
     */
    private List<MktSkuActivityInDto> skuActivities = new ArrayList<>();
    /**
     * Selects how changeItemActivity and applyActivityChoices treat a choice: 0 for a per-SKU
     * activity, 1 for an order-level activity, and anything else, including the initial -1, for
     * the full re-initialisation path.
     */
    private int mode = -1;

    /** 金额计算对象 */
    public AmountCalculation amountCalculation;

    /**
     * Creates its own helper instance. The view and fragment manager are kept for later callbacks
     * and gift-fragment transactions.
     */
    public OrderConfirmPresenter(OrderConfirmView view, FragmentManager fragmentManager) {
        this.view = view;
        this.requester = new OrderConfirmHelper();
        this.fragmentManager = fragmentManager;
    }

    /** 同步活动选中状态 */
    private void syncActivitySelection(List<SingleActvityDto> allActivities,
            List<SingleActvityDto> selectedActivities) {
        // For every activity row, marks the row checked and sets its action state to 1. It then
        // sets the state to 0 if the row's activityId equals any id in selectedActivities.
        // Example: ids A, B, C with selected [B] end as 1, 0, 1. A null selected list leaves every
        // row at 1.
        for (int i = 0; i < allActivities.size(); i++) {
            CouponSelectDialog.getInstance().actionCheck.put(i, true);
            CouponSelectDialog.getInstance().selectAction(i, 1);

            if (selectedActivities != null) {
                for (int j = 0; j < selectedActivities.size(); j++) {
                    if (allActivities.get(i).getActivityId()
                            .equals(selectedActivities.get(j).getActivityId())) {
                        CouponSelectDialog.getInstance().selectAction(i, 0);
                    }
                }
            }
        }
    }

    /** 未选中的活动集合 */
    private ArrayList<MktSkuActivityInDto> getUnselectedSkuActivities() {
        // Uses the skuIndex recorded by the last changeItemActivity call.
        return getUnselectedSkuActivities(skuIndex);
    }

    /** 指定位置商品的未选中活动集合 */
    private ArrayList<MktSkuActivityInDto> getUnselectedSkuActivities(int index) {
        // Returns a fresh list each call, empty when the item or its activity list is null.
        // skuResults must be non-null and index must be in range.
        ArrayList<MktSkuActivityInDto> skuActivities = new ArrayList<>();
        if (skuResults.get(index) == null || skuResults.get(index).getActivityInDtos() == null) {
            return skuActivities;
        }
        for (MktSkuActivityInDto dto : skuResults.get(index).getActivityInDtos()) {
            // Keeps only activities whose type the dialog reports as unsupported; these ride along
            // with whichever activity is chosen. Example: [A supported, B unsupported] yields [B].
            if (!CouponSelectDialog.getInstance().isActivityTypeSupported(dto)) {
                skuActivities.add(dto);
            }
        }
        return skuActivities;
    }

    /** 刷新优惠券checkbox */
    private void applyActivityChoices(List<MktSkuResultInfo> initialSkus,
            List<SingleActvityDto> initialActions, List<MktSkuResultInfo> currentSkus,
            List<SingleActvityDto> currentActions) {
        // Restores dialog checkbox state after a recalculation. The initial lists come from the
        // first load and the current lists from the latest response. mode picks a partial restore
        // (0 or 1) or the full re-initialisation at the end.
        int i;
        switch (mode) {
            // Mode 0 with no order-level activities in the response only marks the last chosen SKU
            // activity.
            case 0:
                if (currentActions == null) {
                    CouponSelectDialog.getInstance().selectActivity(skuIndex, activityIndex);
                    return;
                }

                // Marks every SKU row checked before re-selecting the chosen activity and syncing
                // order-level states.
                for (i = 0; i < initialSkus.size(); i++) {
                    CouponSelectDialog.getInstance().activityCheck.put(i, true);
                }
                CouponSelectDialog.getInstance().selectActivity(skuIndex, activityIndex);
                if (initialSkus == null || initialSkus.size() == 0 || singleActivities == null
                        || singleActivities.size() == 0) {
                    return;
                }
                syncActivitySelection(initialActions, currentActions);
                return;
            // For each current SKU that still has activities, re-selects the initial activity
            // whose id matches the order-level activity at skuIndex, but only for types 1, 2 and
            // 9.
            case 1:
                if (currentSkus != null && currentSkus.size() != 0) {
                    for (i = 0; i < currentSkus.size(); i++) {
                        if (currentSkus.get(i).getActivityInDtos() != null
                                && currentSkus.get(i).getActivityInDtos().size() != 0) {
                            if (initialSkus.get(i).getActivityInDtos() != null
                                    && initialActions.get(skuIndex).getSpuIds() != null) {
                                for (int j = 0; j < initialSkus.get(i).getActivityInDtos().size(); j++) {
                                    if (initialSkus.get(i).getActivityInDtos().get(j).getActivityId().equals(
                                                initialActions.get(skuIndex).getActivityId())
                                            && isDiscountActivity(initialSkus, i, j)) {
                                        CouponSelectDialog.getInstance().selectActivity(i, j);
                                    }

                                }
                            }
                        } else if (initialSkus.get(i).getActivityInDtos() != null) {
                            // Selecting index equal to the list size is the position past the last
                            // activity, which changeItemActivity treats as choosing none. Example:
                            // three initial activities gives selectActivity(i, 3).
                            CouponSelectDialog.getInstance()
                                    .selectActivity(i, initialSkus.get(i).getActivityInDtos().size());
                        } else {
                            // With no initial activities the no-activity position is 0.
                            CouponSelectDialog.getInstance().selectActivity(i, 0);
                        }
                        CouponSelectDialog.getInstance().activityCheck.put(i, true);
                    }
                }
                // Same per-row 1-then-0 marking as syncActivitySelection, but an empty current
                // list is skipped as well as a null one.
                for (i = 0; i < initialActions.size(); i++) {
                    CouponSelectDialog.getInstance().selectAction(i, 1);
                    if (currentActions != null && currentActions.size() != 0) {
                        for (int j = 0; j < currentActions.size(); j++) {
                            if (initialActions.get(i).getActivityId()
                                    .equals(currentActions.get(j).getActivityId())) {
                                CouponSelectDialog.getInstance().selectAction(i, 0);
                            }
                        }
                    }
                }
                return;
            // Any other mode falls through to the full rebuild below.
            default:
                break;
        }
        // A full rebuild needs both the initial SKU list and the captured order-level activities;
        // without them no dialog state is touched.
        if (initialSkus == null || initialSkus.size() == 0 || singleActivities == null
                || singleActivities.size() == 0) {
            return;
        }
        // Reinitialises the SKU and order-level check maps before the per-row selections below
        // overwrite individual rows.
        CouponSelectDialog.getInstance().initActivityChecks(initialSkus, singleActivities, 1);
        CouponSelectDialog.getInstance().initActionChecks(singleActivities);
        syncActivitySelection(initialActions, currentActions);
        if (ListUtils.isEmpty(currentSkus)) {
            return;
        }
        // Every current SKU row is checked. A row without current activities, or with activities
        // but no current order-level list, gets the no-activity position of its initial list.
        // Otherwise it gets each position whose activity has a supported type and an id matching a
        // current order-level activity with SPU ids.
        for (i = 0; i < currentSkus.size(); i++) {
            CouponSelectDialog.getInstance().activityCheck.put(i, true);
            if (currentSkus.get(i).getActivityInDtos() == null) {
                if (initialSkus.get(i).getActivityInDtos() == null) {
                    CouponSelectDialog.getInstance().selectActivity(i, 0);
                } else {
                    CouponSelectDialog.getInstance().selectActivity(i,
                            initialSkus.get(i).getActivityInDtos().size());
                }
            } else if (ListUtils.isEmpty(currentActions)) {
                CouponSelectDialog.getInstance()
                        .selectActivity(i, initialSkus.get(i).getActivityInDtos().size());
            } else {
                for (int j = 0; j < currentSkus.get(i).getActivityInDtos().size(); j++) {
                    for (int k = 0; k < currentActions.size(); k++) {
                        if (currentActions.get(k).getSpuIds() != null && CouponSelectDialog
                                .getInstance()
                                .isActivityTypeSupported(currentSkus.get(i).getActivityInDtos().get(j))
                                && currentActions.get(k).getActivityId().equals(
                                    currentSkus.get(i).getActivityInDtos().get(j).getActivityId())) {
                            CouponSelectDialog.getInstance().selectActivity(i, j);
                        }

                    }

                }

            }

        }

    }

    /** 活动类型是否为 1、2 或 9 */
    private boolean isDiscountActivity(List<MktSkuResultInfo> activities, int skuIndex, int dtoIndex) {
        // Expects both indices to be valid for the given list. Only mode 1 restoration uses this
        // filter.
        return activities.get(skuIndex).getActivityInDtos().get(dtoIndex).getType() == 1
                || activities.get(skuIndex).getActivityInDtos().get(dtoIndex).getType() == 2
                || activities.get(skuIndex).getActivityInDtos().get(dtoIndex).getType() == 9;
    }

    /**
     * 显示或隐藏赠品Fragment
     */
    private void showGiftFragment(MktOrderActivityDto selectedGiftActivity) {
        // A non-null activity is shown with the full list of type-3 activities. The fragment is
        // created on first use, then shown and reloaded on later calls. Null resets CartManager
        // and hides any existing fragment. The list cast works because the field starts as an
        // ArrayList, which is Serializable.
        currentFullGiftActivity = selectedGiftActivity;
        if (currentFullGiftActivity != null) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("currentFullGiftActivity", currentFullGiftActivity);
            mBundle.putSerializable("fullGiftActivityList", (Serializable) fullGiftActivities);
            if (giftFragment == null) {
                giftFragment = new GiftFragment();
                giftFragment.setArguments(mBundle);
                // Gift results are delivered to whatever presenter the view returns, not
                // necessarily to this instance.
                giftFragment.setResultCallback(view.getPresenter());
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.orderConfirm_footer_giftFragment, giftFragment);
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(giftFragment);
                fragmentTransaction.commit();
                giftFragment.loadActivityFromBundle(mBundle);
            }

        } else {
            // Clearing CartManager drops its gift state when no full-gift activity applies, before
            // the fragment is hidden.
            CartManager.getInstance().reset();
            if (giftFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(giftFragment);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void logRequest(String url, String method, Map params, Response result) {
        // Forwards request logging to the view unchanged.
        view.logRequest(url, method, params, result);
    }

    @Override
    public void onResponseCode(int actionType, Response result) {
        // Handles failed requests. A null response shows a network message. Otherwise the body is
        // parsed as ResultDto and routed by resultCode. A missing resultCode makes
        // errorCode.equals throw, which lands in the catch and shows the format-error toast.
        view.setLoading(false);

        if (result == null) {
            view.showErrorMessage("网络不给力!请检查网络...");
        } else {
            Log.d(TAG, "error======>>" + result.get().toString());
            try {
                ResultDto errorMsg =
                        JsonUtil.getInstance().parseObject(result.get().toString(),
                                ResultDto.class);
                String errorCode = errorMsg.getResultCode();
                // This check does not return, so a loginfailure code still goes on to the message
                // handling below.
                if (errorCode.equals("loginfailure")) {
                    view.toLogin();
                }
                // A kicked-out session is reported only when no order submission is in progress.
                if ("kickout".equals(errorCode) && !view.isSubmitting()) {
                    view.showLoginExpired(errorMsg.getExceptionMessage());
                }
                // Codes 70099 and 70100 reload the page and store the locked gifts parsed from
                // exceptionMessage in CartManager. They return before any toast is shown.
                if (errorCode.equals("70099")) {
                    view.refreshPage();
                    List<LockGiftInfo> lockGifts = JsonUtil.getInstance().fromJsonType(
                            errorMsg.getExceptionMessage(),
                            new TypeToken<List<LockGiftInfo>>() {
                            }.getType());
                    CartManager.getInstance().setLockGifts(lockGifts);
                    return;
                }
                if (errorCode.equals("70100")) {
                    view.refreshPage();
                    List<LockGiftInfo> lockGifts = JsonUtil.getInstance().fromJsonType(
                            errorMsg.getExceptionMessage(),
                            new TypeToken<List<LockGiftInfo>>() {
                            }.getType());
                    CartManager.getInstance().setLockGifts(lockGifts);
                    return;
                }
                // A non-empty message is shown, with code 70098 replaced by a fixed first-order
                // text. An empty message hands the raw response back to the view.
                String errorMessage = errorMsg.getExceptionMessage();
                if (!StringUtils.isEmpty(errorMessage)) {
                    if (errorCode.equals("70098")) {
                        errorMessage = "首单优惠资格已被使用，请重新收单";
                    }
                    view.showToast(errorMessage);
                } else {
                    view.onResponseCode(actionType, result);
                }

            } catch (Exception e) {
                view.showToast("数据格式出错，请联系云铺进行反馈");
            }
        }
    }

    @Override
    public void onSuccess3(int actionType, Response result) {
        // Dispatches on the action type that each request method passed. Each branch parses the
        // body with a Gson TypeToken; any exception is printed and swallowed, so the view is not
        // updated for that response. Action types without a case are ignored.
        switch (actionType) {
            case 0:
                //获取用户信息
                try {
                    // This branch and the POS branch cast the body to String directly, while the
                    // others call toString().
                    ResultDto<CustomDto> customDto =
                            JsonUtil.getInstance().fromJsonType((String) result.get(),
                                    new TypeToken<ResultDto<CustomDto>>() {
                                    }.getType());
                    CustomDto mGrowthInfo = customDto.getResultObject();
                    view.showCustomInfo(mGrowthInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // 计算订单金额
                try {
                    ResultDto<AmountCalculation> resultDto =
                            JsonUtil.getInstance().fromJsonType(result.get().toString(),
                                    new TypeToken<ResultDto<AmountCalculation>>() {
                                    }.getType());
                    // Only the first amount response seeds singleActivities, so later responses
                    // can be compared against that initial set.
                    if (firstLoad && resultDto.getResultObject().getMktActivityTotalDtoList() != null
                            && resultDto.getResultObject().getMktActivityTotalDtoList()
                            .getSingleActvityDtos() != null) {
                        singleActivities =
                                resultDto.getResultObject().getMktActivityTotalDtoList().getSingleActvityDtos();
                    }
                    Log.d(TAG, "data======>>" + resultDto);
                    // On reloads, skuResults falls back to this response's SKUs if
                    // changeItemActivity has not set it, then dialog choices are restored by
                    // comparing initial and current lists.
                    if (!firstLoad) {
                        if (skuResults == null) {
                            skuResults =
                                    resultDto.getResultObject().getMktActivityTotalDtoList().getSkuDtos();
                        }
                        applyActivityChoices(skuResults, singleActivities,
                                resultDto.getResultObject().getMktActivityTotalDtoList().getSkuDtos(),
                                resultDto.getResultObject().getMktActivityTotalDtoList()
                                        .getSingleActvityDtos());
                    }
                    // Kept public so submitOrder and outside code can read the latest totals and
                    // the customer-discount flag.
                    amountCalculation = resultDto.getResultObject();
                    showStoreCard = amountCalculation.isShowStoreCard();
                    amountCalculation.isUseStoreCard();
                    // Rebuilds the full-gift list from the type-3 entries only and shows the first
                    // one. Example: types [1, 3, 3] keep two entries and show the first 3. No
                    // entries hides the fragment.
                    fullGiftActivities.clear();
                    view.dismissDialog();
                    // 满赠活动判断
                    if (amountCalculation.getFullGiftActivityDtoList() != null
                            && amountCalculation.getFullGiftActivityDtoList().size() > 0) {
                        for (MktOrderActivityDto dto : amountCalculation.getFullGiftActivityDtoList()) {
                            if (dto.getType() == 3) {
                                fullGiftActivities.add(dto);
                            }
                        }
                        if (fullGiftActivities != null && fullGiftActivities.size() > 0) {
                            showGiftFragment(fullGiftActivities.get(0));
                        } else {
                            showGiftFragment(null);
                        }
                    } else
                        showGiftFragment(null);

                    view.showAmountResult(resultDto);
                    view.showAmountCalculation(amountCalculation);
                    // Set last, so an exception anywhere above leaves firstLoad true and the next
                    // response is treated as the first again.
                    firstLoad = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // Order-detail response: it updates totals and gift handling like case 1, but
                    // does not restore activity selections or call showAmountResult.
                    if (view != null) view.setLoading(false);
                    ResultDto<AmountCalculation> resultDto =
                            JsonUtil.getInstance().fromJsonType(result.get().toString(),
                                    new TypeToken<ResultDto<AmountCalculation>>() {
                                    }.getType());
                    amountCalculation = resultDto.getResultObject();
                    showStoreCard = amountCalculation.isShowStoreCard();
                    amountCalculation.isUseStoreCard();
                    view.showAmountCalculation(amountCalculation);
                    fullGiftActivities.clear();
                    view.dismissDialog();
                    // 满赠活动判断
                    if (amountCalculation.getFullGiftActivityDtoList() != null
                            && amountCalculation.getFullGiftActivityDtoList().size() > 0) {
                        for (MktOrderActivityDto dto : amountCalculation.getFullGiftActivityDtoList()) {
                            if (dto.getType() == 3) {
                                fullGiftActivities.add(dto);
                            }
                        }
                        if (fullGiftActivities != null && fullGiftActivities.size() > 0) {
                            showGiftFragment(fullGiftActivities.get(0));
                        } else {
                            showGiftFragment(null);
                        }
                    } else
                        showGiftFragment(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    Log.d(TAG, result.toString());
                    ResultDto<StorageTacticsAtom> tacticsResult =
                            JsonUtil.getInstance().fromJsonType(result.get().toString(),
                                    new TypeToken<ResultDto<StorageTacticsAtom>>() {
                                    }.getType());
                    // The view is updated only when the body carries a result object.
                    if (tacticsResult != null && tacticsResult.getResultObject() != null)
                        view.showStorageTactics(tacticsResult.getResultObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    // Passes the integral result object to the view as parsed, even if it is null.
                    ResultDto<OrderIntegralDto> resultDto =
                            JsonUtil.getInstance().fromJsonType(result.get().toString(),
                                    new TypeToken<ResultDto<OrderIntegralDto>>() {
                                    }.getType());
                    OrderIntegralDto orderIntegralDto = resultDto.getResultObject();
                    view.showOrderIntegral(orderIntegralDto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                //获取POS配置信息
                try {
                    ResultDto<PosConfigInfo> resultDto =
                            JsonUtil.getInstance().fromJsonType((String) result.get(),
                                    new TypeToken<ResultDto<PosConfigInfo>>() {
                                    }.getType());
                    // The POS config object goes to the view without a null check.
                    PosConfigInfo posConfigInfo = resultDto.getResultObject();
                    view.showPosConfig(posConfigInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                // 创建订单
                try {
                    ResultDto<ConfirmOrderResultInfo> resultDto =
                            JsonUtil.getInstance().fromJsonType(result.get().toString(),
                                    new TypeToken<ResultDto<ConfirmOrderResultInfo>>() {
                                    }.getType());
                    // The new order's id and its sumSaleReducePrice are what the view needs to
                    // move on after submission.
                    String formId = resultDto.getResultObject().getOrderId();
                    String price = resultDto.getResultObject().getSumSaleReducePrice();
                    view.onOrderSubmitted(formId, price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                // 获取活动详情
                try {
                    ResultDto<AmountCalculation> resultDto =
                            JsonUtil.getInstance().fromJsonType(result.get().toString(),
                                    new TypeToken<ResultDto<AmountCalculation>>() {
                                    }.getType());
                    // Without an activity list the view receives null, and showStoreCard keeps its
                    // previous value.
                    if (resultDto.getResultObject().getMktActivityTotalDtoList() != null) {
                        MktActivityTotalDto activityInfo =
                                resultDto.getResultObject().getMktActivityTotalDtoList();
                        view.showMktActivityTotal(activityInfo);
                        showStoreCard = resultDto.getResultObject().isShowStoreCard();
                        resultDto.getResultObject().isUseStoreCard();
                    } else {
                        view.showMktActivityTotal(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    //获取支付信息
                    ResultDto<PaymentBean> resultDto =
                            JsonUtil.getInstance().fromJsonType(result.get().toString(),
                                    new TypeToken<ResultDto<PaymentBean>>() {
                                    }.getType());
                    // Payment info from submitForPayment goes to the view as parsed.
                    PaymentBean paymentBean = resultDto.getResultObject();
                    view.showPayment(paymentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }


    }

    /**
     * Setting this to true makes the next amount response recapture the order-level activities and
     * skip selection restore.
     */
    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * Set before a recalculation so applyActivityChoices restores the matching kind of selection.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Re-arms the one-time seeding of item activity lists in changeItemActivity.
     */
    public void setActivityInitPending(boolean pending) {
        this.activityInitPending = pending;
    }

    /**
     * Rebuilds cart rows from an activity-total result and writes each row over the shopCartDtos
     * entry with the same brandSkuId. SKUs not already in that list are not added. discountNumber
     * and assignType come from the old entry. cartJson is then re-serialised and the view is given
     * the activity detail.
     */
    public void updateCartFromActivityTotal(MktActivityTotalDto activityTotalDto) {
        List<MktSkuDto> dtoList = new ArrayList<>();
        Set<String> changePriceSkuIds;
        // Change-price SKU ids are stored in preferences as a JSON string set; an empty value
        // means no SKU is marked.
        String changePriceJson = (String) PreferenceUtils.get(view.getContext(), "changePriceSkuIds", "");
        if (StringUtils.isEmpty(changePriceJson)) {
            changePriceSkuIds = new HashSet<>();
        } else {
            changePriceSkuIds = JsonUtil.getInstance().fromJsonType(changePriceJson,
                    new TypeToken<Set<String>>() {
                    }.getType());
        }
        if (activityTotalDto != null && activityTotalDto.getSkuDtos() != null
                && activityTotalDto.getSkuDtos().size() != 0) {
            for (MktSkuResultInfo sku : activityTotalDto.getSkuDtos()) {
                MktSkuDto skuDto = new MktSkuDto();
                // The SKU DTO keeps prices in cents as strings. The order row's salePrice uses
                // amounts, and the discount price wins when both exist because it is set second.
                if (sku.getInitPrice() != null) skuDto.setInitPrice(sku.getInitPrice().getCent() + "");
                if (sku.getDiscountPrice() != null)
                    skuDto.setDiscountPrice(sku.getDiscountPrice().getCent() + "");
                int num = sku.getNum();
                skuDto.setNum(num);
                if (sku.getSalePrice() != null) skuDto.setSalePrice(sku.getSalePrice().getCent() + "");
                if (sku.getSuggestPrice() != null)
                    skuDto.setSuggestPrice(sku.getSuggestPrice().getCent() + "");
                skuDto.setChangePrice(changePriceSkuIds.contains(sku.getSkuId()));
                skuDto.setSkuId(sku.getSkuId());
                skuDto.setSpuId(sku.getSpuId());
                skuDto.setActivityInDtos(sku.getActivityInDtos());
                List<String> uniqCodes = new ArrayList<>();
                dtoList.add(skuDto);
                OrderShopCartDto orderDto = new OrderShopCartDto();
                orderDto.setBrandSkuId(sku.getSkuId());
                orderDto.setBrandSPuId(sku.getSpuId());
                orderDto.setBuyNum(num);
                if (sku.getInitPrice() != null) orderDto.setSalePrice(sku.getInitPrice().getAmount() + "");
                if (sku.getDiscountPrice() != null)
                    orderDto.setSalePrice(sku.getDiscountPrice().getAmount() + "");

                orderDto.setChangePrice(changePriceSkuIds.contains(sku.getSkuId()));
                // Unique codes come from the first row in the previous cartJson with the same SKU
                // id. A parse failure or no match leaves the row without codes.
                if (cartJson != null) {
                    try {
                        ArrayList<OrderShopCartDto> tempList =
                                JsonUtil.getInstance().parseList(cartJson, OrderShopCartDto.class);
                        if (!ListUtils.isEmpty(tempList)) {
                            for (OrderShopCartDto item : tempList) {
                                if (item.getBrandSkuId().equals(sku.getSkuId())) {
                                    if (!ListUtils.isEmpty(item.getUniqueCodes())) {
                                        uniqCodes = item.getUniqueCodes();
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!ListUtils.isEmpty(uniqCodes)) {
                        orderDto.setUniqueCodes(uniqCodes);
                    }
                }

                // Only activities with a non-empty id and priority enabled are kept, and
                // activityId becomes their ids joined by commas. Example: A enabled, B disabled, C
                // enabled builds ",A,C", which the substring turns into "A,C".
                if (sku.getActivityInDtos() != null && sku.getActivityInDtos().size() > 0) {
                    List<MktSkuActivityInDto> activityIds = new ArrayList<>();
                    String acId = "";
                    for (MktSkuActivityInDto activityInDto : sku.getActivityInDtos()) {
                        if (!StringUtils.isEmpty(activityInDto.getActivityId())
                                && activityInDto.isPriorityEnabled()) {
                            acId = acId + "," + activityInDto.getActivityId();
                            activityIds.add(activityInDto);
                        }
                    }
                    if (acId.length() > 0)
                        orderDto.setActivityId(acId.substring(1));
                    orderDto.setActivityDtos(activityIds);
                } else {
                    orderDto.setActivityDtos(new ArrayList<MktSkuActivityInDto>());
                }

                // Every cart row with the same SKU id is replaced by the new row, keeping the old
                // assign type and filling the discount number if the new row has none.
                if (!ListUtils.isEmpty(shopCartDtos)) {
                    for (int m = 0; m < shopCartDtos.size(); m++) {
                        if (shopCartDtos.get(m).getBrandSkuId().equals(orderDto.getBrandSkuId())) {
                            if (orderDto.getDiscountNumber() == null) {
                                orderDto.setDiscountNumber(shopCartDtos.get(m).getDiscountNumber());
                            }
                            orderDto.setAssignType(shopCartDtos.get(m).getAssignType());
                            shopCartDtos.set(m, orderDto);
                        }
                    }
                }


            }

        }
        // After the first load, each row's activity list is copied back from the previous cartJson
        // by position, overriding the lists built above. shopCartDtos must have at least as many
        // rows as that JSON.
        if (!firstLoad) {
            ArrayList<OrderShopCartDto> tempList =
                    JsonUtil.getInstance().parseList(cartJson, OrderShopCartDto.class);
            for (int i = 0; i < tempList.size(); i++) {
                shopCartDtos.get(i).setActivityDtos(tempList.get(i).getActivityDtos());
            }
        }


        JsonUtil.getInstance().toJson(dtoList);
        // cartJson is reassigned only here, so the restore above still reads the previous JSON.
        cartJson = JsonUtil.getInstance().toJson(shopCartDtos);
        view.showMktActivityDetail(activityTotalDto);

    }

    /**
     * 把选中的赠品拼进订单商品json
     */
    public boolean appendGiftSkus() {
        // Returns true on every path. With no gift fragment, no current full-gift activity or no
        // selection, cartJson is left unchanged.
        if (giftFragment == null || currentFullGiftActivity == null) {
            return true;
        }
        List<GoodsEXSkuDto> goodsEXSkuDtos = giftFragment.getSelectedSkus();
        if (goodsEXSkuDtos == null) {
            return true;
        }
        // Starts from shopCartDtos, which never holds gift rows, so repeated calls rebuild the
        // same JSON rather than appending gifts twice.
        List<OrderShopCartDto> dtoList = new ArrayList<>();
        dtoList.addAll(shopCartDtos);
        // 拼装商品及赠品json
        if (goodsEXSkuDtos != null && goodsEXSkuDtos.size() > 0) {
            for (GoodsEXSkuDto item : goodsEXSkuDtos) {
                OrderShopCartDto orderShopBean = new OrderShopCartDto();
                orderShopBean.setActivityId(currentFullGiftActivity.getActivityId());
                // The gift's sale price is looked up in CartManager's money map by SPU id; that
                // entry must exist for each selected gift.
                orderShopBean.setSalePrice(CartManager.getInstance().getMoneyInfos().get(item.getGoodsSkuDto().getBrandSpuId() + "").getAmount() + "");
                orderShopBean.setBrandSkuId(item.getGoodsSkuDto().getBrandSkuId() + "");
                orderShopBean.setBrandSPuId(item.getGoodsSkuDto().getBrandSpuId() + "");
                orderShopBean.setBuyNum(item.getNum());
                // Product type 1 marks these rows as gifts tied to the current full-gift activity
                // id.
                orderShopBean.setProductType(1);
                dtoList.add(orderShopBean);
            }
        }
        // cartJson now holds the cart rows followed by one row per selected gift.
        cartJson = JsonUtil.getInstance().toJson(dtoList);
        return true;
    }

    /**
     * Drops the view and requester and empties the cached activity lists. No request or callback
     * handling may follow.
     */
    public void release() {
        requester = null;
        view = null;
        if (singleActivities != null) {
            singleActivities.clear();
            singleActivities = null;
        }
        if (skuResults != null) {
            skuResults.clear();
            skuResults = null;
        }

    }

    /**
     * 获取支付信息
     * @param payType      支付方式
     * @param payModle         支付方式
     */
    public void submitForPayment(Context context, LocalStorage localStorage, String payType,
                                 String payModle) {
        // Action type 9 is handled by onSuccess3's payment branch.
        requester.submitCashierOrder(context, localStorage, payType, payModle, this, 9);
    }

    /**
     * 获取会员信息
     */
    public void loadCustomerByMobile(Context context, LocalStorage localStorage, String mobilePhone) {
        // Action type 0 routes the reply to the customer-info branch.
        requester.queryCustomerByMobile(context, localStorage, mobilePhone, this, 0);
    }

    /**
     * 获取订单积分信息
     */
    public void loadOrderIntegral(Context context, LocalStorage localStorage, String customId,
                                  String orderSumMoney) {
        // Action type 4 routes the reply to the integral branch.
        requester.queryOrderSum(context, localStorage, customId, orderSumMoney, this, 4);
    }

    /**
     * 获取库存策略
     */
    public void loadStorageTactics(Context context) {
        // Action type 3 routes the reply to the storage-tactics branch; here the type comes before
        // the callback.
        requester.queryStorageTactics(context, 3, this);
    }

    /**
     * 计算订单金额
     */
    public void calculateAmount(OrderConfirmActivity context, LocalStorage localStorage, String skuIds,
                                boolean agreeUseIntegral, boolean couponFinalPrice, boolean isUseStoreCard) {
        // Stores the store-card choice first, so later detail, activity, recalculation and submit
        // calls use the same value. The reply arrives as action type 1.
        this.customerDiscount = isUseStoreCard;
        requester.openActivitySelect(context, localStorage, this, cartJson, skuIds,
                1, agreeUseIntegral, couponFinalPrice,isUseStoreCard);
    }


    /**获取订单详情*/
    public void loadAmountCalculation(Context context, LocalStorage localStorage, String skuIds,
                                      String poiExtValueJsonMap, String integralInfo, String paymentModle, boolean fromCart,
                                      boolean isCrmDeliveryOrder, boolean isUseStoreCard) {
        // Sends the current cartJson with action type 2 and the stored customerDiscount, so the
        // reply updates totals without restoring activity selections.
        requester.openOrderDetail(context, localStorage, this, cartJson, skuIds, poiExtValueJsonMap,
                integralInfo, 2, paymentModle, fromCart, isCrmDeliveryOrder,isUseStoreCard,customerDiscount);
    }

    /**
     * 创建订单
     */
    public void submitOrder(Context context, LocalStorage localStorage, CustomAddressDto.CustomAddressAtomBean address,
                            String cartGoods, String mobilePhone, String customId, String receiveWay, String couponRefId,
                            long integral, String receiveMan, String receivePhone, String leaveMessage, String firstSinglePrePrice,
                            String couponCode, String mallPrice) {
        // When the store card is shown, the flag comes from the latest amount result, or is false
        // if none has arrived. Otherwise it is the stored customerDiscount.
        boolean isUsePurseCard = false;
        if (showStoreCard){
            if (amountCalculation!=null){
                isUsePurseCard = amountCalculation.isCustomeDiscount();
            }
        }else {
            isUsePurseCard = customerDiscount;
        }
        // Submits the cartGoods argument rather than cartJson, so callers must pass the cart
        // string they want ordered. The reply arrives as action type 7.
        requester.submitOrder(context, localStorage, this, 7, address,
                cartGoods, mobilePhone, customId, receiveWay, couponRefId, integral, receiveMan,
                receivePhone, leaveMessage, firstSinglePrePrice, couponCode, mallPrice,
                isUsePurseCard);
    }

    /**
     * 获取POS配置信息
     */
    public void loadPosConfig(Context context, LocalStorage localStorage) {
        // Action type 6 routes the reply to the POS config branch.
        requester.queryPosViewConfig(context, localStorage, this, 6);
    }

    /**
     * 获取活动详情
     */
    public void loadActivityTotal(Context context, LocalStorage localStorage, String poiExtValueJsonMap,
                                  String integralInfo, boolean fromCart, boolean isCrmDeliveryOrder) {
        // Action type 8 routes the reply to the activity-total branch, using the current cartJson
        // and stored customerDiscount.
        requester.openCouponSelect(context, localStorage, this, cartJson, poiExtValueJsonMap,
                integralInfo, 8, fromCart, isCrmDeliveryOrder,customerDiscount);
    }

    public String getCartJson() {
        return cartJson;
    }

    /** 重新获取金额 */
    public void recalculateAmount(OrderConfirmActivity context, LocalStorage localStorage, String skuIds,
                                  boolean fromCart, boolean isCrmDeliveryOrder) {

        // Same request as calculateAmount, but it reuses the stored customerDiscount instead of
        // taking a new store-card choice.
        requester.openActivitySelect(context, localStorage, this, cartJson, skuIds,
                1, fromCart, isCrmDeliveryOrder,customerDiscount);
    }

    /** 根据商品Map构建订单json */
    public void loadCartFromMaps(List<Map<String, Object>> goodsList) {
        // Rebuilds the cart from maps whose numeric fields are Doubles. buyNum, skuAmount,
        // assignType and discountNumber must be present, since the (double) casts unbox them and
        // fail on null or other types.
        insufficientStock = false;
        List<MktSkuDto> dtoList = new ArrayList<>();

        // The existing list is cleared rather than replaced, so the same list object is kept
        // between calls.
        if (shopCartDtos == null) shopCartDtos = new ArrayList<>();
        shopCartDtos.clear();
        Set<String> changePriceSkuIds;
        String changePriceJson = (String) PreferenceUtils.get(view.getContext(), "changePriceSkuIds", "");
        if (StringUtils.isEmpty(changePriceJson)) {
            changePriceSkuIds = new HashSet<>();
        } else {
            changePriceSkuIds = JsonUtil.getInstance().fromJsonType(changePriceJson,
                    new TypeToken<Set<String>>() {
                    }.getType());
        }
        for (Map<String, Object> map : goodsList) {
            MktSkuDto dto = new MktSkuDto();
            String discountPrice = (String) map.get("discountPrice");
            String suggestPrice = (String) map.get("suggestPrice");
            dto.setInitPrice(StringUtils.formatPrice(discountPrice));
            double rawBuyNum = (double) map.get("buyNum");
            double skuAmount = (double) map.get("skuAmount");
            int assignType = (int) (double) map.get("assignType");
            String skuId = (String) map.get("brandSkuId");
            String uniqCodes = (String) map.get("uniqueCodes");

            // The quantity is truncated toward zero, e.g. 2.7 becomes 2. The stock check below
            // uses the untruncated value.
            int buyNum = (int) rawBuyNum;

            dto.setNum(buyNum);
            dto.setSalePrice(StringUtils.formatPrice((String) map.get("salePrice")));
            dto.setSuggestPrice(StringUtils.formatPrice(suggestPrice));
            dto.setSkuId(skuId);
            dto.setSpuId((String) map.get("brandSpuId"));
            dto.setChangePrice(changePriceSkuIds.contains(map.get("brandSkuId")));

            List<MktSkuActivityInDto> skuActivityInDtos = new ArrayList<>();
            String discountActivityId = (String) map.get("discountActivityId");

            if (!StringUtils.isEmpty(discountActivityId)) {
                MktSkuActivityInDto skuActivityInDto = new MktSkuActivityInDto();
                skuActivityInDto.setActivityId(discountActivityId);
                skuActivityInDtos.add(skuActivityInDto);
            }
            List<String> uniqCodeList = new ArrayList<>();

            if (!StringUtils.isEmpty(uniqCodes)) {
                try {
                    uniqCodeList = JsonUtil.getInstance().parseList(uniqCodes, String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!ListUtils.isEmpty(uniqCodeList)) {
                dto.setUniqueCodes(uniqCodeList);
            }
            dto.setActivityInDtos(skuActivityInDtos);
            OrderShopCartDto orderShopCart = new OrderShopCartDto();
            orderShopCart.setBrandSkuId((String) map.get("brandSkuId"));
            orderShopCart.setBrandSPuId((String) map.get("brandSpuId"));
            orderShopCart.setBuyNum(buyNum);
            orderShopCart.setAssignType(assignType);

            // The discount number is stored as the double's text, e.g. 1.0 becomes "1.0".
            orderShopCart.setDiscountNumber((double) map.get("discountNumber") + "");
            // The order row's sale price is the raw discount price string, while the SKU DTO gets
            // the formatted value.
            orderShopCart.setSalePrice((String) map.get("discountPrice"));
            if (!ListUtils.isEmpty(uniqCodeList)) {
                orderShopCart.setUniqueCodes(uniqCodeList);
            }
            if (!StringUtils.isEmpty(discountActivityId)) {
                orderShopCart.setActivityId(discountActivityId);
            }
            orderShopCart.setChangePrice(dto.isChangePrice());
            orderShopCart.setActivityDtos(dto.getActivityInDtos());
            orderShopCart.setDiscountPrice(discountPrice+"");
            if (map.get("changeCustomerPrice") != null)
                orderShopCart.setChangeCustomerPrice((Boolean) map.get("changeCustomerPrice"));
            if (map.get("useCustomerPrice") != null)
                orderShopCart.setUseCustomerPrice((Boolean) map.get("useCustomerPrice"));

            dtoList.add(dto);
            shopCartDtos.add(orderShopCart);
            // Only assignType 0 rows are stock-checked. Example: skuAmount 3 with buyNum 5 gives
            // -2 and sets the flag, and no later row clears it.
            if (assignType == 0) {
                if ((skuAmount - rawBuyNum) < 0) {
                    insufficientStock = true;
                }
            }
        }

        JsonUtil.getInstance().toJson(dtoList);
        cartJson = JsonUtil.getInstance().toJson(shopCartDtos);
    }

    /**
     * Valid after loadCartFromMaps; reflects the last cart built.
     */
    public boolean isInsufficientStock() {
        return insufficientStock;
    }

    /** 切换活动 */
    public void changeItemActivity(Context context, int skuIndex, int activityIndex,
                                   List<MktSkuResultInfo> skuResults, List<SingleActvityDto> singleActivities,
                                   LocalStorage localStorage, String skuids, String poiExtValueJsonMap,
                                   String couponActivityId, String integralInfo, boolean fromCart, boolean requestFrom,
                                   boolean isCrmDeliveryOrder, int mode) {
        // Records the choice and takes the caller's SKU list. The cart rows parsed from cartJson
        // are indexed by the same positions as skuResults, so both lists must line up.
        this.skuIndex = skuIndex;
        this.activityIndex = activityIndex;
        this.mode = mode;
        this.skuResults = skuResults;
        List<OrderShopCartDto> dtoList = JsonUtil.getInstance().parseList(cartJson, OrderShopCartDto.class);

        skuActivities.clear();
        // Seeding reads the singleActivities argument, while mode 1 below reads the field captured
        // from the first amount response. When several order-level activities cover one SPU, the
        // last match wins.
        if (activityInitPending) {
            for (int i = 0; i < skuResults.size(); i++) {
                for (int j = 0; j < singleActivities.size(); j++) {
                    if (singleActivities.get(j).getSpuIds() != null && (singleActivities.get(j).getSpuIds()
                            .indexOf(skuResults.get(i).getSpuId())) != -1) {
                        skuActivities = new ArrayList<>();
                        MktSkuActivityInDto inDto = new MktSkuActivityInDto();
                        inDto.setActivityId(singleActivities.get(j).getActivityId());
                        inDto.setType(singleActivities.get(j).getType());
                        skuActivities.add(inDto);
                        dtoList.get(i).setActivityDtos(skuActivities);
                    }
                }
            }
            activityInitPending = false;
        }
        switch (mode) {
            case 0:
                // An activityIndex equal to the SKU's activity count means none is chosen, so only
                // unsupported-type activities remain. Example: with [A, B], index 2 keeps only
                // unsupported ones, and index 1 puts B first followed by them.
                if (activityIndex == skuResults.get(skuIndex).getActivityInDtos().size()) {
                    dtoList.get(skuIndex).setActivityDtos(getUnselectedSkuActivities());
                } else {
                    MktSkuActivityInDto inDto = new MktSkuActivityInDto();
                    skuActivities = new ArrayList<>();
                    inDto.setActivityId(skuResults.get(skuIndex).getActivityInDtos().get(activityIndex).getActivityId());
                    inDto.setType(skuResults.get(skuIndex).getActivityInDtos().get(activityIndex).getType());
                    skuActivities.add(inDto);
                    skuActivities.addAll(getUnselectedSkuActivities());
                    dtoList.get(skuIndex).setActivityDtos(skuActivities);
                }

                break;
            case 1:
                // Mode 1 applies the order-level activity at skuIndex to every SKU whose SPU it
                // lists. activityIndex 1 deselects it on those rows; any other value attaches it
                // wherever the SKU carries the same activity id.
                for (int i = 0; i < skuResults.size(); i++) {
                    if (this.singleActivities.get(skuIndex).getSpuIds() != null && (this.singleActivities.get(skuIndex)
                            .getSpuIds()
                            .indexOf(skuResults.get(i).getSpuId())) != -1) {
                        if (activityIndex == 1) {
                            CouponSelectDialog.getInstance().activityCheck.put(i, true);
                            CouponSelectDialog.getInstance().selectActivity(i,
                                    skuResults.get(i).getActivityInDtos() == null
                                            ? 0 : skuResults.get(i).getActivityInDtos().size());
                            dtoList.get(i).setActivityDtos(getUnselectedSkuActivities(i));
                        } else {
                            if (skuResults.get(i).getActivityInDtos() != null) {
                                for (int j = 0; j < skuResults.get(i).getActivityInDtos().size(); j++) {
                                    CouponSelectDialog.getInstance().activityCheck.put(i, true);
                                    MktSkuActivityInDto activityDto = new MktSkuActivityInDto();

                                    skuActivities = new ArrayList<>();
                                    if (skuResults.get(i)
                                            .getActivityInDtos()
                                            .get(j)
                                            .getActivityId()
                                            .equals(this.singleActivities.get(skuIndex).getActivityId())) {
                                        activityDto.setType(skuResults.get(i).getActivityInDtos().get(j).getType());
                                        activityDto.setActivityId(skuResults.get(i)
                                                .getActivityInDtos()
                                                .get(j)
                                                .getActivityId());
                                        skuActivities.add(activityDto);
                                        skuActivities.addAll(getUnselectedSkuActivities(i));
                                        dtoList.get(i).setActivityDtos(skuActivities);
                                    }
                                }

                            } else {
                                CouponSelectDialog.getInstance().activityCheck.put(i, true);
                                CouponSelectDialog.getInstance().selectActivity(i, 0);
                            }
                        }
                        // requestFrom is sent as false whenever at least one SKU was covered by
                        // the chosen order-level activity.
                        requestFrom = false;
                    }

                }
                break;
            default:
                break;
        }
        // The edited rows become the new cartJson before the detail request is sent with it.
        cartJson = JsonUtil.getInstance().toJson(dtoList);
        Log.d(TAG, "itemActivityChange-->" + cartJson);
        Log.d(TAG, "orderAcList" + CouponSelectDialog.getInstance().activityChecks);
        requester.openOrderDetail(context, localStorage, this, cartJson, skuids, poiExtValueJsonMap,
                couponActivityId, 1, integralInfo, fromCart, requestFrom, isCrmDeliveryOrder,customerDiscount);
    }

    /**
     * Only redraws the gift list; it does not reload the fragment's arguments.
     */
    public void refreshGifts() {
        if (giftFragment != null) {
            giftFragment.notifyAdapterChanged();
        }
    }
}
