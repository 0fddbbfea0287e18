/*
 * Bottom sheet for adjusting gift SKU counts held in CartManager. The row adapter gets this object
 * as its click listener, so add and delete buttons land in onClick with the row's GoodsEXSkuDto as
 * the view tag. Each change updates CartManager and rebuilds the list from it. Any dismissal,
 * whether from close, clear or otherwise, calls the SkuDismissListener given to show(). The static
 * instance is never cleared, so one object serves every show.
 */
package com.dalmetor.api.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.shop.adapter.GiftSkuSelectAdapter;
import com.dalmetor.shop.state.CartManager;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftSkuDialog implements View.OnClickListener {

	public static interface SkuDismissListener {
		
		public void onDismiss();
	}

	private GiftSkuDialog() {

	}

	public static GiftSkuDialog instance;

	public static GiftSkuDialog getInstance() {

		if (instance == null) {

			instance = new GiftSkuDialog();
		}

		return instance;
	}

	Context context;

	AlertDialog dialog;
	
	private TextView clearText;
	
	private TextView closeText;
	
	private ListView listView;
	
	/**
	 * Snapshot of CartManager's SKU map, refreshed on each refreshList call.
	 */
	Map<String, GoodsEXSkuDto> skuMap;
	
	/**
	 * Money details from CartManager, passed to the row adapter.
	 */
	Map<String, MoneyInfo> moneyMap;
	
	SkuDismissListener dismissListener;

	private void initViews(View view) {

		clearText = (TextView) view.findViewById(R.id.giftSkuDialog_clear);
		
		closeText = (TextView) view.findViewById(R.id.giftSkuDialog_close);
		
		listView = (ListView) view.findViewById(R.id.giftSkuDialog_listView);
		
		clearText.setOnClickListener(this);
		
		closeText.setOnClickListener(this);
		
		// Fires on every dismissal, including those from clear and close, so dismissListener must
		// not be null.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
				dismissListener.onDismiss();
			}
		});
		

	}

	/**
	 * Builds a new adapter on every call; rows follow the map's value iteration order.
	 */
	private void refreshList() {
		
		skuMap = CartManager.getInstance().getSkuItems();
		
		moneyMap = CartManager.getInstance().getMoneyInfos();
		
		// A null map leaves the previous adapter in place.
		if (skuMap != null) {

			List<GoodsEXSkuDto> skus = new ArrayList<GoodsEXSkuDto>(skuMap.values());

			GiftSkuSelectAdapter adapter = new GiftSkuSelectAdapter(skus, context, moneyMap, this);

			listView.setAdapter(adapter);
			
		}
	}

	public void show(Context context, SkuDismissListener dismissListener) {

		// A call while the dialog is showing is ignored, and its dismiss listener is dropped.
		if (dialog != null && dialog.isShowing()) {

			return;
		}

		this.context = context;
		
		this.dismissListener = dismissListener;

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_sku_select, null);

		dialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

		dialog.show();

		initViews(view);

		dialog.setContentView(view);

		Window window = dialog.getWindow();

		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = window.getAttributes();

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setWindowAnimations(R.style.dialogWindowAnim);

		window.setGravity(Gravity.BOTTOM);

		window.setAttributes(lp);

		refreshList();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Delete lowers the SKU count and removes any lock on it, both keyed by the brand SKU id
		// turned into a string.
		case R.id.item_gift_skuSelect_delete:

			GoodsEXSkuDto tempDeleteDto = (GoodsEXSkuDto) v.getTag();
			
			CartManager.getInstance().decrementSku("" + tempDeleteDto.getGoodsSkuDto().getBrandSkuId());

			CartManager.getInstance().removeLockGift("" + tempDeleteDto.getGoodsSkuDto().getBrandSkuId());
			
			refreshList();
			
			break;

		case R.id.item_gift_skuSelect_add:

			// With an SPU set, the total across all SKUs is capped: spuNum 3 and total 3 refuses
			// another add.
			if (CartManager.getInstance().hasSpu()
					&& CartManager.getInstance().getTotalCount() >= CartManager.getInstance().getStall().getSpuNum()) {
				ToastUtils2.showCenterToast(context, "已达可选赠品上限！");
				return;
			}

			GoodsEXSkuDto tempAddDto = (GoodsEXSkuDto) v.getTag();
			
			// A SKU present among the locked gifts cannot be added and is reported as out of
			// stock.
			boolean hasGif = CartManager.getInstance().containsLockGift("" + tempAddDto.getGoodsSkuDto().getBrandSkuId());
			
			if (hasGif) {
			
				ToastUtils2.showCenterToast(context, "赠品库存不足！");
				
				return;
			}
			
			// Per-SKU cap from the storage stock string: num 5 with stock "5" refuses the add.
			if (tempAddDto.getNum() >= Integer.parseInt(tempAddDto.getGoodsSkuDto().getStorageStock())) {
				
				ToastUtils2.showCenterToast(context, "已达库存上限！");
				
				return;
			}
			
			CartManager.getInstance().incrementSku("" + tempAddDto.getGoodsSkuDto().getBrandSkuId());

			refreshList();

			break;
			
		case R.id.giftSkuDialog_close:
			
			dialog.dismiss();
			
			break;
			
		case R.id.giftSkuDialog_clear:
			
			// Clears all counts before closing, so the dismiss listener sees an emptied cart.
			CartManager.getInstance().clearCounts();
			
			dialog.dismiss();
			
			break;

		default:

			break;

		}

	}

}
