/*
 * Lets the user look up a coupon by its code and opens the detail screen for the first match. A
 * code can be typed, submitted by the search button or an editor action, or returned from the scan
 * screen; every path ends in verifyCouponCode, which sends the query with request tag 0. The reply
 * reaches onSuccess3, is parsed into a paginated list, and openVerification passes the first entry
 * on as the "data" extra.
 */
package com.dalmetor.smart.couponVerification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.thirdparty.zxing.CaptureActivity;
import com.dalmetor.coupon.api.CouponRequests;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.entity.PaginationResult;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.couponVerification.entity.MktCustomCouponRefDto;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * @ Description:卡券核销
 */
public class CouponVerificationActivity extends BaseActivity {
    private EditText codeInput;
    private ImageView scanButton;
    private TextView searchButton;

    /**
     * Reads the code from the input box, and an empty box only shows a prompt. Otherwise it sends
     * the query with this activity as callback and tag 0. It then clears the box at once, before
     * any reply arrives, so the next entry or scan starts empty.
     */
    private void verifyCouponCode() {
        String couponCode = this.codeInput.getText().toString();
        if (StringUtils.isEmpty(couponCode)) {
            ToastUtils2.show(this, "请输入券号");
        } else {
            CouponRequests.queryShopList(this, couponCode, this, 0);
            this.codeInput.setText("");
        }
    }

    /**
     * A null result, a null list or an empty list all end in the "no valid coupon" toast. When
     * several coupons match, only the first is sent on; the intent can carry it because
     * MktCustomCouponRefDto is Serializable.
     */
    private void openVerification(PaginationResult<MktCustomCouponRefDto> result) {
        if (result == null || result.getResults() == null || result.getResults().size() < 1) {
            ToastUtils2.show(this, "未查询到有效卡券信息");
            return;
        }
        Intent intent = new Intent(this, VerificationActivity.class);
        intent.putExtra("data", result.getResults().get(0));
        startActivity(intent);
    }

    /**
     * The views must be found before bindListeners runs, because the listeners are attached to
     * these fields.
     */
    private void initViews() {
        this.codeInput = (EditText) findViewById(R.id.couponVerification_code);
        this.scanButton = (ImageView) findViewById(R.id.couponVerification_scan);
        this.searchButton = (TextView) findViewById(R.id.couponVerification_search);
        ((TextView) findViewById(R.id.naviBar_title)).setText("核销优惠券");
        bindListeners();
    }

    @Override
    public String getPageName() {
        return "优惠券核销";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_verification);
        initViews();
    }

    private void bindListeners() {
        this.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent();
                openCameraIntent.putExtra("key", "couponId");
                openCameraIntent.setClass(CouponVerificationActivity.this, CaptureActivity.class);
                // Request code 255 ties the scan result back to onActivityResult. The "key" extra,
                // set to "couponId", is passed to the capture screen.
                CouponVerificationActivity.this.startActivityForResult(openCameraIntent, 255);
            }
        });
        this.codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles IME send, done and search, plus a hardware Enter key-down, so one Enter
                // press triggers one query.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodUtils.hideSoftInput(CouponVerificationActivity.this.codeInput, CouponVerificationActivity.this);
                    CouponVerificationActivity.this.verifyCouponCode();
                }
                // Returning true for every action, matched or not, marks it handled, so the editor
                // skips its default handling.
                return true;
            }
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponVerificationActivity.this.verifyCouponCode();
            }
        });
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        // Tag 0 is the query sent by verifyCouponCode; replies with other tags get only the base
        // handling above.
        if (what == 0) {
            // The TypeToken passes the full nested generic type, so the list entries are built as
            // MktCustomCouponRefDto.
            openVerification((PaginationResult) ((ResultDto) JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<PaginationResult<MktCustomCouponRefDto>>>() {
            }.getType())).getResultObject());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request is handled, and resultCode is not checked, so any returned intent
        // is used. The scanned text is written into the box and then read back by
        // verifyCouponCode, so it follows the same path as a typed code, including the clearing.
        if (255 == requestCode && data != null) {
            this.codeInput.setText(data.getStringExtra("key"));
            verifyCouponCode();
        }
    }
}
