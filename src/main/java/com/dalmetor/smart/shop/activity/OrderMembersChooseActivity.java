/*
 * Lets a store clerk pick a member by typed or scanned phone number, either to attach that member
 * to a checkout (fromType 0) or to send them a coupon (fromType 1). Every change to the phone
 * field goes to the presenter, which answers through the SendCouponView callbacks to fill the
 * member card, the empty message or the coupon preview. customPhone, customName and resultType are
 * shared between those callbacks and returnResult. In checkout mode the showLoading and
 * dismissLoading callbacks end the screen with result code 8. In coupon mode a success callback
 * opens the send result screen.
 */
package com.dalmetor.smart.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.CouponRuleInfo;
import com.dalmetor.comm.entity.CustomAtom;
import com.dalmetor.comm.entity.CustomDto;
import com.dalmetor.comm.entity.CustomGradeDto;
import com.dalmetor.comm.thirdparty.zxing.CaptureActivity;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.f.sendcoupon.contract.SendCouponPresenter;
import com.dalmetor.f.sendcoupon.contract.SendCouponView;
import com.dalmetor.f.sendcoupon.presenter.SendCouponPresenterImpl;
import com.dalmetor.smart.sendCoupon.activity.SendCouponResultActivity;
import com.dalmetor.smart.sendCoupon.entity.ScrmSendcouponTaskRecordDto;
import com.yanzhenjie.nohttp.rest.Response;

public class OrderMembersChooseActivity extends BaseActivity implements SendCouponView{

    TextView naviTitle;
    EditText phoneInput;
    TextView noCauseText;
    LinearLayout infoLayout;
    Button sureButton;
    Button anonymousButton;
    TextView nameText;
    TextView phoneText;
    TextView levelText;
    TextView payCustomText;
    TextView cardText;
    TextView integralText;
    LinearLayout couponLayout;
    TextView couponTitle;
    TextView couponTerm;
    LinearLayout couponMoneyLayout;
    TextView couponMoneyText;
    LinearLayout couponDiscountLayout;
    TextView couponDiscountText;
    TextView couponInstructionText;

    private SendCouponPresenter presenter;
    /**
     * Read from the "fromType" intent extra in initData. Only 0 and 1 have branches here; any
     * other value shows no coupon panel and the confirm button then does nothing.
     */
    private int fromType = 0; // 0-店员购物结算   1-优惠券发放
    /**
     * Sent back as the "type" extra. 1 means a chosen member and 0 means anonymous, in which case
     * returnResult blanks the phone.
     */
    private int resultType = 0;
    private String customPhone;
    private String customName;
    /**
     * Storage bridge bound to this activity, handed to the presenter for member lookups and coupon
     * sending.
     */
    private LocalStorage jsInterface = new LocalStorage(OrderMembersChooseActivity.this);
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the field resets the chosen member, so a later anonymous or member result
            // cannot carry a stale number or name.
            if (!StringUtils.isNotEmpty(editable.toString())) {
                customPhone = "";
                customName = "";
                presenter.clearInput();
                return;
            }
            // A lookup runs on each edit, so typing an 11-digit number fires up to 11 queries.
            // customPhone holds the raw input until showCustomInfo replaces it with the member's
            // stored number.
            customPhone = editable.toString();
            presenter.queryCustom(OrderMembersChooseActivity.this, jsInterface, editable.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_members);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guard against onDestroy running before initData has built the presenter.
        if (presenter != null) {
            presenter.release();
        }
    }

    private void initViews() {
        naviTitle = (TextView) findViewById(R.id.naviBar_title);
        phoneInput = (EditText) findViewById(R.id.member_input_phone);
        ImageView scanIcon = (ImageView) findViewById(R.id.member_ico);
        noCauseText = (TextView) findViewById(R.id.member_no_cause);
        infoLayout = (LinearLayout) findViewById(R.id.member_infoLayout);
        sureButton = (Button) findViewById(R.id.member_sure);
        anonymousButton = (Button) findViewById(R.id.member_anonymous);
        nameText = (TextView) findViewById(R.id.member_name);
        phoneText = (TextView) findViewById(R.id.member_phone);
        levelText = (TextView) findViewById(R.id.member_level);
        payCustomText = (TextView) findViewById(R.id.member_payCustom);
        cardText = (TextView) findViewById(R.id.member_card);
        integralText = (TextView) findViewById(R.id.member_integral);
        couponLayout = (LinearLayout) findViewById(R.id.member_couponLayout);
        couponTitle = (TextView) findViewById(R.id.member_coupon_title);
        couponTerm = (TextView) findViewById(R.id.member_coupon_term);
        couponMoneyLayout = (LinearLayout) findViewById(R.id.member_coupon_moneyLayout);
        couponMoneyText = (TextView) findViewById(R.id.member_coupon_money);
        couponDiscountLayout = (LinearLayout) findViewById(R.id.member_coupon_discountLayout);
        couponDiscountText = (TextView) findViewById(R.id.member_coupon_discount);
        couponInstructionText = (TextView) findViewById(R.id.member_coupon_instruction);
    }

    /**
     * Picks the first non-empty of real name, nickname and mobile number. A member with no real
     * name, nickname "Amy" and a phone shows "Amy"; if all three are empty the result is "".
     */
    private String getDisplayName(CustomAtom customAtom) {
        String fullName = "";
        if (!StringUtils.isEmpty(customAtom.getRealName())) {
            fullName = customAtom.getRealName();
        } else if (!StringUtils.isEmpty(customAtom.getNickName())) {
            fullName = customAtom.getNickName();
        } else if (!StringUtils.isEmpty(customAtom.getMobilePhone())) {
            fullName = customAtom.getMobilePhone();
        }
        return fullName;
    }

    /**
     * Must run after initViews, since it writes to the views that initViews looks up. The
     * presenter is created before the watcher is attached because the watcher calls it.
     */
    void initData() {
        fromType = getIntent().getIntExtra("fromType", 0);
        presenter = new SendCouponPresenterImpl(this);
        phoneInput.addTextChangedListener(phoneWatcher);
        naviTitle.setText("选择会员");
        // Coupon mode shows the coupon panel, relabels the confirm button as send and hides the
        // anonymous button. It also hands the serialized task record to the presenter, which can
        // then call back showTaskRecord.
        if (fromType == 1) {
            couponLayout.setVisibility(View.VISIBLE);
            sureButton.setText("发送");
            anonymousButton.setVisibility(View.GONE);
            ScrmSendcouponTaskRecordDto couponInfo = (ScrmSendcouponTaskRecordDto)getIntent().getSerializableExtra("couponInfo");
            presenter.setTaskRecord(couponInfo);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPageName() {
        return "选择会员";
    }

    private void returnResult() {
        // An anonymous result always has an empty phone, even if a member was looked up earlier.
        // customName is not cleared here.
        if (resultType == 0) { // 匿名 customPhone = ""
            customPhone = "";
        }
        Intent intent = new Intent();
        intent.putExtra("phone", customPhone);
        intent.putExtra("type", resultType);
        intent.putExtra("name", customName);
        // Result code 8 is what the calling screen receives; extras are "phone", "type" and
        // "name".
        setResult(8, intent);
        finish();
    }

    @Override
    public void showCustomInfo(CustomDto customDto) {
        // If any part of the DTO is missing (atom, grade DTO), the
        // NullPointerException is swallowed. Views already updated before that point keep their
        // new values.
        try {
            CustomAtom customAtom = customDto.getCustomAtom();
            CustomGradeDto.CurrentGradeBean currentGrade = customDto.getCustomGradeDto().getCurrentGrade();
            // Missing balance objects count as 0. The card line shows stored balance plus gift
            // balance, so 100.0 and 20.0 display as the formatted sum of 120.0.
            double storeBal = 0;
            double storeGiftBal = 0;
            if (customAtom.getStoreBalance() != null) {
                storeBal = customAtom.getStoreBalance().getAmount();
            }
            if (customAtom.getStoreGiftBal() != null) {
                storeGiftBal = customAtom.getStoreGiftBal().getAmount();
            }
            // From here customPhone is the member's stored number rather than what was typed. It
            // is also what returnResult sends back when resultType is 1.
            customPhone = customAtom.getMobilePhone();
            noCauseText.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            // Also stores the display name in customName, which returnResult sends back as "name".
            nameText.setText(customName = getDisplayName(customAtom));

            String payCustomCardName = customDto.getPayCustomCardName();
            String payCustomExpireDay = customDto.getPayCustomExpireDay();
            if (!StringUtils.isEmpty(payCustomCardName)) {
                String payCustomText_back = "--";
                if (!StringUtils.isEmpty(payCustomCardName)) {
                    // The expiry days are shown only when they parse to a number other than -1 and
                    // at most 30. So "15" gives the card name with "15 days left" and "45" gives
                    // just the card name.
                    if (StringUtils.toInt(payCustomExpireDay) != -1 && StringUtils.toInt(payCustomExpireDay) <= 30) {
                        payCustomText_back = String.format("付费会员：%s（%s天后到期）", payCustomCardName, payCustomExpireDay);
                    } else {
                        payCustomText_back = String.format("付费会员：%s", payCustomCardName);
                    }
                }
                payCustomText.setText(payCustomText_back);
                payCustomText.setVisibility(View.VISIBLE);
            } else {
                payCustomText.setVisibility(View.GONE);
            }

            // A null credit shows as "0" and a null grade as "--", so these lines render even for
            // partly filled members.
            integralText.setText("积分：" + (customAtom.getCredit() != null ? customAtom.getCredit().toString() : "0"));
            levelText.setText("等级：" + (currentGrade != null ? currentGrade.getName() : "--"));
            cardText.setText("储值卡：" + StringUtils.formatMoney(storeBal + storeGiftBal));
            phoneText.setText("手机号：" + customPhone);
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyCustom() {
        // The "no member" message and the info panel are never both visible: each view callback
        // shows at most one of them.
        noCauseText.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTaskRecord(ScrmSendcouponTaskRecordDto couponInfo) {
        couponTitle.setText(couponInfo.getCouponName());
        couponTerm.setText(couponInfo.getCouponTerm());
        // The coupon rule arrives as a JSON string inside the task record and is parsed here into
        // CouponRuleInfo for the amount or discount.
        CouponRuleInfo couponRuleInfo = JsonUtil.getInstance().fromJson(couponInfo.getCouponRuleContent(), CouponRuleInfo.class);
        // Type 2 shows the discount panel. Every other type, including 1, 3 and unknown values,
        // shows the money panel.
        switch (couponInfo.getCouponType()) {
            case 2: // 折扣券
                couponMoneyLayout.setVisibility(View.GONE);
                couponDiscountLayout.setVisibility(View.VISIBLE);
                couponDiscountText.setText(StringUtils.formatDiscount(couponRuleInfo.getDiscount()));
                couponInstructionText.setText(couponInfo.getCouponShortText());
                break;
            case 3:
            case 1:
            default:
                couponMoneyLayout.setVisibility(View.VISIBLE);
                couponDiscountLayout.setVisibility(View.GONE);
                // couponRandom 0 shows a fixed denomination and 1 shows a min-max range. Any other
                // value leaves the money text as it was.
                if (couponInfo.getCouponRandom() == 0) {
                    couponMoneyText.setText(couponRuleInfo.getDenomination());
                } else if (couponInfo.getCouponRandom() == 1) {
                    couponMoneyText.setText(StringUtils.formatAmount(couponRuleInfo.getMinDenomination()) + "-" + StringUtils.formatAmount(couponRuleInfo.getMaxDenomination()));
                }
                // Text longer than five characters is shrunk to size 12 so it fits, e.g. the range
                // "10-100" is six characters. Shorter text such as "50" uses size 24.
                if (couponMoneyText.getText().length() > 5) {
                    couponMoneyText.setTextSize(12);
                    couponInstructionText.setText(couponInfo.getCouponShortText());
                } else {
                    couponMoneyText.setTextSize(24);
                    couponInstructionText.setText(couponInfo.getCouponShortText());
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // In this view the presenter's showLoading callback ends the screen as a member choice:
        // resultType 1 keeps customPhone in the result.
        resultType = 1;
        returnResult();
    }

    @Override
    public void dismissLoading() {
        // The dismissLoading callback ends the screen as an anonymous choice, which blanks the
        // phone in returnResult.
        resultType = 0;
        returnResult();
    }

    @Override
    public void onCheckError(int which, Response response) {
        // Passes failed check responses to the base activity's shared response-code handling.
        onResponseCode(which, response);
    }

    @Override
    public void hideLoading() {
        // Resets to anonymous and hides both the member panel and the "no member" message.
        resultType = 0;
        noCauseText.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCustomForbidden() {
        noCauseText.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        ToastUtils2.show(this, "该会员被屏蔽");
    }

    /**
     * 优惠券发放 成功
     * @param customId
     */
    @Override
    public void showCustomId(String customId) {
        // The member screen stays open under the result screen; no result is set here.
        Intent intent = new Intent(this, SendCouponResultActivity.class);
        intent.putExtra("customId", customId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the scanner started from the scan icon; only result code 5 with a
        // "mobilePhone" extra fills the field. Setting the field text also fires phoneWatcher,
        // which stores the number as customPhone.
        if(requestCode == 10) {
            if (resultCode == 5) {
                   if (data.getStringExtra("mobilePhone") != null) {
                       String mobilePhone = data.getStringExtra("mobilePhone");
                       phoneInput.setText(mobilePhone);
                       presenter.queryCustom(this, jsInterface, mobilePhone);
                    } else {
                       ToastUtils2.show(this, "没有当前号码的会员");
                    }
            }
        }
    }

    /**
     * Dispatches by view id. The confirm button's action depends on fromType: a checkout check for
     * 0, a coupon send for 1.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_ico: // 扫码
                Intent i = new Intent();
                i.putExtra("key", "member_flag");
                i.setClass(this, CaptureActivity.class);
                startActivityForResult(i, 10);
                break;
            case R.id.member_sure:
                if (fromType == 0) {
                    presenter.submitCheck();
                } else if (fromType == 1) {
                    presenter.sendCoupon(jsInterface);
                }
                break;
            case R.id.member_anonymous:
                // Anonymous goes through the presenter rather than calling returnResult directly.
                presenter.dismissLoading();
                break;
        }
    }

}
