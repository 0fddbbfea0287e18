/*
 * Shows why a payment failed, using the host activity's "failMsg" intent extra, and offers three
 * ways out: pay again, go to the main screen, or go back. Pay again and back only finish the host
 * activity, returning to the screen that launched it; going to the main screen starts MainActivity
 * first.
 */
package com.dalmetor.order.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.base.BaseFragment;

/**
 * 支付失败页面
 */
public class PayFailFragment extends BaseFragment implements View.OnClickListener {
	TextView resultText;

	private void initViews(View view) {
		resultText = (TextView) view.findViewById(R.id.payFail_result);
		view.findViewById(R.id.payFail_again).setOnClickListener(this);
		view.findViewById(R.id.payFail_toMain).setOnClickListener(this);
		view.findViewById(com.dalmetor.lib.R.id.img_return).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pay_fail, container, false);
		initViews(view);
		showFailMessage();
		return view;
	}
	
	/**
	 * Only failMsg is displayed; a null or empty message leaves the result text blank.
	 */
	void showFailMessage() {
		String orderId = null;
		if(getActivity() != null) {
			orderId = getActivity().getIntent().getStringExtra("orderId");
		}
		String failMsg = getActivity().getIntent().getStringExtra("failMsg");
		String payChannelStr = getActivity().getIntent().getStringExtra("payChannelStr");
		
		if(TextUtils.isEmpty(failMsg)){
			resultText.setText("");
		}else{
			resultText.setText(failMsg);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.payFail_again:
			getActivity().finish();
			break;
		case R.id.payFail_toMain:
			// MainActivity is started before this activity finishes, so the main screen replaces
			// the failure page.
			startActivity(new Intent(getActivity(), MainActivity.class));
			getActivity().finish();
			break;
		case com.dalmetor.lib.R.id.img_return:
			getActivity().finish();
			break;
		}
	}

}
