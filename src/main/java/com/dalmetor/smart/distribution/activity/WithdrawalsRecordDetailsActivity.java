/*
 * Shows one withdrawal record. It reads six string extras from the launching Intent (MONEY,
 * APPLYTIME, CODE, STATUS, NUM and ACCOUNTTIME) and puts each into its own text view. Nothing is
 * fetched from the server.
 */
package com.dalmetor.smart.distribution.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;

/**
 * 功  能： 提现记录详情
 */
public class WithdrawalsRecordDetailsActivity extends BaseActivity{

	TextView titleView;
	/** 金额 */
	TextView moneyView;
	/** 申请时间 */
	TextView applyTimeView;
	/** 申请编号 */
	TextView codeView;
	/** 申请状态 */
	TextView statusView;
	/** 流水号 */
	TextView numView;
	/** 结账日期 */
	TextView accountTimeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal_record_details);

		initViews();
	}

	/**
	 * Must run after setContentView, because findViewById searches the layout set there.
	 */
	void initViews() {
		moneyView = (TextView) findViewById(R.id.withdrawalRecordDetails_money);
		applyTimeView = (TextView) findViewById(R.id.withdrawalRecordDetails_apply_time);
		codeView = (TextView) findViewById(R.id.withdrawalRecordDetails_code);
		statusView = (TextView) findViewById(R.id.withdrawalRecordDetails_status);
		numView = (TextView) findViewById(R.id.withdrawalRecordDetails_num);
		accountTimeView = (TextView) findViewById(R.id.withdrawalRecordDetails_account_time);

		titleView = (TextView) findViewById(R.id.naviBar_title);
		titleView.setText("提现明细");

		// When launched from the record list, each extra is already filled, with "--" or "0"
		// standing in for missing values.
		String money_str = getIntent().getStringExtra("MONEY");
		String apply_time_str = getIntent().getStringExtra("APPLYTIME");
		String code_str = getIntent().getStringExtra("CODE");
		String status_str = getIntent().getStringExtra("STATUS");
		String num_str = getIntent().getStringExtra("NUM");
		String account_time_str = getIntent().getStringExtra("ACCOUNTTIME");

		moneyView.setText(money_str);
		applyTimeView.setText(apply_time_str);
		codeView.setText(code_str);
		statusView.setText(status_str);
		numView.setText(num_str);
		accountTimeView.setText(account_time_str);
	}

	@Override
	public String getPageName() {
		return "提现明细";
	}
}
