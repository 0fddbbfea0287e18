/*
 * Shows a finished order's number as text, barcode and QR code. For orders flagged as new app
 * orders it also waits for a broadcast about that order. When a matching broadcast arrives it
 * queries the order detail (request id 0), and the reply either hands off to the payment result
 * screen or shows the order status. The receiver is registered in initData and unregistered in
 * onDestroy, so the two must stay paired. The back button returns to the main screen only for new
 * orders.
 */
package com.dalmetor.smart.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import com.dalmetor.R;
import com.dalmetor.util.BarcodeUtils;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.OrderDto;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.api.request.ApiRequests;
import com.yanzhenjie.nohttp.rest.Response;

public class OrderResultActity extends BaseActivity implements View.OnClickListener{

	LinearLayout statusLayout;
	TextView appMsgText;
	ImageView statusImage;
	TextView codeText;
	TextView codeTextView;
	ImageView barcodeImage;
	ImageView qrCodeImage;
	TextView orderStatusText;
	LinearLayout jumpLayout;

	private UnreadMessageReceiver unreadReceiver;
	/**
	 * Defaults to true when the intent lacks "appNewOrder". It gates the status panel, the
	 * broadcast reload and where the back button goes.
	 */
	private boolean newOrder = true;
	private String orderId;
	private LocalStorage jsInterface = new LocalStorage(OrderResultActity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_result);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(unreadReceiver);
		unreadReceiver = null;
	}

	@Override
	public String getPageName() {
		return "订单二维码页";
	}

	private void initViews() {
		statusLayout = (LinearLayout) findViewById(R.id.orderResult_statusLayout);
		appMsgText = (TextView) findViewById(R.id.orderResult_appOrderMsg);
		statusImage = (ImageView) findViewById(R.id.orderResult_statusImg);
		codeText = (TextView) findViewById(R.id.orderResult_code);
		codeTextView = (TextView) findViewById(R.id.orderResult_codeText);
		barcodeImage = (ImageView) findViewById(R.id.orderResult_BarcodeImg);
		qrCodeImage = (ImageView) findViewById(R.id.orderResult_QRcodeImg);
		orderStatusText = (TextView) findViewById(R.id.orderResult_orderStatus);
		jumpLayout = (LinearLayout) findViewById(R.id.orderResult_jumpLayout);
		findViewById(com.dalmetor.lib.R.id.img_return).setOnClickListener(this);
	}

	void initData() {

		orderId = getIntent().getStringExtra("orderId");
		newOrder = getIntent().getBooleanExtra("appNewOrder", true);
		if (newOrder) { // app订单
			appMsgText.setVisibility(View.VISIBLE);
			jumpLayout.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.VISIBLE);

		} else {
			appMsgText.setVisibility(View.GONE);
			jumpLayout.setVisibility(View.GONE);
			// INVISIBLE keeps the status area's space in the layout while hiding it, unlike the
			// GONE views above.
			statusLayout.setVisibility(View.INVISIBLE);
		}

		codeText.setText("订单号：" + orderId);
		codeTextView.setText(orderId + "");
		showQrCodes();

		registerUnreadReceiver();
	}

	private void registerUnreadReceiver() {
		unreadReceiver = new UnreadMessageReceiver();
		IntentFilter filter = new IntentFilter("action.unread.message.count.cast");
		registerReceiver(unreadReceiver, filter);
	}

	private class UnreadMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads only for broadcasts naming this screen's order id, and only for new app
			// orders; a null orderId never matches.
			if (orderId != null && orderId.equals(intent.getStringExtra("orderId")) && newOrder) {
				loadOrderInfo();
			}
		}
	}

	private void loadOrderInfo() {
		// Request id 0 is the case that onSuccess3 parses as an order detail.
		ApiRequests.queryOrderDetail(this, jsInterface, this, orderId, 0);
	}

	private void showQrCodes() {
		// Without an order id no codes are drawn and all three code views are hidden.
		if (StringUtils.isEmpty(orderId)) {
			codeTextView.setVisibility(View.GONE);
			barcodeImage.setVisibility(View.GONE);
			qrCodeImage.setVisibility(View.GONE);
			return;
		}
		try {
			// The barcode is 600 wide and 60 high, and the QR code 600 square, both encoding the
			// order id itself.
			Bitmap barcodeBitmap = BarcodeUtils.createBarcode(this, orderId, 600, 60, false);
			Bitmap qrcodeBitmap = BarcodeUtils.createQrCode(orderId, 600);
			barcodeImage.setImageBitmap(barcodeBitmap);
			qrCodeImage.setImageBitmap(qrcodeBitmap);
		} catch (WriterException e) {

			codeTextView.setVisibility(View.GONE);
			barcodeImage.setVisibility(View.GONE);
			qrCodeImage.setVisibility(View.GONE);

			e.printStackTrace();
		}

	}

	@Override
	public void onSuccess3(int which, Response response) {
		super.onSuccess3(which, response);
		switch (which) {
			case 0:
				ResultDto<OrderDto> resultDto = JsonUtil.getInstance().fromJsonByType(response.get().toString(), new TypeToken<ResultDto<OrderDto>>() {}.getType());
				showOrderStatus(resultDto.getResultObject());
				break;
			default:
				break;
		}
	}

	private void showOrderStatus(OrderDto orderDto) {
		appMsgText.setVisibility(View.GONE);
		jumpLayout.setVisibility(View.GONE);
		// Statuses 1, 2 and 3 open the payment result screen with the first item's name, the item
		// count and the total price, then finish this screen. The status text below is still set
		// in that case.
		int orderStatus = orderDto.getOrderAtom().getOrderStatus();
		switch (orderStatus) {
			case 1:
			case 2:
			case 3:
				Intent intent = new Intent(this, PayResultActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("comdName", orderDto.getOrderItemDtoList().get(0).getComdName());
				intent.putExtra("num", orderDto.getSkuNum());
				intent.putExtra("sumprice", Double.valueOf(orderDto.getSumPrice()));
				intent.putExtra("type", 1);

				startActivity(intent);
				this.finish();
				break;
		}
		String statusStr = "支付成功";
		// 1 and 10 map to awaiting shipment, 2 and 4 to awaiting receipt, 3, 5 and 7 to completed,
		// 6 to awaiting payment and 8 to closed. Any other status keeps the payment-succeeded text
		// and leaves the image unchanged.
		switch (orderStatus) {
			case 1:
			case 10:
				statusImage.setImageResource(R.mipmap.orderstatus_1);
				statusStr = "待发货";
				break;
			case 2:
			case 4:
				statusImage.setImageResource(R.mipmap.orderstatus_2);
				statusStr = "待收货";
				break;
			case 3:
			case 5:
			case 7:
				statusImage.setImageResource(R.mipmap.orderstatus_success);
				statusStr = "已完成";
				break;
			case 6:
				statusImage.setImageResource(R.mipmap.orderstatus_2);
				statusStr = "待付款";
				break;
			case 8:
				statusImage.setImageResource(R.mipmap.orderstatus_fail);
				statusStr = "已关闭";
				break;
		}
		orderStatusText.setText("订单状态：" + statusStr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.dalmetor.lib.R.id.img_return: // 返回
				// For new orders, back sets result code 6 and reopens the main screen; otherwise
				// it only closes this screen.
				if (newOrder) {
					setResult(6, null);
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
				}
				finish();
				break;
			case R.id.orderResult_orderDetail:
				Intent detailIntent = new Intent(this, NormalActivity.class);
				// The order id is passed to the web detail page through LocalStorage under
				// "orderId"; the URL itself carries only orderType=0.
				jsInterface.setItem("orderId", orderId);
				detailIntent.putExtra("url", AppConfig.WEB_BASE_URL + "order-store/order-store-detail.html?orderType=0");
				startActivity(detailIntent);
				break;
			case R.id.orderResult_toMain:
				Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
				finish();
				break;
		}
	}

}
