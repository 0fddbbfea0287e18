/*
 * Shows one coupon passed in the "data" extra and lets the user add a remark and submit it for
 * verification. On a reply, the coupon card is swapped for a success or failure panel. onCreate
 * inflates the layout, and initViews then finds the views, binds the listeners and fills the card,
 * in that order. submitVerification sends the request with tag 1; the reply returns through
 * onSuccess3 on success or through onResponseCode on an error code, and each checks tag 1 before
 * switching panels.
 */
package com.dalmetor.smart.couponVerification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.TimeUtils;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.CouponRuleInfo;
import com.dalmetor.coupon.api.CouponRequests;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.couponVerification.entity.MktCustomCouponRefDto;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * @ Description:卡券核销详情页面
 */
public class VerificationActivity extends BaseActivity {
    /**
     * Set from the intent by showCoupon and read by submitVerification, which sends its
     * customCouponId.
     */
    MktCustomCouponRefDto couponDto;
    private TextView checkButton;
    private ScrollView contentView;
    private TextView customNameView;
    private TextView conditionView;
    private TextView dateView;
    private TextView discountTagView;
    private TextView idView;
    private TextView moneyTagView;
    private TextView nameView;
    private TextView priceView;
    private LinearLayout resultLayout;
    private ImageView resultImage;
    private EditText remarkInput;
    private TextView resultMessageView;
    private TextView remarkCountView;
    private TextView resultText;
    private TextView retryButton;
    private TextView toMainButton;

    /**
     * Turns an integer string counted in hundredths into a decimal string. For example, "850"
     * gives 850 / 100.0 = 8.5, shown as "8.5", and "100" gives "1.0". A null or non-integer string
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String formatPrice(String price) {
        return "" + (Integer.parseInt(price) / 100.0d);
    }

    /**
     * Fills the card from the "data" extra. Without that extra, the content and result views keep
     * their layout visibility.
     */
    private void showCoupon() {
        this.couponDto = (MktCustomCouponRefDto) getIntent().getSerializableExtra("data");
        if (this.couponDto != null) {
            this.resultLayout.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
            this.nameView.setText(this.couponDto.getName());
            // The rule is stored on the coupon atom as a JSON string and is parsed here to get the
            // denomination or the discount.
            CouponRuleInfo ruleInfo = JsonUtil.getInstance().parseObject(this.couponDto.getMktCouponAtom().getCouponRuleContent(), CouponRuleInfo.class);
            String price = "0";
            // The type picks the price text and which tag is shown. Types 1 and 3 show the raw
            // denomination with the money tag. Type 2 shows the discount divided by 100 with the
            // discount tag, so "85" becomes "0.85". Any other type shows "0" and leaves both tags
            // as the layout set them.
            switch (this.couponDto.getMktCouponAtom().getType()) {
                case 1:
                    price = ruleInfo.getDenomination();
                    this.moneyTagView.setVisibility(View.VISIBLE);
                    this.discountTagView.setVisibility(View.GONE);
                    break;
                case 2:
                    price = formatPrice(ruleInfo.getDiscount());
                    this.moneyTagView.setVisibility(View.GONE);
                    this.discountTagView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    price = ruleInfo.getDenomination();
                    this.moneyTagView.setVisibility(View.VISIBLE);
                    this.discountTagView.setVisibility(View.GONE);
                    break;
            }
            this.priceView.setText(price);
            this.dateView.setText("有效期" + TimeUtils.formatDate(this.couponDto.getBeginDate()) + "至" + TimeUtils.formatDate(this.couponDto.getEndDate()));
            this.conditionView.setText(this.couponDto.getMktCouponAtom().getShortTextTemp());
            this.idView.setText("券号：" + this.couponDto.getCustomCouponId());
            this.customNameView.setText("所属人：" + this.couponDto.getCustomName() + "     " + this.couponDto.getMobilePhone());
        }
    }

    @Override
    public String getPageName() {
        return "优惠券核销-详细信息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        initViews();
    }

    /**
     * Every view is found before bindListeners and showCoupon run, because both use these fields.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.naviBar_title)).setText("核销优惠券");
        this.contentView = (ScrollView) findViewById(R.id.verification_content);
        this.nameView = (TextView) findViewById(R.id.verification_coupon_name);
        this.moneyTagView = (TextView) findViewById(R.id.verification_coupon_moneyTag);
        this.priceView = (TextView) findViewById(R.id.verification_coupon_price);
        this.discountTagView = (TextView) findViewById(R.id.verification_coupon_dicountTag);
        this.conditionView = (TextView) findViewById(R.id.verification_coupon_condition);
        this.dateView = (TextView) findViewById(R.id.verification_coupon_date);
        this.idView = (TextView) findViewById(R.id.verification_coupon_id);
        this.customNameView = (TextView) findViewById(R.id.verification_coupon_customName);
        this.remarkCountView = (TextView) findViewById(R.id.verification_coupon_remark_count);
        this.checkButton = (TextView) findViewById(R.id.verification_coupon_check);
        this.remarkInput = (EditText) findViewById(R.id.verification_coupon_remark);
        this.resultLayout = (LinearLayout) findViewById(R.id.verification_result);
        this.resultImage = (ImageView) findViewById(R.id.verification_result_img);
        this.resultText = (TextView) findViewById(R.id.verification_result_text);
        this.resultMessageView = (TextView) findViewById(R.id.verification_result_message);
        this.retryButton = (TextView) findViewById(R.id.verification_retry);
        this.toMainButton = (TextView) findViewById(R.id.verification_toMain);
        bindListeners();
        showCoupon();
    }

    private void bindListeners() {
        this.remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and shows the current length against 100, so 12 characters
                // give "12/100". This listener only displays the count and does not trim the text.
                VerificationActivity.this.remarkCountView.setText(s.length() + "/100");
            }
        });
        this.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerificationActivity.this.submitVerification();
            }
        });
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the activity below, such as the code entry screen. This
                // happens under both the failure label and the success label, because one button
                // carries both.
                VerificationActivity.this.finish();
            }
        });
        this.toMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen is started and this one is finished, so pressing back does not
                // return to the result panel.
                Intent intent = new Intent(VerificationActivity.this, MainActivity.class);
                VerificationActivity.this.startActivity(intent);
                VerificationActivity.this.finish();
            }
        });
    }

    /**
     * Hides the card and shows the result panel with the failure image and the server's reason
     * after a fixed prefix. Only the retry button's label changes; its click still finishes the
     * activity.
     */
    private void showVerifyFailure(String message) {
        this.contentView.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.VISIBLE);
        this.resultImage.setImageResource(R.mipmap.img_m_result_fail);
        this.resultText.setText("核销失败");
        this.resultMessageView.setVisibility(View.VISIBLE);
        this.resultMessageView.setText("核销失败原因  " + message);
        this.retryButton.setText("重新核销");
    }

    /**
     * Does the same panel swap as showVerifyFailure, using the success image and text.
     */
    private void showVerifySuccess() {
        this.contentView.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.VISIBLE);
        this.resultImage.setImageResource(R.mipmap.img_m_result_success);
        this.resultText.setText("核销成功");
        // INVISIBLE hides the reason row but keeps its space, unlike GONE.
        this.resultMessageView.setVisibility(View.INVISIBLE);
        this.retryButton.setText("继续核销");
    }

    private void submitVerification() {
        // Sends the coupon id and the remark, which may be empty, with this activity as callback
        // and tag 1, the tag both response methods test.
        CouponRequests.verifyCoupon(this, this.couponDto.getCustomCouponId(), this.remarkInput.getText().toString(), this, 1);
    }

    @Override
    public void onResponseCode(int what, Response response) {
        super.onResponseCode(what, response);
        // Tag 1 is the verify request. The error body is parsed as a ResultDto, and its exception
        // message becomes the failure reason.
        if (what == 1) {
            showVerifyFailure(JsonUtil.getInstance().parseObject(response.get().toString(), ResultDto.class).getExceptionMessage());
        }
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // For tag 1, success shows the success panel without reading the body.
        if (what == 1) {
            showVerifySuccess();
        }
    }
}
