/*
 * Runs the order confirmation screen: it shows the cart passed in by the caller, lets the user
 * attach a member, activities, a coupon or coupon code, points, delivery details and remarks, and
 * then submits the order and starts payment. The cart arrives as JSON in the launching intent and
 * is loaded into the presenter, which does the server work and reports back through the view
 * callbacks. Most user changes end in an amount recalculation request, and its result
 * (showAmountCalculation) rewrites the totals and coupon labels. The coupon id and the coupon code
 * reference are kept mutually exclusive, and the running order total is shared by the deduction
 * dialog, the points page and submission. Sub-pages all use request code 1 and report what they
 * changed through their result code, which onActivityResult dispatches on.
 */
package com.dalmetor.smart.shop.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.base.OnActionListener;
import com.dalmetor.comm.entity.BalanceInfo;
import com.dalmetor.comm.entity.CustomAtom;
import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.comm.entity.OrderIntegralDto;
import com.dalmetor.comm.entity.PosConfigInfo;
import com.dalmetor.comm.entity.orderconfirm.OrderUseActivityDto;
import com.dalmetor.comm.entity.orderconfirm.SingleActvityDto;
import com.dalmetor.comm.entity.orderconfirm.StorageTacticsAtom;
import com.dalmetor.comm.thirdparty.zxing.CaptureActivity;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.activity.AddMemberCodeActivity;
import com.dalmetor.member.activity.EditorialActivity;
import com.dalmetor.member.activity.IntegralActivity;
import com.dalmetor.member.view.SearchKeyWordEditText;
import com.dalmetor.shop.adapter.ActionAdapter;
import com.dalmetor.shop.state.AddressStore;
import com.dalmetor.shop.adapter.OrderConfirmFootAdapter;
import com.dalmetor.shop.adapter.OrderConfirmItemAdapter;
import com.dalmetor.api.request.CashierDialog;
import com.dalmetor.api.request.CouponSelectDialog;
import com.dalmetor.api.request.GiftSpuDialog;
import com.dalmetor.api.request.SkuSelectDialog;
import com.dalmetor.order.confirm.presenter.OrderConfirmPresenter;
import com.dalmetor.f.orderconfirm.view.OrderConfirmView;
import com.dalmetor.smart.shop.entity.AmountCalculation;
import com.dalmetor.smart.shop.entity.CustomAddressDto;
import com.dalmetor.smart.shop.entity.ExtSotreGoodsInfo;
import com.dalmetor.smart.shop.entity.MktActivityTotalDto;
import com.dalmetor.smart.shop.entity.MktCustomCouponCodeDto;
import com.dalmetor.smart.shop.entity.MktCustomCouponDto;
import com.dalmetor.smart.shop.entity.MktSkuResultInfo;
import com.dalmetor.smart.shop.entity.OrderShopCartDto;
import com.dalmetor.smart.shop.entity.PaymentBean;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view and as the listener for the item adapter, the activity list
 * adapter, the coupon dialog and its own delayed-dismiss handler, so one instance owns all page
 * state.
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener,
        OrderConfirmItemAdapter.ActivityClickListener, ActionAdapter.ActionSelectListener,
        CouponSelectDialog.CouponActionListener, CouponSelectDialog.ActivitySelectListener, Handler.Callback,
        OrderConfirmView {
    //加载对话框
    private Dialog loadingDialog;
    /**
     * Footer text views are found inside the inflated list footer by bindFooterViews, so they stay
     * null until initPage has run it.
     */
    TextView titleText, numText, footerNumText, footerAmountText, footerCustomerNameText, footerCouponCountText, membersText,
            footerCouponCountTopText, footerCouponNumText, footerCouponNumTopText, footerGradeText,
            footerDiscountText, integralCountText, footerPhoneText, consigneeText, consigneeMobileText, detailAddressText,
            remarksText, footerActionCountText, footerAction2CountText, footerAttentionText,
            receiveWayText, showMoreOrderText, firstSinglePrePriceText;

    RelativeLayout couponTopLayout, footerActionLayout, footerAction2Layout, footerLevelLayout, integralLayout, freightLayout, consigneeLayout, showMoreOrderLayout;
    LinearLayout memberLayout, footerLayout, customerLayout, firstSingleContainer;
    SearchKeyWordEditText priceEditText;
    private ImageView scanImage;
    ActionAdapter activityAdapter;
    ListView actionListView;
    AlertDialog actionDialog;
    RecyclerView recyclerView;
    OrderConfirmItemAdapter skuAdapter;
    OrderConfirmFootAdapter singleActivityAdapter;
    TextView realAmountText;
    ListView goodsListView;
    RelativeLayout confirmLayout;

    /**
     * While true, the next amount result replaces singleActivities and skuDtos; it starts true and
     * is set back to true by resetActivityState when the member changes.
     */
    private boolean needRefreshSkus = true;
    /**
     * Set when an applied activity total carries coupons; the coupon footer click passes it to the
     * coupon dialog once and then clears it.
     */
    private boolean hasCouponList;
    /**
     * Set from calculation results; while true, taps on the member level row are ignored.
     */
    private boolean showStoreCard;
    /**
     * Running payable total: set from the cart sum, then from each calculation result, and shifted
     * by onSelected; it is also sent to the points page and the order integral request.
     */
    private double orderAmount;

    /**
     * Holds the first single pre-price from the last calculation as a string, or null when there
     * is none; it is sent with the order.
     */
    private String prePayAmount;
    boolean showMoreClicked;

    /**
     * Only one of couponRefId and couponCodeRef is set at a time: choosing a coupon nulls the
     * code, choosing a code nulls the coupon.
     */
    private String couponRefId; // 优惠券id
    /**
     * Becomes false when the last row of the activity list is picked and true for any other row;
     * it is passed on every amount calculation.
     */
    private boolean activitySelectedFlag = true;
    private String couponCodeRef; // 优惠码id
    /**
     * Points to deduct; set by the points page result or by the integralReduce value of a
     * calculation.
     */
    private long integralAmount;
    private String phone;
    BigDecimal memberDiscountTotal = new BigDecimal(0);

    Drawable arrowDrawable;
    /**
     * Key-value bridge handed to every presenter request; showPosConfig stores the POS input
     * settings in it.
     */
    private LocalStorage jsBridge = new LocalStorage(this);
    private String limitDiscount;
    private boolean canUseIntegral;
    // 商场金额是否启用（mallAmountEnable 1：启用 0：不启用）
    private int mallAmountMode = 0;
    /**
     * Activity SKUs from the latest amount result; used to reset customer price flags and to mark
     * useCustomerPrice on submit.
     */
    List<MktSkuResultInfo> activitySkus;
    /**
     * Latest activity total from the amount result, reused by the activity chooser and by
     * refreshActivityTotal.
     */
    MktActivityTotalDto activityTotalDto;
    /**
     * Activities shown in the footer list; refreshed only while needRefreshSkus is set, unlike
     * dialogActivities.
     */
    List<SingleActvityDto> singleActivities = new ArrayList<>();
    /**
     * Activities from the latest amount result, refreshed on every result; they feed the chooser,
     * the action list and updateActionVisibility.
     */
    List<SingleActvityDto> dialogActivities = new ArrayList<>();
    /**
     * SKU list the activity chooser indexes by position; refreshed only while needRefreshSkus is
     * set.
     */
    List<MktSkuResultInfo> skuDtos;
    private OrderConfirmPresenter presenter;
    private Context context;
    /**
     * Activity total last applied through applyActivityTotal; handed to the coupon dialog when the
     * coupon row is tapped.
     */
    MktActivityTotalDto selectedActivityTotal;
    Handler handler;
    /**
     * Delay in milliseconds before the action dialog is dismissed after a pick, posted as message
     * 1 to handler.
     */
    long delayMillis = 250L;
    /**
     * True until an activity is chosen for an item; resetActivityState sets it back to true.
     */
    boolean normalPriceMode = true;
    boolean autoCalcFlag = true;

    /**
     * Filled by the receive-way result (code 4); submit refuses a cart with stock shortage while
     * consigneeName is empty.
     */
    private String consigneeName, consigneeMobile, receiveWay;
    /**
     * Set only for express delivery; self pickup sets it back to null.
     */
    private CustomAddressDto.CustomAddressAtomBean customerAddress;
    private CustomDto customDto;
    private CustomAtom customAtom;

    /**
     * Member id taken from the bound CustomAtom, or null for an anonymous order; every presenter
     * call gets it.
     */
    private String customId;

    /**
     * Cart parsed from the launching intent; its SKU maps are the list adapter's data and the
     * source for customer-price resets and post-order clean-up.
     */
    private BalanceInfo balanceInfo;
    /**
     * Per-SKU activity prices from the latest calculation, used to override cart prices in
     * buildPrecardGoodsInfo.
     */
    private List<OrderUseActivityDto> orderUseActivities;
    /**
     * Deduction that onSelected last added to orderAmount, kept so the next selection can take it
     * back out first; 0 means none is applied.
     */
    double lastDiscountDeduction = 0.0;
    /**
     * Number of usable coupons last reported by the coupon dialog; it drives the "N个优惠可用" labels,
     * and zero shows "请选择" instead.
     */
    int couponCount = 0;

    /**
     * Shows the footer activity list, or hides the RecyclerView when there are no single
     * activities. The adapter is created once; later calls push new data only when
     * dialogActivities is non-empty, so an empty dialog list leaves the old rows showing.
     */
    private void setupSingleActivityList() {
        if (singleActivities == null || singleActivities.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置ItemAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The layout manager and animator above are set again on every call, but the adapter is
        // kept so it holds its state between results.
        if (singleActivityAdapter == null) {
            singleActivityAdapter = new OrderConfirmFootAdapter(this, singleActivities);
            recyclerView.setAdapter(singleActivityAdapter);
        } else if (dialogActivities != null && dialogActivities.size() != 0) {
            singleActivityAdapter.setActivities(singleActivities, dialogActivities);
        }

        // memberDiscountTotal starts at zero and this class never changes it, so the label reads
        // "-0" unless something else updates the field.
        showMoreOrderText.setText("-" + memberDiscountTotal);

        showMoreOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap only sets the flag; it triggers no redraw or request here.
                showMoreClicked = true;
            }
        });

        // The click listener is attached again on each refresh so it always points at the current
        // adapter.
        singleActivityAdapter.setItemClickListener(new OrderConfirmFootAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final SingleActvityDto singleActvityDto, final int position, String title) {
                onSingleActivityClicked(singleActvityDto, position, title);
            }
        });
    }

    /**
     * Opens the shared coupon and activity dialog in mode 1 for a footer activity row, using the
     * SKUs of activityTotalDto; activityTotalDto must already have been set by an amount result.
     */
    private void onSingleActivityClicked(final SingleActvityDto singleActvityDto,
                                         final int position, String title) {
        CouponSelectDialog.getInstance().setSelectionListener(this);
        CouponSelectDialog.getInstance().showActionDialog(this,
                activityTotalDto, activityTotalDto.getSkuDtos(), singleActivities, position, title, 1);

    }

    /**
     * Receives a deduction from the shared dialog and shifts orderAmount by it, first taking back
     * the previous deduction. The argument must be a boxed Double, or the cast throws. Example:
     * total 100 with no prior deduction and count -5 gives 95; a later count -8 first restores
     * 100, then gives 92, and lastDiscountDeduction becomes -8.
     */
    @Override
    public void onSelected(Object count) {
        super.onSelected(count);
        double deduction = (double) count;
        // The zero check skips the take-back when nothing was added before; BigDecimal is used for
        // the add and subtract, built from the double values.
        if (lastDiscountDeduction != 0)
            orderAmount = new BigDecimal(orderAmount).subtract(new BigDecimal(lastDiscountDeduction)).doubleValue();
        lastDiscountDeduction = deduction;
        orderAmount = new BigDecimal(orderAmount).add(new BigDecimal(deduction)).doubleValue();
        realAmountText.setText("¥" + StringUtils.formatAmount(orderAmount));
    }

    /**
     * position indexes skuDtos, so the tapped row must match that list; a SKU without any activity
     * entries gets a toast instead of the chooser.
     */
    @Override
    public void onActivityClick(int position, String title) {
        if (skuDtos != null && skuDtos.size() != 0 && skuDtos.get(position).getActivityInDtos() != null) {
            openActivityChooser(activityTotalDto, this.skuDtos, position, title);
        } else {
            ToastUtils2.showCenterToast(this, "没有可参加的活动");
        }
    }

    /**
     * Opens the shared dialog in mode 0 for one SKU, listing dialogActivities; the choice comes
     * back through onActivitySelected.
     */
    private void openActivityChooser(MktActivityTotalDto selectedActivity, final List<MktSkuResultInfo> skuDtos, final int skuIndex, String skuName) {
        CouponSelectDialog.getInstance().setSelectionListener(this);
        CouponSelectDialog.getInstance().showActionDialog(this, selectedActivity, skuDtos,
                dialogActivities, skuIndex, skuName, 0);
    }


    /**
     * Applies a per-item activity choice. It leaves normal price mode, drops any coupon code and
     * usable count, and marks the dialog's code as not applied before the presenter recalculates
     * with the last argument 0. onActionSelected does the same with 1.
     */
    @Override
    public void onActivitySelected(final int position, int activityIndex) {
        normalPriceMode = false;
        couponCodeRef = "";
        couponCount = 0;
        CouponSelectDialog.getInstance().codeApplied = false;
        presenter.changeItemActivity(this, position, activityIndex,
                skuDtos, dialogActivities, jsBridge, customId, couponRefId,
                "" + integralAmount, couponCodeRef, activitySelectedFlag, normalPriceMode, autoCalcFlag, 0);
    }

    /**
     * Asks the presenter to refresh gifts; refreshPage calls this when the user confirms that an
     * activity expired or stock ran short.
     */
    public void clearCartSession() {
        presenter.refreshGifts();
    }

    /**
     * Submit is allowed only when the menu tree returned for id 103 contains child menu 10302.
     */
    private boolean checkPermission() {
        com.dalmetor.comm.entity.EntMenuAtom json = MenuUtils.getMenu(this, 103);
        return MenuUtils.hasChildMenu(json, 10302);
    }

    // 将活动商品在购物车中的会员价标记复位
    private void resetCustomerPriceFlags() {
        if (activitySkus == null) {
            return;
        }
        for (Map<String, Object> sku : balanceInfo.getSkuArr()) {
            for (MktSkuResultInfo activitySku : activitySkus) {
                if (sku.get("brandSpuId") != null && sku.get("brandSkuId") != null
                        && TextUtils.equals(activitySku.getSpuId(), (String) sku.get("brandSpuId"))
                        && TextUtils.equals(activitySku.getSkuId(), (String) sku.get("brandSkuId"))) {
                    Boolean flag = Boolean.FALSE;
                    sku.put("useCustomerPrice", flag);
                    sku.put("changeCustomerPrice", flag);
                }
            }
        }
    }

    /**
     * Drops the shared delivery address state; called after an order succeeds and when the page is
     * destroyed.
     */
    private void clearOrderCache() {
        AddressStore.getInstance().clear();
    }

    /**
     * Sums price times quantity over activity SKUs, skipping entries whose amount is -1.0 or whose
     * quantity is -1. Example: 12.5 × 2 and -1.0 × 3 give 25.0.
     */
    private double sumActivityPrices(List<MktSkuResultInfo> skus) {
        double sum = 0.0;
        for (MktSkuResultInfo sku : skus) {
            int num = sku.getNum();
            double amount = sku.getDiscountPrice().getAmount();
            if (amount != -1.0 && num != -1) {
                sum += amount * num;
            }
        }
        return sum;
    }

    // 切换会员后复位活动与优惠券状态
    private void resetActivityState(int type) {
        couponCodeRef = "";
        couponCount = 0;
        resetCustomerPriceFlags();
        presenter.loadCartFromMaps(balanceInfo.getSkuArr());
        normalPriceMode = true;
        presenter.setActivityInitPending(true);
        presenter.setMode(-1);
        needRefreshSkus = true;
        presenter.setFirstLoad(true);
        // Nulling the singleton dialog's cached dialogs, adapter and codes makes its next show
        // rebuild them for the new member.
        CouponSelectDialog.getInstance().couponDialog = null;
        CouponSelectDialog.getInstance().codeAdapter = null;
        CouponSelectDialog.getInstance().actionDialog = null;
        CouponSelectDialog.getInstance().couponCodes = null;
        CouponSelectDialog.getInstance().codeApplied = false;
    }

    /**
     * Puts both coupon labels (footer and top row) back to the neutral "请选择" look with the arrow
     * icon.
     */
    private void resetCouponText() {
        footerCouponCountText.setTextColor(getResources().getColor(R.color.textClr));
        footerCouponCountText.setCompoundDrawables(null, null, arrowDrawable, null);
        footerCouponCountText.setText("请选择");
        footerCouponCountTopText.setTextColor(getResources().getColor(R.color.textClr));
        footerCouponCountTopText.setCompoundDrawables(null, null, arrowDrawable, null);
        footerCouponCountTopText.setText("请选择");
    }

    // 会员手机号码
    private void showIntentPhone() {
        String mobilePhone = getIntent().getStringExtra("mobilePhone");
        if (!StringUtils.isEmpty(mobilePhone))
            footerPhoneText.setText(mobilePhone);
    }

    /**
     * Detaches the member locally and recalculates with a null customId; the coupon row at the top
     * shows in place of the member block.
     */
    private void clearCustomer() {
        customDto = null;
        customAtom = null;
        customId = null;
        customerLayout.setVisibility(View.GONE);
        couponTopLayout.setVisibility(View.VISIBLE);
        updateActionVisibility();
        couponCount = 0;
        presenter.recalculateAmount(this, jsBridge,
                customId, normalPriceMode, autoCalcFlag);
    }

    // 下单成功后从改价记录中移除已下单的商品
    private void removeChangedPriceSkus(BalanceInfo info) {
        String json = (String) PreferenceUtils.getParam(context, "changePriceSkuIds", "");
        Set<String> skuIds;
        if (StringUtils.isEmpty(json)) {
            skuIds = new HashSet<>();
        } else {
            skuIds = (Set<String>) JsonUtil.getInstance().fromJson(json, new TypeToken<Set<String>>() {
            }.getType());
        }
        for (Map<String, Object> sku : info.getSkuArr()) {
            skuIds.remove((String) sku.get("brandSkuId"));
        }
        PreferenceUtils.setParam(context, "changePriceSkuIds", JsonUtil.getInstance().toJson(skuIds));
    }

    /**
     * After an amount result, either applies the current activity total, which itself ends in a
     * recalculation through applyCouponSelection, or, with no activity SKUs, requests the
     * calculation directly, so both paths issue one calculation.
     */
    private void refreshActivityTotal() {
        updateActionVisibility();
        if (skuDtos != null && skuDtos.size() > 0) {
            applyActivityTotal(activityTotalDto);
            if (activityAdapter != null) {
                // Puts the highlighted row of the activity list back to the first entry.
                activityAdapter.setMiddleItemPosition(0);
            }
        } else {
            presenter.loadAmountCalculation(this, jsBridge,
                    customId, couponRefId, String.valueOf(integralAmount), couponCodeRef, activitySelectedFlag, normalPriceMode, autoCalcFlag);
        }
    }

    /**
     * Reuses the adapter when it exists and swaps in the current dialogActivities; the list view
     * is given the adapter again because the dialog may have been created after it.
     */
    private void setupActivityAdapter() {
        if (activityAdapter == null) {
            activityAdapter = new ActionAdapter(dialogActivities, this, this);
        } else {
            activityAdapter.setActions(dialogActivities);
        }
        actionListView.setAdapter(activityAdapter);
    }

    /**
     * Fills the counts and both amount labels from the cart, formatted to two decimals.
     * orderAmount is replaced only when the sum is non-empty; a non-numeric sum would make
     * Double.valueOf throw.
     */
    private void showBalance(BalanceInfo info) {
        footerNumText.setText("" + info.getNum());
        numText.setText("" + info.getNum());
        footerAmountText.setText("¥" + StringUtils.formatDecimal(2, info.getSum()));
        realAmountText.setText("¥" + StringUtils.formatDecimal(2, info.getSum()));
        if (!StringUtils.isEmpty(info.getSum())) {
            orderAmount = Double.valueOf(info.getSum());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        bindViews();
        initPage();
    }

    /**
     * Sets up the page in dependency order: presenter and handler first, then the cart from the
     * intent, then the footer views, then the adapters, and finally the server requests that fill
     * the page. The loading dialog shown here is hidden by the later callbacks.
     */
    void initPage() {
        context = this;
        titleText.setText("确认订单");
        presenter = new OrderConfirmPresenter(this, getSupportFragmentManager());
        handler = new Handler(this);
        // Bounds are set by hand because setCompoundDrawables, used with this arrow, draws nothing
        // for a drawable without bounds.
        Drawable arrow = getResources().getDrawable(R.mipmap.go);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        arrowDrawable = arrow;

        // The extra must hold a BalanceInfo JSON; without it balanceInfo is null and the next line
        // fails.
        String info = getIntent().getStringExtra("conFirmedShoppingCartInfo");
        balanceInfo = JsonUtil.getInstance().fromJson(info, BalanceInfo.class);
        presenter.loadCartFromMaps(balanceInfo.getSkuArr());
        View view = LayoutInflater.from(this).inflate(R.layout.footer_order_confirm, null);
        // The footer is added before setAdapter because ListView on older Android versions accepts
        // footers only before an adapter is set.
        goodsListView.addFooterView(view);

        bindFooterViews(view);

        setLoading(true);

        skuAdapter = new OrderConfirmItemAdapter(balanceInfo.getSkuArr(), this);
        skuAdapter.setActivityClickListener(this);
        goodsListView.setAdapter(skuAdapter);

        showBalance(balanceInfo);

        // Clears any order id the shared cashier dialog kept from an earlier order.
        CashierDialog.getInstance().resetOrderId();

        showIntentPhone();

        updateFreightVisibility();

        // Two requests are started: storage tactics (mall amount setting) and the first amount
        // calculation, whose result drives activities, coupons and totals.
        presenter.loadStorageTactics(this);
        presenter.recalculateAmount(this, jsBridge,
                customId, normalPriceMode, autoCalcFlag);
    }

    /**
     * Handles a member lookup result. Any deduction from the dialog is first taken back out of
     * orderAmount. A DTO without a CustomAtom, or no DTO at all, clears the member; a real member
     * is bound and triggers both a recalculation and an order-points request with the current
     * total.
     */
    @Override
    public void showCustomInfo(CustomDto customDto) {
        if (lastDiscountDeduction != 0)
            onSelected(0d);
        if (customDto != null) {
            if (customDto.getCustomAtom() == null) {
                setLoading(false);
                this.customDto = null;
                this.customAtom = null;
                customId = null;
                updateActionVisibility();
                customerLayout.setVisibility(View.GONE);
                couponTopLayout.setVisibility(View.VISIBLE);
            } else {
                customerLayout.setVisibility(View.VISIBLE);
                couponTopLayout.setVisibility(View.GONE);
                bindCustomer(customDto);

                presenter.recalculateAmount(this, jsBridge,
                        customId, normalPriceMode, autoCalcFlag);
                presenter.loadOrderIntegral(this, jsBridge,
                        customId, orderAmount + "");
            }
        } else {
            setLoading(false);
            this.customDto = null;
            this.customAtom = null;
            customId = null;
            customerLayout.setVisibility(View.GONE);
            couponTopLayout.setVisibility(View.VISIBLE);
        }
        updateActionVisibility();
    }


    /**
     * 绑定会员信息
     */
    public void bindCustomer(CustomDto customDto) {
        this.customDto = customDto;
        this.customAtom = customDto.getCustomAtom();
        if (customAtom != null) {
            customId = customAtom.getCustomId();
            if ((customAtom.getAttention() == 0)) {
                footerAttentionText.setText("否");
            } else {
                footerAttentionText.setText("是");
            }
        }
        footerCustomerNameText.setText(customDto.getMemberDisplayName());
        // The grade row is shown only when both the grade DTO and its current grade exist; the
        // name is wrapped in full-width brackets.
        if (customDto.getCustomGradeDto() != null && customDto.getCustomGradeDto().getCurrentGrade() != null) {
            footerLevelLayout.setVisibility(View.VISIBLE);
            footerGradeText.setText("（" + customDto.getCustomGradeDto().getCurrentGrade().getName() + "）");
        } else
            footerLevelLayout.setVisibility(View.GONE);
    }

    /**
     * Forgets the last deduction without undoing it, so the amount it added stays in orderAmount.
     */
    @Override
    public void dismissDialog() {
        lastDiscountDeduction = 0;
    }

    /**
     * After the server accepts the order, the local cart rows, the price-change records and the
     * address cache are cleared first. A payable amount of 0 or less skips payment and goes
     * straight to the result page; otherwise payment is requested with the goods info under the
     * key PRECARD_GOODS_INFO.
     */
    @Override
    public void onOrderSubmitted(String orderId, String payAmount) {
        LocalDbHelper.deleteCartItemsByBalance(context, balanceInfo);
        removeChangedPriceSkus(balanceInfo);
        clearOrderCache();
        if (Double.valueOf(payAmount) <= 0.0) {
            Intent intent = new Intent(context, PayResultActivity.class);
            intent.putExtra("orderId", orderId);
            // The result page gets the first cart item's name; the cart is taken to hold at least
            // one SKU map.
            intent.putExtra("comdName", (String) balanceInfo.getSkuArr().get(0).get("comdName"));
            intent.putExtra("num", "" + balanceInfo.getNum());
            intent.putExtra("sumprice", 0);
            intent.putExtra("customId", customId);
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("PRECARD_GOODS_INFO", buildPrecardGoodsInfo());
            String extInfo = JsonUtil.getInstance().toJson(map);
            presenter.submitForPayment(this, jsBridge, orderId, extInfo);
        }
    }

    /**
     * 显示结算
     */
    @Override
    public void showPayment(final PaymentBean paymentBean) {
        if (paymentBean == null) {
            ToastUtils2.showCenterToast(this, "可能未配置支付方式，请去shop端配置!!");
            return;
        }
        CashierDialog.getInstance().show(this, paymentBean, balanceInfo, customId, buildPrecardGoodsInfo());
    }

    /**
     * Builds the goods list sent with payment from the presenter's cart JSON. Items with
     * productType 1 are left out. Each item starts from its cart sale price and discount, and the
     * first order activity with the same SKU id replaces them. Example: sale price "20", quantity
     * 3 gives 60 and 20; an activity price of 15.5 then gives 15.5 each and 46.5 total.
     */
    private String buildPrecardGoodsInfo() {
        String cartJson = presenter.getCartJson();
        List<OrderShopCartDto> skuArr = (List<OrderShopCartDto>) JsonUtil.getInstance().fromJson(cartJson, new TypeToken<List<OrderShopCartDto>>() {
        }.getType());
        List<ExtSotreGoodsInfo> products = new ArrayList<>();
        for (int i = 0; i < skuArr.size(); i++) {
            if (skuArr.get(i).getProductType() != null &&
                    1 == skuArr.get(i).getProductType()) {
                continue;
            }
            ExtSotreGoodsInfo extSotreGoodsInfo = new ExtSotreGoodsInfo();
            int num = skuArr.get(i).getBuyNum();
            double salePrice = Double.valueOf(skuArr.get(i).getSalePrice());
            extSotreGoodsInfo.setSpuId(skuArr.get(i).getBrandSPuId());
            extSotreGoodsInfo.setSkuId(skuArr.get(i).getBrandSkuId());
            extSotreGoodsInfo.setSkuNum(skuArr.get(i).getBuyNum());
            extSotreGoodsInfo.setSkuReducePrice(salePrice * num);
            extSotreGoodsInfo.setSkuSingleReducePrice(Double.valueOf(skuArr.get(i).getSalePrice()));
            // An empty discount number is sent as 0; any other value must parse as a double.
            extSotreGoodsInfo.setSkuRealDiscount(StringUtils.isEmpty(skuArr.get(i).getDiscountNumber()) ? 0 : Double.valueOf(skuArr.get(i).getDiscountNumber()));

            if (orderUseActivities != null && orderUseActivities.size() > 0) {
                for (OrderUseActivityDto activityDto : orderUseActivities) {
                    if (extSotreGoodsInfo.getSkuId().equals(activityDto.getBrandSkuId())) {
                        double singlePrice = activityDto.getSaleReductPrice().getAmount();
                        // The activity line total is rounded through StringUtils.roundAmount,
                        // while the plain cart total above is not.
                        double skuReducePrice = StringUtils.roundAmount(singlePrice * (double) num);
                        double discount = activityDto.getPayDiscountRate();
                        extSotreGoodsInfo.setSkuSingleReducePrice(singlePrice);
                        extSotreGoodsInfo.setSkuReducePrice(skuReducePrice);
                        extSotreGoodsInfo.setSkuRealDiscount(discount);
                        break;
                    }
                }
            }

            products.add(extSotreGoodsInfo);
        }
        return JsonUtil.getInstance().toJson(products);
    }

    /**
     * Creates and shows the loading dialog only when none exists, so repeated true calls do not
     * stack dialogs. False dismisses it and drops the reference so the next true builds a new one.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            if (loadingDialog == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.loading, null);
                ImageView iv_loading = (ImageView) view.findViewById(R.id.img_loading);
                TextView tv_infoTxt = (TextView) view.findViewById(R.id.txt_info);
                tv_infoTxt.setText("加载中");

                loadingDialog = new Dialog(this, R.style.loading_dialog);
                loadingDialog.setContentView(view);
                loadingDialog.setCanceledOnTouchOutside(false);
                // window params
                Window window = loadingDialog.getWindow();
                WindowManager.LayoutParams lly = window.getAttributes();
                // The dialog window is drawn at 80% opacity.
                lly.alpha = 0.8f;
                window.setAttributes(lly);
                loadingDialog.show();
                // animation
                Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                loadingAnimation.setInterpolator(linearInterpolator);
                iv_loading.startAnimation(loadingAnimation);
            }
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showPosConfig(PosConfigInfo posConfigInfo) {
        jsBridge.setItem("appPayConfig", posConfigInfo.getAppPayConfig());
        jsBridge.setItem("inputPhone", posConfigInfo.getInputPhone());
        jsBridge.setItem("inputWechat", posConfigInfo.getInputWechat());
        jsBridge.setItem("inputDynamicCode", posConfigInfo.getInputDynamicCode());
        if ("0".equals(posConfigInfo.getInputDynamicCode())
                && "0".equals(posConfigInfo.getInputWechat())) {
            scanImage.setVisibility(View.GONE);
        } else {
            scanImage.setVisibility(View.GONE);
        }

        if ("0".equals(posConfigInfo.getInputPhone())) {
            footerPhoneText.setEnabled(false);
            footerPhoneText.setHint("");
        } else {
            footerPhoneText.setHint("请输入手机号");

        }
        setLoading(false);
    }

    @Override
    public void showErrorMessage(final String msg) {
        ToastUtils2.showCenterToast(this, msg);
    }

    /**
     * Dispatches all clicks registered with this activity. Sub-pages share request code 1 and
     * report back through result codes handled in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderConfirm_mumber:
                Intent memberIntent = new Intent(this, OrderMembersChooseActivity.class);
                startActivityForResult(memberIntent, 1);
                break;
            // 会员等级
            case R.id.orderConfirm_footer_level:
                // Member discount editing is blocked while the last calculation asked to show the
                // store card.
                if (showStoreCard) {
                    return;
                }
                CouponSelectDialog.getInstance().showMemberDiscount(this,
                        presenter, jsBridge, customId, normalPriceMode, autoCalcFlag,
                        presenter.customerDiscount);
                break;
            // 添加会员
            case R.id.orderConfirm_footer_attentionLayout:
                startActivity(new Intent(this, AddMemberCodeActivity.class));
                break;
            // 优惠券
            case R.id.orderConfirm_footer_couponLayout:
            case R.id.orderConfirm_footer_couponLayout_top:
                // hasCouponList goes to the dialog for this open only and is then cleared.
                CouponSelectDialog.getInstance().showCouponDialog(this, this, selectedActivityTotal, hasCouponList);
                hasCouponList = false;
                break;
            // 免运费
            case R.id.orderConfirm_footer_freightLayout: {
                Intent intent = new Intent(this, FreightActivity.class);
                // With a bound member, the freight page gets the member's id, name, phone and any
                // chosen address; without one, it gets the typed phone only if that is a valid
                // mobile number.
                if (customAtom != null) {
                    intent.putExtra("customerId", customAtom.getCustomId());
                    intent.putExtra("customerName", customAtom.getRealName());
                    intent.putExtra("customerPhone", customAtom.getMobilePhone());
                    if (customerAddress != null)
                        intent.putExtra("addressId", customerAddress.getAddressId());
                } else if (StringUtils.isMobile(phone)) {
                    intent.putExtra("customerPhone", phone);
                }
                startActivityForResult(intent, 1);
                break;
            }
            // 备注
            case R.id.orderConfirm_footer_remarks: {
                Intent intent = new Intent();
                intent.putExtra("str", remarksText.getText().toString());
                intent.putExtra("FROMTYPE", 1);
                intent.setClass(this, EditorialActivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            //积分
            case R.id.orderConfirm_footer_integralLayout:
                // The points page opens only for a bound member with a non-empty effective credit
                // value; it gets the current total and the limits from the last calculation.
                if (customDto == null || StringUtils.isEmpty(customDto.getEffectCredit())) {
                    ToastUtils2.showCenterToast(this, "没有可用积分");
                    return;
                }
                Intent integralIntent = new Intent(this, IntegralActivity.class);
                integralIntent.putExtra("phone", phone);
                integralIntent.putExtra("customId", customId);
                integralIntent.putExtra("limitDiscount", limitDiscount);
                integralIntent.putExtra("canUserIntegral", canUseIntegral);
                integralIntent.putExtra("orderSumMoney", orderAmount + "");
                startActivityForResult(integralIntent, 1);
                break;
            //活动
            case R.id.orderConfirm_footer_action2Layout:
            case R.id.orderConfirm_footer_actionLayout:
                showActionDialog();
                break;
            case R.id.actionDailog_close:
                actionDialog.dismiss();
                break;
            // 扫码
            case R.id.img_scan:
                Intent scanIntent = new Intent();
                scanIntent.putExtra("key", "member_flag");
                scanIntent.setClass(this, CaptureActivity.class);
                startActivityForResult(scanIntent, 1);
                break;
            // Submit runs a fixed chain of checks: menu permission, a delivery address when stock
            // is short, phone format (only checked when a phone is given), gift SKUs appended by
            // the presenter, the phone-state permission, and the mall amount when required. When
            // the permission is missing it is requested with code 110, and
            // onRequestPermissionsResult clicks this button again so the whole chain runs once
            // more.
            case R.id.orderConfirm_confirm:
                if (!checkPermission()) {
                    ToastUtils2.showCenterToast(context, "暂无权限，请联系管理员");
                    return;
                }
                if (presenter.isInsufficientStock() && StringUtils.isEmpty(consigneeName)) {
                    ToastUtils2.showCenterToast(this, "有缺货商品，请先选择地址后再确认收货");
                    return;
                }
                if (!StringUtils.isEmpty(phone) && !StringUtils.isMobile(phone)) {
                    ToastUtils2.showCenterToast(this, "手机号格式有误！");
                    return;
                }
                if (!presenter.appendGiftSkus()) return;
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE}, 110);
                } else {
                    if (mallAmountMode == 1 && StringUtils.isEmpty(priceEditText.getText().toString())) {
                        ToastUtils2.showCenterToast(this, "请输入商场金额！");
                        return;
                    }

                    String cartJson = presenter.getCartJson();
                    List<OrderShopCartDto> skuArr = (List<OrderShopCartDto>) JsonUtil.getInstance().fromJson(cartJson, new TypeToken<List<OrderShopCartDto>>() {
                    }.getType());
                    // Before sending, each cart item matching an activity SKU by spu and sku id
                    // gets useCustomerPrice set when the activity SKU either uses or changed the
                    // customer price.
                    if (skuArr != null && activitySkus != null) {
                        for (OrderShopCartDto skuDto : skuArr) {
                            for (MktSkuResultInfo activitySku : activitySkus) {
                                if (skuDto.getBrandSPuId() != null && skuDto.getBrandSkuId() != null && TextUtils.equals(activitySku.getSpuId(), skuDto.getBrandSPuId())
                                        && TextUtils.equals(activitySku.getSkuId(), skuDto.getBrandSkuId())) {
                                    skuDto.setUseCustomerPrice(activitySku.isChangeCustomerPrice() || activitySku.isUseCustomerPrice());
                                }
                            }
                            skuDto.setUseCustomerPrice(skuDto.isUseCustomerPrice());
                        }
                    }
                    String goodsInfo = JsonUtil.getInstance().toJson(skuArr);
                    // Sends the order with the coupon id or code, points, delivery details,
                    // remarks, pre-pay amount and mall amount; an empty mall amount field is sent
                    // as an empty string.
                    presenter.submitOrder(this, jsBridge, customerAddress, goodsInfo,
                            phone, customId, receiveWay, couponRefId, integralAmount, consigneeName, consigneeMobile,
                            remarksText.getText().toString(),
                            prePayAmount, couponCodeRef,
                            StringUtils.isEmpty(priceEditText.getText().toString()) ? "" : priceEditText.getText().toString());
                }
                break;

            default:
                break;

        }
    }

    /**
     * The freight and receive-way row is shown only when the presenter reports insufficient stock.
     */
    private void updateFreightVisibility() {
        if (presenter.isInsufficientStock()) {
            freightLayout.setVisibility(View.VISIBLE);
        } else {
            freightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a chosen coupon, or skips the labels when selected is null, and always ends with a
     * recalculation. A coupon clears any coupon code. An empty coupon id means "no coupon". A rule
     * JSON without a denomination shows "-¥0.0".
     */
    private void applyCouponSelection(MktCustomCouponDto selected, int count) {
        if (selected != null) {
            //优惠券
            couponRefId = selected.getCustomCouponId();
            couponCodeRef = null;
            if (!StringUtils.isEmpty(couponRefId)) {
                try {
                    JSONObject couponRuleContent = new JSONObject(selected.getCouponRuleContent());
                    if (couponRuleContent.has("denomination")) {
                        footerCouponCountText.setText("-¥" + couponRuleContent.getString("denomination"));

                        footerCouponCountText.setCompoundDrawables(null, null, arrowDrawable, null);
                        footerCouponCountText.setTextColor(getResources().getColor(R.color.themeClr));

                        footerCouponCountTopText.setText("-¥" + couponRuleContent.getString("denomination"));

                        footerCouponCountTopText.setCompoundDrawables(null, null, arrowDrawable, null);
                        footerCouponCountTopText.setTextColor(getResources().getColor(R.color.themeClr));
                    } else {
                        footerCouponCountText.setText("-¥" + 0d);
                        footerCouponCountText.setCompoundDrawables(null, null, arrowDrawable, null);
                        footerCouponCountText.setTextColor(getResources().getColor(R.color.themeClr));

                        footerCouponCountTopText.setText("-¥" + 0d);
                        footerCouponCountTopText.setCompoundDrawables(null, null, arrowDrawable, null);
                        footerCouponCountTopText.setTextColor(getResources().getColor(R.color.themeClr));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                footerCouponCountText.setTextColor(getResources().getColor(R.color.textClr));
                footerCouponCountText.setCompoundDrawables(null, null, arrowDrawable, null);
                footerCouponCountText.setText("不使用优惠券");

                footerCouponCountTopText.setTextColor(getResources().getColor(R.color.textClr));
                footerCouponCountTopText.setCompoundDrawables(null, null, arrowDrawable, null);
                footerCouponCountTopText.setText("不使用优惠券");
            }
        }
        presenter.loadAmountCalculation(this, jsBridge,
                customId, couponRefId, String.valueOf(integralAmount), couponCodeRef, activitySelectedFlag, normalPriceMode, autoCalcFlag);
    }

    /**
     * Same flow as applyCouponSelection for a coupon code: the code reference replaces the coupon
     * id, the labels show its denomination, and the amount is recalculated.
     */
    private void applyCouponCodeSelection(MktCustomCouponCodeDto selectCodeCouponDto) {
        if (selectCodeCouponDto != null) {
            //优惠码
            couponCodeRef = selectCodeCouponDto.getCouponCodeRefValue();
            couponRefId = null;
            if (!StringUtils.isEmpty(couponCodeRef)) {
                try {
                    // The count labels get the dialog's available count, but they stay hidden.
                    footerCouponNumText.setVisibility(View.GONE);
                    footerCouponNumTopText.setVisibility(View.GONE);
                    footerCouponNumText.setText(CouponSelectDialog.getInstance().getAvailableCount() + "个优惠");
                    footerCouponNumTopText.setText(CouponSelectDialog.getInstance().getAvailableCount() + "个优惠");
                    JSONObject codeCouponRuleContent = new JSONObject(selectCodeCouponDto.getCodeRuleContent());
                    if (codeCouponRuleContent.has("denomination")) {
                        footerCouponCountText.setText("-¥" + codeCouponRuleContent.getString("denomination"));
                        footerCouponCountText.setCompoundDrawables(null, null, arrowDrawable, null);
                        footerCouponCountText.setTextColor(getResources().getColor(R.color.themeClr));

                        footerCouponCountTopText.setText("-¥" + codeCouponRuleContent.getString("denomination"));
                        footerCouponCountTopText.setCompoundDrawables(null, null, arrowDrawable, null);
                        footerCouponCountTopText.setTextColor(getResources().getColor(R.color.themeClr));
                    } else {
                        footerCouponCountText.setText("-¥" + 0d);
                        footerCouponCountText.setCompoundDrawables(null, null, arrowDrawable, null);
                        footerCouponCountText.setTextColor(getResources().getColor(R.color.themeClr));

                        footerCouponCountTopText.setText("-¥" + 0d);
                        footerCouponCountTopText.setCompoundDrawables(null, null, arrowDrawable, null);
                        footerCouponCountTopText.setTextColor(getResources().getColor(R.color.themeClr));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                footerCouponCountText.setTextColor(getResources().getColor(R.color.textClr));
                footerCouponCountText.setCompoundDrawables(null, null, arrowDrawable, null);
                footerCouponCountText.setText("不使用优惠券");

                footerCouponCountTopText.setTextColor(getResources().getColor(R.color.textClr));
                footerCouponCountTopText.setCompoundDrawables(null, null, arrowDrawable, null);
                footerCouponCountTopText.setText("不使用优惠券");
            }
        }
        presenter.loadAmountCalculation(this, jsBridge,
                customId, couponRefId, String.valueOf(integralAmount), couponCodeRef, activitySelectedFlag, normalPriceMode, autoCalcFlag);
    }

    /**
     * Same reset-and-recalculate as onActivitySelected, passing 1 as the last argument to the
     * presenter.
     */
    @Override
    public void onActionSelected(final int selectedPosition, int selected) {
        normalPriceMode = false;
        couponCodeRef = "";
        couponCount = 0;
        CouponSelectDialog.getInstance().codeApplied = false;
        presenter.changeItemActivity(this, selectedPosition, selected,
                skuDtos, dialogActivities, jsBridge, customId, couponRefId,
                "" + integralAmount, couponCodeRef, activitySelectedFlag, normalPriceMode, autoCalcFlag, 1);
    }

    /**
     * Opens the bottom activity sheet when dialogActivities has entries. The first open builds a
     * full-width dialog 300 dp high; later opens reuse it. show() runs before setContentView and
     * the window settings, because an AlertDialog builds its window on first show.
     */
    private void showActionDialog() {
        if (dialogActivities == null || dialogActivities.size() < 1)
            return;
        if (actionDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_action_select, null);

            actionDialog = new AlertDialog.Builder(this, R.style.full_screen_dialog)
                    .create();
            actionDialog.show();
            initActionDialogList(view);
            actionDialog.setContentView(view);
            // setWindow
            Window dialogWindow = actionDialog.getWindow();
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = DensityUtils.dpToPx(this, 300f);
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(attributes);
        } else {
            actionDialog.show();
        }
        setupActivityAdapter();
    }

    private void initActionDialogList(View view) {
        view.findViewById(R.id.actionDailog_close).setOnClickListener(this);
        actionListView = (ListView) view.findViewById(R.id.actionDailog_listView);
        actionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row of the list turns activitySelectedFlag off and any other row turns
                // it on; for example, with 3 activities, tapping position 2 gives false.
                activitySelectedFlag = dialogActivities != null && dialogActivities.size() - 1 == position ? false : true;
                MktActivityTotalDto activityTotal = (MktActivityTotalDto) parent.getAdapter().getItem(position);
                // Entered coupon codes are cleared before the new total is applied, because
                // applyActivityTotal may auto-select a coupon.
                CouponSelectDialog.getInstance().clearCodes();
                activityAdapter.setMiddleItemPosition(position);
                applyActivityTotal(activityTotal);
                // 延时关闭活动弹框
                handler.sendEmptyMessageDelayed(1, delayMillis);
            }
        });
    }

    /**
     * Makes an activity total current: shows its reduction, drops the coupon id, pushes the total
     * into the presenter's cart and then selects a coupon. When coupons exist the first one is
     * auto-applied, otherwise none is. Either way applyCouponSelection ends in a recalculation. A
     * positive reduction is shown as "-¥" and any other amount is negated and shown as "¥".
     */
    public void applyActivityTotal(MktActivityTotalDto activityTotal) {
        selectedActivityTotal = activityTotal;
        // 设置活动减了的价格
        if (activityTotal.getActivityTotalReducePrice().getAmount() > 0d) {
            footerActionCountText.setText("-¥" + StringUtils.formatAmount(activityTotal.getActivityTotalReducePrice().getAmount()));
            footerAction2CountText.setText("-¥" + StringUtils.formatAmount(activityTotal.getActivityTotalReducePrice().getAmount()));
        } else {
            footerActionCountText.setText("¥" + StringUtils.formatAmount(-1 * activityTotal.getActivityTotalReducePrice().getAmount()));
            footerAction2CountText.setText("¥" + StringUtils.formatAmount(-1 * activityTotal.getActivityTotalReducePrice().getAmount()));
        }
        couponRefId = null;
        // The neutral coupon text is shown only while no coupon code is in use, so a code label
        // stays visible.
        if (StringUtils.isEmpty(couponCodeRef)) {
            footerCouponCountText.setText(couponCount == 0 ? "请选择" : couponCount + "个优惠可用");
            footerCouponCountText.setTextColor(getResources().getColor(R.color.textClr));

            footerCouponCountTopText.setText(couponCount == 0 ? "请选择" : couponCount + "个优惠可用");
            footerCouponCountTopText.setTextColor(getResources().getColor(R.color.textClr));
        }

        // 购物车更新活动
        presenter.updateCartFromActivityTotal(selectedActivityTotal);
        if (activityTotal.getCouponDtos() != null && activityTotal.getCouponDtos().size() > 0) {
            //有优惠
            hasCouponList = true;
            footerCouponNumText.setText(activityTotal.getCouponDtos().size() + "个优惠");
            footerCouponNumText.setVisibility(View.GONE);

            footerCouponNumTopText.setText(activityTotal.getCouponDtos().size() + "个优惠");
            footerCouponNumTopText.setVisibility(View.GONE);
            // 更新优惠券
            applyCouponSelection(activityTotal.getCouponDtos().get(0), 0);
        } else {
            footerCouponNumText.setVisibility(View.GONE);

            footerCouponNumTopText.setVisibility(View.GONE);
            // The coupon id is set to empty rather than null before recalculating with no coupon.
            couponRefId = "";
            applyCouponSelection(null, 0);
        }
    }

    /**
     * Recalculates with the current coupon, code, points and mode settings; used after the points
     * or coupon page returns.
     */
    private void reloadCouponAmount() {
        presenter.loadAmountCalculation(this, jsBridge,
                customId, couponRefId, String.valueOf(integralAmount), couponCodeRef, activitySelectedFlag, normalPriceMode, autoCalcFlag);
    }

    @Override
    public void onCouponCodeSubmitted(String code) {
        presenter.loadActivityTotal(context, jsBridge, customId, code, normalPriceMode, autoCalcFlag);
    }

    /**
     * Handles the coupon dialog's choice. Neither a coupon nor a code means "use none": both
     * references are emptied and recalculation runs with empty strings. Otherwise a code takes
     * precedence over a coupon when both are given.
     */
    @Override
    public void onCouponSelected(MktCustomCouponDto couponDto, MktCustomCouponCodeDto codeCouponDto, int couponCount) {
        this.couponCount = couponCount;
        if (couponDto == null && codeCouponDto == null) {
            couponCodeRef = "";
            couponRefId = "";
            presenter.loadAmountCalculation(this, jsBridge,
                    customId, "", "" + integralAmount, "",
                    activitySelectedFlag, normalPriceMode, autoCalcFlag);

            footerCouponCountText.setTextColor(getResources().getColor(R.color.textClr));
            footerCouponCountText.setCompoundDrawables(null, null, arrowDrawable, null);
            footerCouponCountText.setText(couponCount == 0 ? "不使用优惠券" : String.valueOf(couponCount) + "个优惠可用");

            footerCouponCountTopText.setTextColor(getResources().getColor(R.color.textClr));
            footerCouponCountTopText.setCompoundDrawables(null, null, arrowDrawable, null);
            footerCouponCountTopText.setText(couponCount == 0 ? "不使用优惠券" : String.valueOf(couponCount) + "个优惠可用");
            return;
        }

        if (codeCouponDto == null)
            applyCouponSelection(couponDto, 1);
        else
            applyCouponCodeSelection(codeCouponDto);
    }

    /**
     * Binds only views in the activity layout itself; footer views are bound separately after the
     * footer is inflated.
     */
    private void bindViews() {
        titleText = findViewById(R.id.naviBar_title);
        goodsListView = findViewById(R.id.orderConfirm_listView);
        realAmountText = findViewById(R.id.orderConfirm_realAmount);
        firstSingleContainer = findViewById(R.id.orderConfirm_firstSingleLayout);
        firstSinglePrePriceText = findViewById(R.id.orderConfirm_firstSinglePrePrice);
        numText = findViewById(R.id.orderConfirm_num);
        membersText = findViewById(R.id.confirm_members);
        confirmLayout = findViewById(R.id.orderConfirm_confirm);
    }

    private void updateActionVisibility() {
        // No activities, or a single activity that is disabled, count as nothing to show.
        boolean show = (dialogActivities != null && dialogActivities.size() > 0) && !(dialogActivities.size() == 1 && !dialogActivities.get(0).isActivityEnabled());
        int visibility = show ? View.VISIBLE : View.GONE;
        if (show) {
            if (customId != null) {
                footerActionLayout.setVisibility(View.GONE);
            } else if (StringUtils.isMobile(phone)) {
                footerActionLayout.setVisibility(View.VISIBLE);
            } else {
                footerActionLayout.setVisibility(View.VISIBLE);
            }
            footerAction2Layout.setVisibility(visibility);
        } else {
            footerActionLayout.setVisibility(visibility);
            footerAction2Layout.setVisibility(visibility);
        }
        footerActionLayout.setVisibility(View.GONE);
        footerAction2Layout.setVisibility(View.GONE);
    }

    /**
     * Looks up every footer view, wires the scan, level and remarks clicks, and hides the member
     * and mall amount sections until later results show them.
     */
    private void bindFooterViews(View view) {
        showMoreOrderLayout = view.findViewById(R.id.orderConfirm_showMoreOrder);
        showMoreOrderText = view.findViewById(R.id.orderConfirm_showMoreOrder_txt);
        memberLayout = view.findViewById(R.id.orderConfirm_footer_member);
        footerPhoneText = view.findViewById(R.id.orderConfirm_footer_phone);
        customerLayout = view.findViewById(R.id.orderConfirm_footer_customerLayout);
        couponTopLayout = view.findViewById(R.id.orderConfirm_footer_couponLayout_top);
        footerNumText = view.findViewById(R.id.orderConfirm_footer_num);
        footerAmountText = view.findViewById(R.id.orderConfirm_footer_amount);
        footerActionLayout = view.findViewById(R.id.orderConfirm_footer_actionLayout);
        TextView actionNameText = view.findViewById(R.id.orderConfirm_footer_actionName);
        footerActionCountText = view.findViewById(R.id.orderConfirm_footer_actionCount);
        footerAction2Layout = view.findViewById(R.id.orderConfirm_footer_action2Layout);
        TextView action2NameText = view.findViewById(R.id.orderConfirm_footer_action2Name);
        footerAction2CountText = view.findViewById(R.id.orderConfirm_footer_action2Count);
        footerCustomerNameText = view.findViewById(R.id.orderConfirm_footer_customerName);
        footerAttentionText = view.findViewById(R.id.orderConfirm_footer_attention);
        footerCouponCountText = view.findViewById(R.id.orderConfirm_footer_couponCount);
        footerCouponNumText = view.findViewById(R.id.orderConfirm_footer_couponNum);
        footerCouponCountTopText = view.findViewById(R.id.orderConfirm_footer_couponCount_top);
        footerCouponNumTopText = view.findViewById(R.id.orderConfirm_footer_couponNum_top);
        footerLevelLayout = view.findViewById(R.id.orderConfirm_footer_level);
        footerGradeText = view.findViewById(R.id.orderConfirm_footer_grade);
        footerDiscountText = view.findViewById(R.id.orderConfirm_footer_discount);
        integralLayout = view.findViewById(R.id.orderConfirm_footer_integralLayout);
        integralCountText = view.findViewById(R.id.orderConfirm_footer_integralCount);
        freightLayout = view.findViewById(R.id.orderConfirm_footer_freightLayout);
        receiveWayText = view.findViewById(R.id.orderConfirm_footer_receiveWayText);
        consigneeLayout = view.findViewById(R.id.orderConfirm_footer_consigneeLayout);
        consigneeText = view.findViewById(R.id.orderConfirm_footer_consignee);
        consigneeMobileText = view.findViewById(R.id.orderConfirm_footer_consigneeMobile);
        detailAddressText = view.findViewById(R.id.orderConfirm_footer_detailAddress);
        remarksText = view.findViewById(R.id.orderConfirm_footer_remarks);
        footerLayout = view.findViewById(R.id.orderConfirm_footer_layout);
        priceEditText = view.findViewById(R.id.orderConfirm_footer_price);
        recyclerView = (RecyclerView) view.findViewById(R.id.foc_mRecyclerView);
        scanImage = view.findViewById(R.id.img_scan);//扫码
        scanImage.setOnClickListener(this);
        footerLevelLayout.setOnClickListener(this);
        remarksText.setOnClickListener(this);
        memberLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        // The mall amount hint marks "(必填)" in the theme colour.
        priceEditText.setHintStyle("请输入价格 (必填)", "(必填)", getResources().getColor(R.color.themeClr));
    }

    @Override
    public boolean isSubmitting() {
        return ActivityUtil.isActivityOnTop(this, LoginActivity.class.getName());
    }

    @Override
    public String getPageName() {
        return "确认订单";
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returns the activity itself as the action listener.
     */
    @Override
    public OnActionListener getPresenter() {
        return this;
    }

    /**
     * Message 1 is the delayed close of the action dialog posted after a pick. Returning false
     * lets the Handler's own handleMessage run too.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            if (actionDialog != null) {
                actionDialog.dismiss();
            }
        }
        return false;
    }

    @Override
    public void showLoginExpired(String message) {
        DJApplication.instance.showKickoutDialog(this, message);
    }

    @Override
    public void toLogin() {
        DJApplication.instance.reLogin(this);
    }

    /**
     * Updates activitySelectedFlag by comparing the position with the last index of skuDtos, then
     * schedules the action dialog to close after delayMillis.
     */
    @Override
    public void onActionSelected(int position, SingleActvityDto activityDto) {
        if (skuDtos != null && skuDtos.size() - 1 == position) {
            activitySelectedFlag = false;
        } else {
            activitySelectedFlag = true;
        }
        handler.sendEmptyMessageDelayed(1, delayMillis);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All sub-pages share request code 1 and the result code says which one returned: 2
        // points, 3 coupon, 4 receive way, 5 phone, 6 payment finished, 8 member choice, 9
        // remarks.
        if (requestCode == 1) {
            switch (resultCode) {
                case 2:
                    // The returned points are shown as "-¥" followed by the raw points value, and
                    // the amount is recalculated; the next calculation result may overwrite
                    // integralAmount.
                    integralAmount = data.getLongExtra("integral", 0L);
                    integralCountText.setText("-¥" + integralAmount);
                    reloadCouponAmount();
                    break;
                case 3:
                    couponRefId = data.getStringExtra("couponRefId");
                    if (StringUtils.isEmpty(couponRefId)) {
                        footerCouponCountText.setTextColor(getResources().getColor(R.color.textClr));
                        footerCouponCountText.setText("不使用优惠券");
                        footerCouponCountTopText.setTextColor(getResources().getColor(R.color.textClr));
                        footerCouponCountTopText.setText("不使用优惠券");
                    } else {
                        footerCouponCountText.setTextColor(getResources().getColor(R.color.themeClr));
                        footerCouponCountText.setText("-¥" + data.getStringExtra("denomination"));
                        footerCouponCountTopText.setTextColor(getResources().getColor(R.color.themeClr));
                        footerCouponCountTopText.setText("-¥" + data.getStringExtra("denomination"));
                    }
                    footerCouponCountText.setCompoundDrawables(null, null, arrowDrawable, null);
                    footerCouponCountTopText.setCompoundDrawables(null, null, arrowDrawable, null);
                    reloadCouponAmount();
                    break;
                // 收货方式
                case 4:
                    if (data != null) {
                        receiveWay = data.getStringExtra("receiveWay");
                        // "1" is self pickup: the address is dropped and only consignee name and
                        // phone are kept. "2" is express: the name and phone come from the chosen
                        // address, and the full address line is shown.
                        if ("1".equals(receiveWay)) {
                            receiveWayText.setText("自提");
                            customerAddress = null;
                            consigneeName = data.getStringExtra("consignee");
                            consigneeMobile = data.getStringExtra("consigneeMobile");
                            consigneeLayout.setVisibility(View.VISIBLE);
                            detailAddressText.setVisibility(View.GONE);
                        } else if ("2".equals(receiveWay)) {
                            receiveWayText.setText("快递");
                            CustomAddressDto addressDto = (CustomAddressDto) data.getSerializableExtra("customAddressDto");
                            customerAddress = addressDto.getCustomAddressAtom();
                            consigneeName = customerAddress.getName();
                            consigneeMobile = customerAddress.getTelephone();
                            detailAddressText.setText("地址：" + addressDto.getProvinceName()
                                    + addressDto.getCityName() + addressDto.getAreaName()
                                    + customerAddress.getDetailAddress());
                            consigneeLayout.setVisibility(View.VISIBLE);
                            detailAddressText.setVisibility(View.VISIBLE);
                        }
                        consigneeText.setText(consigneeName);
                        consigneeMobileText.setText(consigneeMobile);
                    }
                    break;
                case 5:
                    // A phone entered on the member page triggers a member lookup; the result
                    // arrives in showCustomInfo.
                    phone = data.getStringExtra("mobilePhone");
                    footerPhoneText.setText(phone);
                    presenter.loadCustomerByMobile(this, jsBridge, phone);
                    break;
                case 6:
                    // Payment finished, so the cashier dialog is closed and the page ends.
                    CashierDialog.getInstance().dismiss();
                    finish();
                    break;
                // 选择会员
                case 8: {
                    int type;
                    // A type of -1 is treated as 0; only type 1 means a member was picked, and any
                    // other value continues as an anonymous order.
                    if (data.getIntExtra("type", 0) != -1) {
                        type = data.getIntExtra("type", 0);
                    } else {
                        type = 0;
                    }
                    phone = data.getStringExtra("phone") != null ? data.getStringExtra("phone") : "";
                    String name;
                    if (data.getStringExtra("name") != null) {
                        name = data.getStringExtra("name");
                    } else {
                        name = "";
                    }
                    CouponSelectDialog.getInstance().codeApplied = false;
                    // Activity and coupon state is reset before the new member is looked up, so
                    // the recalculation for the new member starts clean.
                    resetActivityState(type);
                    resetCouponText();
                    if (type == 1) {
                        memberLayout.setVisibility(View.VISIBLE);
                        membersText.setText(name + "  " + phone);
                        if (name != null && !"".equals(name)) {
                            footerPhoneText.setText(name);
                        } else {
                            footerPhoneText.setText(phone);
                        }
                        presenter.loadCustomerByMobile(this, jsBridge, phone);
                        break;
                    }
                    // Anonymous path: the member block is hidden, the member is cleared, and the
                    // phone field is emptied.
                    memberLayout.setVisibility(View.GONE);
                    membersText.setText("匿名用户");
                    memberLayout.setVisibility(View.GONE);
                    clearCustomer();
                    footerPhoneText.setText("");
                    break;
                }
                // 备注
                case 9:
                    if (data != null) {
                        // An empty remark clears the text; otherwise the returned text replaces
                        // it.
                        if (StringUtils.isEmpty(data.getStringExtra("str"))) {
                            remarksText.setText("");
                            break;
                        }
                        remarksText.setText(data.getStringExtra("str"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Releases the shared singletons (address store and three dialogs), because they outlive this
     * activity, and hides any loading dialog; the presenter is released after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        clearOrderCache();
        GiftSpuDialog.getInstance().release();
        SkuSelectDialog.getInstance().reset();
        CouponSelectDialog.getInstance().release();
        setLoading(false);
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 110 is the phone-state request from submit; when granted, the confirm button is
            // clicked again so submission restarts from its first check.
            case 110: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    confirmLayout.performClick();
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                return;
            }
        }
    }

    /**
     * Shows a message that cannot be cancelled; pressing OK closes this page.
     */
    @Override
    public void showToast(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OrderConfirmActivity.this.finish();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * mallAmountEnable 1 shows the mall amount input and makes it required at submit; 0 hides it.
     * A missing value hides it but leaves mallAmountMode as it was.
     */
    @Override
    public void showStorageTactics(StorageTacticsAtom atom) {
        if (atom.getMallAmountEnable() != null) {
            int enable = atom.getMallAmountEnable();
            if (enable == 1) {
                mallAmountMode = 1;
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                mallAmountMode = 0;
                footerLayout.setVisibility(View.GONE);
            }
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the user that an activity expired or stock ran short; the dialog cannot be cancelled,
     * and OK asks the presenter to refresh gifts.
     */
    @Override
    public void refreshPage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage("活动已过期或库存不足")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCartSession();
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void showMktActivityDetail(MktActivityTotalDto mktActivityTotalDto) {
        if (mktActivityTotalDto != null && mktActivityTotalDto.getSingleActvityDtos() != null
                && mktActivityTotalDto.getSkuDtos() != null)
            skuAdapter.setActivityData(singleActivities,
                    mktActivityTotalDto.getSingleActvityDtos(), skuDtos, mktActivityTotalDto.getSkuDtos());

        // The footer and bottom totals show the summed activity prices, with entries marked -1
        // left out by sumActivityPrices.
        if (mktActivityTotalDto != null && mktActivityTotalDto.getSkuDtos() != null) {
            double activityPriceSum = sumActivityPrices(mktActivityTotalDto.getSkuDtos());
            String sumAmount = "¥" + StringUtils.formatDecimal(2, "" + activityPriceSum);
            footerAmountText.setText(sumAmount);
            realAmountText.setText(sumAmount);
            skuAdapter.setActivityData(singleActivities,
                    mktActivityTotalDto.getSingleActvityDtos(), skuDtos, mktActivityTotalDto.getSkuDtos());
        }
    }

    @Override
    public void showMktActivityTotal(MktActivityTotalDto mktActivityTotalDto) {
        if (mktActivityTotalDto != null && mktActivityTotalDto.getCouponCodeDto() != null) {
            CouponSelectDialog.getInstance().applyCouponCode(mktActivityTotalDto.getCouponCodeDto());
        } else {
            ToastUtils2.showCenterToast(this, "没有可以兑换的优惠券");
        }
    }

    /**
     * Takes a calculation result as the source of truth for totals. orderAmount comes from the
     * order price, or from the initial total when that is null. Points, limits, store-card flag
     * and first single pre-price are updated, and the coupon labels are brought in line with the
     * returned coupon code and coupon list.
     */
    @Override
    public void showAmountCalculation(AmountCalculation calculation) {
        orderUseActivities = calculation.getOrderUseActivityDtoList();
        limitDiscount = calculation.getLimitDiscount();
        canUseIntegral = calculation.isCanUserIntegral();
        showStoreCard = calculation.isShowStoreCard();
        if (calculation.getOrderPrice() != null) {
            orderAmount = calculation.getOrderPrice().getAmount();
        } else {
            orderAmount = calculation.getTotalInitPrice().getAmount();
        }
        footerDiscountText.setText("-¥" + StringUtils.formatAmount(calculation.getMemberReducePrice().getAmount()));
        realAmountText.setText("¥" + StringUtils.formatAmount(orderAmount));
        if (!StringUtils.isEmpty(calculation.getIntegralReduce())) {
            // integralReduce must be a whole number string; Long.parseLong throws on anything
            // else.
            integralAmount = Long.parseLong(calculation.getIntegralReduce());
        }
        integralCountText.setText("-¥" + StringUtils.formatPrice(calculation.getIntegralReducePrice().getAmount()));
        // The pre-price row and prePayAmount are set only for a positive amount; otherwise the row
        // is hidden and nothing is sent at submit.
        if (calculation.getFirstSinglePrePrice() != null && calculation.getFirstSinglePrePrice().getAmount() > 0.0) {
            firstSinglePrePriceText.setText("-" + StringUtils.formatPrice(calculation.getFirstSinglePrePrice().getAmount()));
            prePayAmount = "" + calculation.getFirstSinglePrePrice().getAmount();
            firstSingleContainer.setVisibility(View.VISIBLE);
        } else {
            firstSingleContainer.setVisibility(View.GONE);
            prePayAmount = null;
        }
        // No returned coupon code, or one with the error text "不符合使用规则", clears the code in the
        // dialog when its code adapter exists; the second case also resets the labels when no
        // coupons came back.
        MktCustomCouponCodeDto couponCodeDto = calculation.getMktActivityTotalDtoList().getCouponCodeDto();
        if (couponCodeDto == null) {
            if (CouponSelectDialog.getInstance().codeAdapter != null) {
                CouponSelectDialog.getInstance().applyCouponCode(null);
            }
        } else if (calculation.getMktActivityTotalDtoList().getCouponCodeDto().getErrorInfo() != null
                && calculation.getMktActivityTotalDtoList().getCouponCodeDto().getErrorInfo()
                .equals("不符合使用规则")) {
            if (CouponSelectDialog.getInstance().codeAdapter != null) {
                CouponSelectDialog.getInstance().applyCouponCode(null);
            }
            if (calculation.getMktActivityTotalDtoList().getCouponDtos().size() == 0) {
                footerCouponCountText.setText("请选择");
                footerCouponCountText.setTextColor(getResources().getColor(R.color.textClr));
                footerCouponCountTopText.setText("请选择");
                footerCouponCountTopText.setTextColor(getResources().getColor(R.color.textClr));
            }
        }
        if (calculation.getMktActivityTotalDtoList().getCouponCodeDto() == null
                && calculation.getMktActivityTotalDtoList().getCouponDtos().size() == 0) {
            footerCouponCountText.setText(couponCount == 0 ? "请选择" : couponCount + "个优惠可用");
            footerCouponCountText.setTextColor(getResources().getColor(R.color.textClr));
            footerCouponCountTopText.setText(couponCount == 0 ? "请选择" : couponCount + "个优惠可用");
            footerCouponCountTopText.setTextColor(getResources().getColor(R.color.textClr));
        }
        // The gift dialog singleton is released after every calculation.
        GiftSpuDialog.getInstance().release();
    }

    /**
     * Handles the first-stage amount response. The activity total, dialog activities and activity
     * SKUs are updated whenever present; singleActivities and skuDtos only while needRefreshSkus
     * is set. Then it requests the POS config, refreshes both adapters, hides loading and applies
     * the activity total. Any exception is printed and the rest of the steps are skipped.
     */
    @Override
    public void showAmountResult(ResultDto<AmountCalculation> result) {
        try {
            if (result.getResultObject().getMktActivityTotalDtoList() != null
                    && result.getResultObject().getMktActivityTotalDtoList().getSingleActvityDtos() != null) {
                activityTotalDto = result.getResultObject().getMktActivityTotalDtoList();
                dialogActivities = result.getResultObject().getMktActivityTotalDtoList().getSingleActvityDtos();
                activitySkus = activityTotalDto.getSkuDtos();
            }
            if (needRefreshSkus) {
                if (result.getResultObject().getMktActivityTotalDtoList() != null
                        && result.getResultObject().getMktActivityTotalDtoList().getSingleActvityDtos() != null) {
                    singleActivities = result.getResultObject().getMktActivityTotalDtoList().getSingleActvityDtos();
                }
                if (activityTotalDto != null && activityTotalDto.getSkuDtos() != null) {
                    skuDtos = activityTotalDto.getSkuDtos();
                }
                needRefreshSkus = false;
            }
            String currentCustomId = customId;
            presenter.loadPosConfig(this, jsBridge);
            if (skuAdapter != null) {
                skuAdapter.setActivityData(singleActivities, dialogActivities, skuDtos, activitySkus);
            }
            showStoreCard = result.getResultObject().isShowStoreCard();
            setupSingleActivityList();
            setLoading(false);
            refreshActivityTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The points row is shown only when the order-points response allows using points.
     */
    @Override
    public void showOrderIntegral(OrderIntegralDto integralDto) {
        if (integralDto.getCanUseIntegral()) {
            integralLayout.setVisibility(View.VISIBLE);
        } else {
            integralLayout.setVisibility(View.GONE);
        }
    }
}
