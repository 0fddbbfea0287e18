/*
 * Bottom-sheet cashier dialog that shows the item count and amount of a prepared payment and sends
 * the user to online payment, POS payment or an order result screen. show() copies the
 * PaymentBean, balance info and ids into fields and reads appPayConfig from LocalStorage. It then
 * builds the window, calls initViews and finally refreshViews; both read the fields just set, so
 * that order must hold. One shared instance serves every caller, and each show() overwrites the
 * previous state. As a RequestCallback it also turns server result codes into re-login, kick-out,
 * invalid-gift dialogs or toasts on a host that must be an OrderConfirmActivity.
 */
package com.dalmetor.api.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.common.http.ResponseHandler;
import com.dalmetor.util.ActivityUtil;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.entity.BalanceInfo;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.shop.state.CartManager;
import com.dalmetor.smart.shop.activity.OrderConfirmActivity;
import com.dalmetor.smart.shop.activity.OrderResultActity;
import com.dalmetor.smart.shop.activity.PayMethodsActity;
import com.dalmetor.smart.shop.activity.PayResultActivity;
import com.dalmetor.smart.shop.entity.LockGiftInfo;
import com.dalmetor.smart.shop.entity.PaymentBean;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class CashierDialog implements View.OnClickListener, RequestCallback {

	AlertDialog dialog;
	
	private TextView countText;
	
	private TextView amountText;
	
	private LinearLayout payLayout;
	
	private TextView toPayText;
	
	Activity activity;
	
	private String orderId;
	
	private double amount;

	private LinearLayout onlinePayLayout;

	/**
	 * Source of orderId, amount and available pay methods; also posted as a sticky event for the
	 * payment screen.
	 */
	private PaymentBean paymentBean;

	private String customId;

	/**
	 * Created anew on each show() and read once, for appPayConfig.
	 */
	private LocalStorage jsInterface;

	/** 是否无法使用支付*/
	private boolean noAppPayConfig = false;

	/** 是否 0 元 */
	private boolean zeroAmount = false;
	
	private String extStoreGoods;

	private BalanceInfo balanceInfo;

	private CashierDialog() {

	}
	
	public static CashierDialog instance;
	
	/**
	 * Creates the dialog on the first call and returns that same object afterwards, so fields from
	 * an earlier show() persist until the next show() replaces them.
	 */
	public static CashierDialog getInstance() {

		if (instance == null) {

			instance = new CashierDialog();
		}
		
		return instance;
	}

	/**
	 * Needs paymentBean already assigned, which is why show() calls it only after copying its
	 * arguments.
	 */
	private void initViews(View view) {
		
		view.findViewById(R.id.cashierDialog_close).setOnClickListener(this);
		
		countText = (TextView) view.findViewById(R.id.cashierDialog_count);
		
		amountText = (TextView) view.findViewById(R.id.cashierDialog_amount);
		
		payLayout = (LinearLayout) view.findViewById(R.id.cashierDialog_payLayout);

		onlinePayLayout = (LinearLayout) view.findViewById(R.id.cashierDialog_onLinePayLayout);

		TextView posAlipayView = (TextView)view.findViewById(R.id.pos_alipay);

		onlinePayLayout.setOnClickListener(this);

		// CLOUD_POS is checked first, so when both POS kinds exist the cloud styling wins; a null
		// map leaves the layout with its inflated visibility.
		if (paymentBean.getPayMethodMap() != null) {
			if (paymentBean.getPayMethodMap().getCLOUD_POS() != null) {
				onlinePayLayout.setVisibility(View.VISIBLE);
				posAlipayView.setVisibility(View.VISIBLE);
				onlinePayLayout.setBackgroundResource(R.drawable.cashier_right);
			} else if (paymentBean.getPayMethodMap().getMIS_POS() != null) {
				onlinePayLayout.setVisibility(View.VISIBLE);
				posAlipayView.setVisibility(View.GONE);
				onlinePayLayout.setBackgroundResource(R.mipmap.pay_pos_mispos);
			} else {
				// INVISIBLE rather than GONE keeps the layout's space so the neighbouring pay
				// button does not shift.
				onlinePayLayout.setVisibility(View.INVISIBLE);
			}
		}
		view.findViewById(R.id.cashierDialog_pay).setOnClickListener(this);
		
		toPayText = (TextView) view.findViewById(R.id.cashierDialog_toPay);
		
		toPayText.setOnClickListener(this);
		
	}
	
	private void refreshViews() {

		// Concatenating with an empty string makes setText receive a CharSequence rather than a
		// number.
		countText.setText("" + balanceInfo.getNum());
		
		amountText.setText("" + amount);

		// Example: amount 0 sets zeroAmount, so the pay buttons hide and the single to-pay button
		// shows; appPayConfig "0" does the same at any amount.
		if (noAppPayConfig || zeroAmount) {

			payLayout.setVisibility(View.GONE);
			
			toPayText.setVisibility(View.VISIBLE);
		}
		else {
			payLayout.setVisibility(View.VISIBLE);
			
			toPayText.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Its confirm and cancel buttons use this object as listener, so their clicks arrive in
	 * onClick under R.id.confirm and R.id.cancle.
	 */
	private void showAbandonDialog() {

		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_custom_take, null, false);

		TextView messageText = view.findViewById(R.id.confirmTakeGoods);

		TextView cancleText = view.findViewById(R.id.cancle);

		TextView confirmText = view.findViewById(R.id.confirm);

		messageText.setText("放弃本次收银?");

		confirmText.setText("");

		cancleText.setText("");

		cancleText.setOnClickListener(this);

		confirmText.setOnClickListener(this);

		DialogUtils.showCenterDialog(activity, view, false);
	}
	
	private void showInvalidDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// Not cancelable, so the user must press the button, which clears the cart session on the
		// host; the cast requires an OrderConfirmActivity.
		builder.setTitle("").setMessage("活动已过期或库存不足").setPositiveButton("", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				((OrderConfirmActivity) activity).clearCartSession();

				dialog.dismiss();
			}
		});

		builder.setCancelable(false);

		builder.show();
	}
	
	/**
	 * Its close and confirm buttons come back to onClick as R.id.pos_close and R.id.confirm_tv.
	 */
	private void showPosTipsDialog() {

		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pos_tips, null, false);

		TextView confirmText = view.findViewById(R.id.confirm_tv);

		TextView close = view.findViewById(R.id.pos_close);

		close.setOnClickListener(this);

		confirmText.setOnClickListener(this);

		DialogUtils.showCenterDialog(activity, view, false);
	}
	
	/**
	 * With no order id the close button dismisses directly instead of asking to abandon, though
	 * cancelability set in show() is not recomputed.
	 */
	public void resetOrderId() {
		
		orderId = null;
	}

	public void show(Activity activity, PaymentBean paymentBean, BalanceInfo balanceInfo, String customId,String extStoreGoods) {

		this.activity = activity;
		
		this.orderId = paymentBean.getBizUniqueId();

		this.amount = paymentBean.getAmt().getAmount();

		this.paymentBean = paymentBean;

		this.customId = customId;

		this.extStoreGoods = extStoreGoods;

		this.jsInterface = new LocalStorage(activity);

		// True only when the stored item equals "0"; a missing item gives null, which equals()
		// treats as not "0", so payment stays enabled.
		this.noAppPayConfig = "0".equals(this.jsInterface.getItem("appPayConfig"));

		// Negative amounts also count as zero amount.
		this.zeroAmount = amount <= 0;

		this.balanceInfo = balanceInfo;
		
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cashier, null);
		
		dialog = new AlertDialog.Builder(activity, R.style.full_screen_dialog).create();
		
		dialog.show();
		
		// Runs after the field assignments above because the POS branch reads paymentBean.
		initViews(view);
		
		dialog.setContentView(view);
		
		Window window = dialog.getWindow();
		
		// Zero padding plus MATCH_PARENT width lets the sheet span the full screen width at the
		// bottom.
		window.getDecorView().setPadding(0, 0, 0, 0);  
		
		WindowManager.LayoutParams lp = window.getAttributes();
		
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
		
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
		
		window.setWindowAnimations(R.style.dialogWindowAnim);
		
		window.setGravity(Gravity.BOTTOM);
		
		window.setAttributes(lp);
		
		refreshViews();

		// A dialog with an order id cannot be closed by back press, so the user must go through
		// the abandon confirmation.
		dialog.setCancelable(StringUtils.isEmpty(orderId));

	}
	
	public void dismiss() {
		
		// Nulling the field makes repeated dismiss() calls no-ops.
		if (dialog != null) {
			
			dialog.dismiss();
			
			dialog = null;
		}
	}

	@Override
	public void onClick(View v) {

		// Receives clicks from the main sheet and from the abandon and POS tip dialogs, each
		// distinguished by view id.
		switch (v.getId()) {
		
		case R.id.cashierDialog_close:

			/** 尚未生成订单时直接关闭 */
			if (StringUtils.isEmpty(orderId)) {
				dialog.dismiss();
				return;
			}
			// An order already exists, so closing needs confirmation.
			showAbandonDialog();
			break;
		
		case R.id.cashierDialog_pay:

			if (paymentBean == null) return;
			// Posted sticky so the payment screen can read it after it starts; cashierType 1 marks
			// the ordinary pay path and request code 1 returns to the host's onActivityResult.
			EventBus.getDefault().postSticky(paymentBean);
			Intent intent = new Intent(activity, PayMethodsActity.class);
			intent.putExtra("num", balanceInfo.getNum());
			intent.putExtra("customId",customId);
			intent.putExtra("cashierType",1);
			intent.putExtra("extStoreGoods",extStoreGoods);
			activity.startActivityForResult(intent,1);
			break;

		/**  点击去结算进入结果页面*/
		case R.id.cashierDialog_toPay:

			/** 零元单 */
			if (zeroAmount && !noAppPayConfig) {

				// Zero amount with payment enabled counts as already paid: the result screen opens
				// with sumprice 0 and the host finishes.
				Intent resultIntent = new Intent(activity, PayResultActivity.class);

				resultIntent.putExtra("orderId", orderId);

				resultIntent.putExtra("comdName", paymentBean.getSubject());
				resultIntent.putExtra("num", ""+balanceInfo.getNum());
				resultIntent.putExtra("sumprice", 0);
				resultIntent.putExtra("customId",customId);
				resultIntent.putExtra("type",1);

				activity.startActivity(resultIntent);

				activity.finish();
			} else {
				// Reached when payment is disabled (any amount) or when the to-pay button shows
				// for another reason; the order result screen opens and the host stays for the
				// result.
				Intent orderResultIntent = new Intent(activity, OrderResultActity.class);

				orderResultIntent.putExtra("appNewOrder", true);

				orderResultIntent.putExtra("orderId", orderId);

				activity.startActivityForResult(orderResultIntent,1);
			}

			break;

		case R.id.cashierDialog_onLinePayLayout:

			if (paymentBean == null || paymentBean.getPayMethodMap() == null) return;
			// Only MIS_POS leads to the payment screen, with cashierType 2; a CLOUD_POS-only setup
			// shows the tips dialog instead, even though the layout showed cloud styling.
			if (paymentBean.getPayMethodMap().getMIS_POS() != null) {
				EventBus.getDefault().postSticky(paymentBean);
				Intent cashierIntent = new Intent(activity, PayMethodsActity.class);
				cashierIntent.putExtra("num", balanceInfo.getNum());
				cashierIntent.putExtra("customId",customId);
				cashierIntent.putExtra("cashierType",2);
				cashierIntent.putExtra("extStoreGoods",extStoreGoods);
				activity.startActivityForResult(cashierIntent,1);
			} else {
				showPosTipsDialog();
			}

			break;

		// Abandon confirmed: closes the centre dialog, this sheet and the host activity.
		case R.id.confirm:
			DialogUtils.dismissDialog();
			dismiss();
			activity.finish();
			break;

		case R.id.cancle:
			DialogUtils.dismissDialog();
			break;

		// Closing the POS tips still finishes the host activity.
		case R.id.pos_close:
			DialogUtils.dismissDialog();
			activity.finish();
			break;

		// Goes back to the main screen and finishes the host.
		case R.id.confirm_tv:
			DialogUtils.dismissDialog();
			Intent posIntent = new Intent(activity, MainActivity.class);
			activity.startActivity(posIntent);
			activity.finish();
			break;

		default:
			break;
		
		}
		
	}

	@Override
	public void logRequest(String s, String s1, Map map, Response response) {

		ResponseHandler.logRequest(s,s1,map,response,activity);
	}

	/**
	 * Turns the loading indicator off first, then decodes the body as a ResultDto. A null result
	 * code or unparsable body throws inside the try and ends in the generic format-error toast.
	 */
	@Override
	public void onResponseCode(int what, Response response) {

		((OrderConfirmActivity) activity).setLoading(false);

		if (response == null) {

			ToastUtils2.showCenterToast(activity, "");

			return;
		}

		try {
			ResultDto ro = JsonUtil.getInstance().fromJson(response.get().toString(), ResultDto.class);
			String errorCode = ro.getResultCode();
			// loginfailure and kickout are handled without returning, so the code-specific branch
			// below still runs for them.
			if (errorCode.equals("loginfailure")) {
				DJApplication.instance.reLogin(activity);
			}
			if ("kickout".equals(errorCode) && !ActivityUtil.isTopActivity(activity, LoginActivity.class.getName())) {
				DJApplication.instance.showKickoutDialog(activity, ro.getExceptionMessage());
			}

			String responseMsg = ro.getExceptionMessage();
			String reponseCode = ro.getResultCode();

			// For codes 70099 and 70100 the exception message carries a JSON array of locked
			// gifts, which is parsed and stored in CartManager after the invalid dialog opens.
			if (reponseCode.equals("70099") || reponseCode.equals("70100")) {
				showInvalidDialog();
				responseMsg = ro.getExceptionMessage();
				List<LockGiftInfo> lockGiftInfos = (List<LockGiftInfo>) JsonUtil.getInstance().fromJsonWithType(responseMsg,
						new com.google.gson.reflect.TypeToken<List<LockGiftInfo>>() {
						}.getType());
				CartManager.getInstance().setLockGifts(lockGiftInfos);
			} else {

				String msg = ro.getExceptionMessage();

				// 70098 replaces the server message with a fixed first-order-discount notice;
				// every other code shows the server message as is.
				if (reponseCode.equals("70098")) {
					msg = "首单优惠资格已被使用，请重新收单";
				}

				if ("".equals(reponseCode)) {

					msg = "";
				}
				((OrderConfirmActivity) activity).showToast(msg);
			}

		}catch (Exception e) {
			((OrderConfirmActivity) activity).showToast("数据格式出错，请联系示例科技进行反馈");
		}

	}

	@Override
	public void onSuccess3(int what, Response response) {

	}

}
