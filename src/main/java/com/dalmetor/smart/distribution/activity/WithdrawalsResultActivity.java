/*
 * Shows the outcome of a withdrawal from Intent extras. A withdraw_result of 1 shows the success
 * layout with account info, amount and fee. Any other value, including a missing one, shows the
 * failure layout with the msg text. Both buttons handled in onClick simply close the screen.
 */
package com.dalmetor.smart.distribution.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.StringUtils;

/**
 * 功  能： 提现结果
 */
public class WithdrawalsResultActivity extends BaseActivity implements View.OnClickListener {

	TextView titleView;
	/** 成功时布局 */
	LinearLayout successLayout;
	/** 失败时布局 */
	LinearLayout failLayout;

	/** 提现金额 */
	TextView moneyView;
	/** 提现账号信息 */
	TextView accountInfoView;
	/** 手续费 */
	TextView feeRateView;
	/** 失败原因 */
	TextView failReasonView;

	/**
	 * Collects the view references that bindData uses, so it must run first.
	 */
	private void findViews(){
		successLayout = (LinearLayout) findViewById(R.id.withdrawalsResult_successLayout);
		failLayout = (LinearLayout) findViewById(R.id.withdrawalsResult_failLayout);
		moneyView = (TextView) findViewById(R.id.withdrawalsResult_money);
		accountInfoView = (TextView) findViewById(R.id.withdrawalsResult_accountInfo);
		feeRateView = (TextView) findViewById(R.id.withdrawalsResult_feeRate);
		failReasonView = (TextView) findViewById(R.id.withdrawalsResult_fail_reason);

		titleView = (TextView) findViewById(R.id.naviBar_title);
	}

	void bindData() {
		titleView.setText("收益提现");

		// Defaults to 2 when the extra is absent, so a missing result is shown as a failure.
		int code = getIntent().getIntExtra("withdraw_result", 2);
		if (code == 1) {
			successLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			accountInfoView.setText(getIntent().getStringExtra("accountInfo"));//提现账号信息
			// A missing amount reads as 0 and is still shown, formatted by StringUtils.formatMoney
			// with a ¥ prefix; the fee below is handled the same way.
			moneyView.setText("¥" + StringUtils.formatMoney(getIntent().getDoubleExtra("money", 0)));// 提现金额
			feeRateView.setText("¥" + StringUtils.formatMoney(getIntent().getDoubleExtra("feeRateMoney", 0)));// 手续费
		} else {
			//提现失败
			successLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			// Only the failure reason is set in this branch; the success fields keep their layout
			// defaults.
			failReasonView.setText(getIntent().getStringExtra("msg"));//失败原因
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both the continue button and the finish button end this activity and return to the
		// previous screen.
		if (id == R.id.withdrawalsResult_continue) {
			finish();
		} else if (id == R.id.withdrawalsResult_finish) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawala_result);

		// findViews must come before bindData, or bindData would use null view fields.
		findViews();
		bindData();
	}

	@Override
	public String getPageName() {
		return "分销/提现结果";
	}
}
