/*
 * Shows the bound withdrawal account, or a "bind" prompt when none is bound. After a return from
 * WithdrawalsAddActivity, it re-reads the account from SessionHolder. The intent extras
 * isToWithdrawals and isFromWithdrawals decide whether, after binding, it opens
 * WithdrawalsActivity with availableCommission and maxWithdrawalTimes carried forward, or just
 * finishes.
 */
package com.dalmetor.smart.distribution.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.base.cache.SessionHolder;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.distribution.entity.WithdrawAccountAtom;

public class WithdrawalsAccountsActivity extends BaseActivity implements View.OnClickListener {

	TextView titleView;
	TextView accountNameView;
	Drawable arrowIcon;
	int normalColor;
	int themeColor;
	/**
	 * Read from the intent only when isToWithdrawals is set; otherwise it stays 0.
	 */
	private double availableCommission;
	private int maxWithdrawalTimes;
	private String accountNo;
	private String accountName;
	WithdrawAccountAtom withdrawAccount;
	private boolean isToWithdrawals = false;
	private boolean isFromWithdrawals = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawals_account);
		initViews();
	}

	void initViews() {
		titleView = (TextView) findViewById(R.id.naviBar_title);
		findViewById(R.id.withdrawalsSetting_accountLayout);
		accountNameView = (TextView) findViewById(R.id.withdrawalsSetting_accountName);
		titleView.setText("提现账户");
		arrowIcon = getResources().getDrawable(R.mipmap.go);
		if (arrowIcon != null) {
			// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set
			// once here to its minimum size.
			arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(),arrowIcon.getMinimumHeight());
		}
		normalColor = getResources().getColor(R.color.textClr);
		themeColor = getResources().getColor(R.color.withdrawls_theme);
		isToWithdrawals = getIntent().getBooleanExtra("isToWithdrawals",false);
		isFromWithdrawals = getIntent().getBooleanExtra("isFromWithdrawals",false);
		if (isToWithdrawals) {
			availableCommission = getIntent().getDoubleExtra("availableCommission", 0);
			maxWithdrawalTimes = getIntent().getIntExtra("maxWithdrawalTimes", 0);
		}

		withdrawAccount = SessionHolder.getInstance().getWithdrawAccountAtom();		
		refreshAccount();
	}
	
	private void refreshAccount() {
		// With a null account, accountNo and accountName keep their previous values.
		if (withdrawAccount != null) {
			accountNo = withdrawAccount.getAccountNo();
			accountName = withdrawAccount.getAccountName();
		}	
		// An empty accountNo counts as unbound, whatever accountName holds.
		if (!StringUtils.isEmpty(accountNo)) {
			accountNameView.setText(accountName);
			accountNameView.setTextColor(normalColor);
			accountNameView.setCompoundDrawables(null, null, arrowIcon, null);
		} else {
			// 未绑定账户
			accountNameView.setText("去绑定");
			accountNameView.setTextColor(themeColor);
			accountNameView.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.withdrawalsSetting_accountLayout){
			Intent intent = new Intent(WithdrawalsAccountsActivity.this, WithdrawalsAddActivity.class);
			// Request code 1 is matched in onActivityResult.
			startActivityForResult(intent, 1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without a data intent leaves the screen unchanged.
		if (1 == requestCode && data != null) {
			withdrawAccount = SessionHolder.getInstance().getWithdrawAccountAtom();		
			refreshAccount();
			if (isToWithdrawals) {
				// Example: opened with isToWithdrawals true and isFromWithdrawals false, a
				// successful bind starts WithdrawalsActivity and closes this screen. With both
				// flags true, it only closes, returning to the caller.
				if (!isFromWithdrawals) {
					Intent intent = new Intent(this, WithdrawalsActivity.class);
					intent.putExtra("availableCommission", availableCommission);
					intent.putExtra("maxWithdrawalTimes", maxWithdrawalTimes);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}
		}
	}


	@Override
	public String getPageName() {
		return "分销/提现账户";
	}
}
