/*
 * Shows a paid order: a header with the company name, order number, total and a barcode and QR
 * code of the order id, above a list of out-of-stock reserved items. The list starts empty and is
 * replaced when the reserved-sku query (code 0) answers. The coupon query (code 2) opens a
 * PayGiftDialog when coupons exist, and its error responses are dropped. The print button sends a
 * server print request (code 1) or starts cloud printing, depending on the saved PRINT_MODEL.
 */
package com.dalmetor.order.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.BarcodeUtils;
import com.dalmetor.util.CloudPrintController;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.comm.entity.OrderItemDto;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.shop.adapter.ReservedGoodsAdapter;
import com.dalmetor.api.request.ApiRequests;
import com.dalmetor.api.request.PayGiftDialog;
import com.dalmetor.smart.shop.entity.MktCouponRefDto;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/** 支付成功页面 */
public class PaySuccessFragment extends BaseFragment implements View.OnClickListener {
	ListView goodsListView;
	TextView companyNameText,orderNumText,amountText,tipText,mainButton,printButton,codeText;
	ImageView barcodeImage,qrCodeImage;
	/**
	 * Starts empty so the list has an adapter before the reserved-sku query answers.
	 */
	List<OrderItemDto> orderItems = new ArrayList<OrderItemDto>();
	View headerView;
	String orderId;
	String customId; // 用户Id
	
	/** 总量统计 */
	private int sumItemCount(List<OrderItemDto> items){
		// Each item's amount is truncated to an int before adding, so amounts 1.0 and 2.5 give 1 +
		// 2 = 3.
		int sum = 0;
		for(OrderItemDto item : items) {
			sum += item.getAmount().intValue();
		}
		return sum;
	}
	
	/** 初始化顶部的控件*/
	private void initHeader() {
		// Inflated without a parent and attached later as the list header. loadOrderData calls
		// this first, because the header fields are used right after.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_success_header, null);
		companyNameText = (TextView) headerView.findViewById(R.id.paySuccess_comdName);
		orderNumText = (TextView) headerView.findViewById(R.id.paySuccess_num);
		amountText = (TextView) headerView.findViewById(R.id.paySuccess_amount);
		tipText = (TextView) headerView.findViewById(R.id.paySuccess_msg);
		codeText = (TextView) headerView.findViewById(R.id.paySuccess_codeText);
		barcodeImage = (ImageView) headerView.findViewById(R.id.paySuccess_BarcodeImg);
		qrCodeImage = (ImageView) headerView.findViewById(R.id.paySuccess_QRcodeImg);
		printButton = (TextView) headerView.findViewById(R.id.paySuccess_print);
		mainButton = (TextView) headerView.findViewById(R.id.paySuccess_toMain);
		printButton.setOnClickListener(this);
		mainButton.setOnClickListener(this);
	}
	
	private void initListView(View view) {
		goodsListView = (ListView) view.findViewById(R.id.paySuccess_listView);
		view.findViewById(com.dalmetor.lib.R.id.img_return).setOnClickListener(this);
	}
	
	/** 读取订单信息并展示，同时查询订单状态和优惠券 */
	void loadOrderData() {
		initHeader();
		if(getActivity() != null) {
			orderId = getActivity().getIntent().getStringExtra("orderId");
			customId = getActivity().getIntent().getStringExtra("customId");
			companyNameText.setText(getActivity().getIntent().getStringExtra("comdName"));
			orderNumText.setText(getActivity().getIntent().getStringExtra("num"));
			// A missing "sumprice" extra shows as a formatted 0.
			amountText.setText("¥"+StringUtils.formatAmount(getActivity().getIntent().getDoubleExtra("sumprice",0)));
		}
		
		codeText.setText(""+orderId);
		// The header is added before setAdapter, the order older ListView versions require.
		goodsListView.addHeaderView(headerView);

		ReservedGoodsAdapter adapter = new ReservedGoodsAdapter(orderItems, getActivity());
		goodsListView.setAdapter(adapter);
		
		// The reserved-sku query uses request code 0. The coupon query uses 2 and runs only with a customer id.
		ApiRequests.queryReservedSkus(context, new LocalStorage(getActivity()), this, orderId,0); // 查询订单的缺货预留商品
		if(!StringUtils.isEmpty(customId)) {
			ApiRequests.queryCustomCouponsByOrderId(context, orderId, customId, 2, this);
		}
		
		generateCodes();
		
	}

	/** 订单号-->条形码\二维码 */
	private void generateCodes() {
		// The barcode is 600 by 60 and the QR code 600 square. If encoding throws WriterException,
		// the code text and both images are hidden together.
		Bitmap barcode = null;
		Bitmap qrCode = null;
		try {
			barcode = BarcodeUtils.createBarcode(getActivity(), orderId, 600, 60, false);
			qrCode = BarcodeUtils.createQrCode(orderId, 600);
			
			barcodeImage.setImageBitmap(barcode);
			qrCodeImage.setImageBitmap(qrCode);
		} catch (WriterException e) {
			codeText.setVisibility(View.GONE);
			barcodeImage.setVisibility(View.GONE);
			qrCodeImage.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pay_success, container, false);
		initListView(view);
		loadOrderData();
		
		return view;
	}

	@Override
	public void onResponseCode(int sign, Response response) {
		// Errors from the coupon query stop here, so a failed lookup never reaches the base
		// handler.
		if(2 == sign)
			return;
		else
			super.onResponseCode(sign,response);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess3(int what, Response response) {
		super.onSuccess3(what, response);
		switch (what) {
			case 0: //预留商品查询请求--> 该订单项商品的状态
				TypeToken<ResultDto<List<OrderItemDto>>> returns = new TypeToken<ResultDto<List<OrderItemDto>>>() {};
				ResultDto<List<OrderItemDto>> dto = (ResultDto<List<OrderItemDto>>) JsonUtil.getInstance().fromJsonType(response.get().toString(),returns.getType());
				// A null or empty result keeps the empty list and leaves the tip untouched. Two
				// items with amounts 1 and 2 would show "以下3个商品为缺货状态…".
				orderItems = dto.getResultObject();
				if (orderItems != null && orderItems.size() > 0) {
					tipText.setVisibility(View.VISIBLE);
					ReservedGoodsAdapter adapter = new ReservedGoodsAdapter(orderItems, getActivity());
					goodsListView.setAdapter(adapter);
					tipText.setText("以下"+sumItemCount(orderItems)+"个商品为缺货状态，已为您发起派单");
				}
				break;	
			case 2: //查询到优惠券则弹出提示框
				TypeToken<ResultDto<List<MktCouponRefDto>>> tt = new TypeToken<ResultDto<List<MktCouponRefDto>>>() {};
				ResultDto<List<MktCouponRefDto>> listDto = (ResultDto<List<MktCouponRefDto>>) JsonUtil.getInstance().fromJsonType(response.get().toString(),tt.getType());
				List<MktCouponRefDto> mktCoupons = listDto.getResultObject();
				if (mktCoupons != null && mktCoupons.size()>0) {
					PayGiftDialog.getInstance().show(getActivity(),mktCoupons);
				}
				break;
			case 1: //打印零售单
			// Code 1 comes from printOrder in onClick; 3 is handled the same way.
			case 3:
				ToastUtils2.showCenterToast(getActivity(),"打印指令已发送!!!");
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.dalmetor.lib.R.id.img_return:
				startActivity(new Intent(getActivity(), MainActivity.class));
				if(getActivity() != null) {
					getActivity().finish();
				}
				break;
			case R.id.paySuccess_toMain:
				startActivity(new Intent(getActivity(), MainActivity.class));
				if(getActivity() != null) {
					getActivity().finish();
				}
				break;
			case R.id.paySuccess_print:
				// PRINT_MODEL defaults to 1. Mode 1 asks the server to print, and its success
				// arrives as code 1 with the "sent" toast. Mode 2 uses CloudPrintController, and
				// any other value does nothing.
				int model = (Integer) PreferenceUtils.get(getActivity(), "PRINT_MODEL", 1);
				if (model == 1) {
					ApiRequests.printOrder(context, new LocalStorage(getActivity()), this, orderId,1);
				}
				if (model == 2) {
					CloudPrintController controller = new CloudPrintController();
					controller.start(getActivity(),orderId,1);
				}
				break;
		}
	}

}
