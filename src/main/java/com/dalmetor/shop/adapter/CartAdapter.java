/*
 * Binds a list of CartItem records to list rows. Items whose valid string is "false" get a compact
 * layout with a name and picture; all others get a full row with price, stock warnings, SN codes
 * and a quantity controller. Each row's NumControllerTextView reports back to onNumberChanged. For
 * additions with fromType 0, that method calls addNumWithStockCheck, which compares the requested
 * count with shop stock and the getSkuAuctioinAmount figure. The check then writes the count and
 * assign type through LocalDbHelper, shows a toast, or opens a dialog whose buttons write it.
 * Selection lives in checkedMap keyed by list position, and removeCheckedAt re-keys it after a row
 * goes away.
 */
package com.dalmetor.shop.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.db.CartItemProperty;
import com.dalmetor.comm.view.NumControllerTextView;
import com.dalmetor.comm.view.NumControllerView;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.CartItemHelper;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.SpecValUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The adapter is the listener for every row's controller, so a callback identifies its row only by
 * the position passed to setInposition in getCartView.
 */
public class CartAdapter extends BaseAdapter implements
		NumControllerTextView.OnNumControllerListener,
		NumControllerTextView.OnTextChangedCallback {

	Context context;
	private List<CartItem> items;
	/**
	 * Reassigned from the row view's tag on every getCartView call, so it only describes the row
	 * currently being bound.
	 */
	private ItemViewHolder holder;
	/**
	 * Maps list position to selected state; setChecked and selectAllValid add keys, while
	 * selectAll and clearSelection only change keys already present.
	 */
	private HashMap<Integer, Boolean> checkedMap;
	private HashMap<Integer, Boolean> flagMap;
	private View.OnClickListener clickListener;
	public UpdatePriceListener updatePriceListener;

	/**
	 * Decides whether the change-price layout is shown in cart rows.
	 */
	private boolean showExtra;
	/**
	 * Decides whether SN code counts are shown and how the property text is styled.
	 */
	private boolean editable;
	private RefreshListener refreshListener;

	/**
	 * Value 0 enables stock rules: lack labels, a max number from getSkuAuctioinAmount, and
	 * additions routed through addNumWithStockCheck. It is also passed to LocalDbHelper lookups.
	 */
	private int fromType = 0;

	/**
	 * Records positions whose invalid row already received the placeholder image, so the
	 * placeholder is set once per position before loadImage runs.
	 */
	private HashMap<Integer, Boolean> imageSetMap;

	public CartAdapter(Context context, List<CartItem> items,
			boolean showExtra, boolean editable, int fromType) {
		this.context = context;
		this.items = items;
		this.checkedMap = new HashMap<>();
		this.flagMap = new HashMap<>();
		this.imageSetMap = new HashMap<>();
		this.showExtra = showExtra;
		this.editable = editable;
		this.fromType = fromType;
	}

	/**
	 * Handles a count above shop stock when the other stock can cover it. The positive button
	 * writes assignType 0 with the count capped at getSkuAuctioinAmount; the negative button
	 * writes assignType 1 with the full count. Both mark the sku as changed so
	 * addNumWithStockCheck shows this dialog at most once per sku.
	 */
	private void showLackDialog(final CartItem cartItem, final int num) {
		// 发起断货调拨或负库存收货
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("当前SKU本店无货，联盟有货");
		builder.setPositiveButton("发起缺货调拨", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int finalNum = num;
				int skuAuctionAmount = Integer.parseInt(cartItem.getSkuAuctioinAmount());
				// Example: num 8 with an amount of "5" writes 5; num 4 writes 4.
				if (num > skuAuctionAmount) {
					finalNum = skuAuctionAmount;
				}
				LocalDbHelper.setCartItemBuyNumAndType(context, cartItem,
						finalNum, 0);
				LocalDbHelper.setHasChangeAssignType(context, fromType,
						cartItem.getBrandSkuId(), true);
				notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LocalDbHelper.setCartItemBuyNumAndType(context, cartItem,
						num, 1);
				LocalDbHelper.setHasChangeAssignType(context, fromType,
						cartItem.getBrandSkuId(), true);
				notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		builder.show();
	}

	public static class ItemViewHolder {
		public ImageView picView;
		public TextView titleText;
		public TextView priceText;
		public TextView memberPriceText;
		public TextView spuText;
		public NumControllerTextView numControllerText;
		public TextView propertyText;
		public TextView scodeText;
		public TextView changePriceText;
		public TextView lackText;

		public LinearLayout scodeLayout;
		public LinearLayout changePriceLayout;
		public TextView uniqueNumText;
		public LinearLayout horizationLayout;
		public NumControllerView numController;
		public EditText editText;
	}

	/**
	 * Caches child lookups in a SparseArray stored as the parent's tag, so findViewById runs once
	 * per id for each recycled view.
	 */
	private static class ViewFinder {
		public static <T extends View> T find(View parent, int viewId) {
			SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				parent.setTag(viewHolder);
			}

			View childView = viewHolder.get(viewId);
			if (childView == null) {
				childView = parent.findViewById(viewId);
				viewHolder.put(viewId, childView);
			}

			return (T) childView;
		}
	}

	/**
	 * skuAmount is shop stock, and availableStock is getSkuAuctioinAmount minus it, so their sum
	 * is the full amount. Example: shop 3, amount 10 gives availableStock 7. A count of 2 keeps
	 * the stored assign type. A count of 5, with no earlier choice and negativeStoreOrder 0, opens
	 * showLackDialog. A count of 12 takes the last branch.
	 */
	private void addNumWithStockCheck(final CartItem item, int finalNum) {
		// Preferences are read on every call, so changed settings apply without rebuilding the
		// adapter.
		int acquireType = (int) PreferenceUtils.get(context, "storage_acquirerType", 0);
		int negativeStoreOrder = (int) PreferenceUtils.get(context, "storage_negativeStoreOrder", 0);
		int skuAmount = StringUtils.toInt(item.getSkuAmount());
		int availableStock = StringUtils.toInt(item.getSkuAuctioinAmount()) - skuAmount;
		int assignType;
		// With acquireType 0 the only rule is the total amount; no dialog is shown and the type is
		// always written as 0.
		if (acquireType == 0) {
			if (fromType == 0 && skuAmount + availableStock < finalNum) {
				ToastUtils2.showCenterToast(context,"商品无库存");
				return;
			}
			LocalDbHelper.setCartItemBuyNumAndType(context, item, finalNum, 0);
		} else {
			// The stored row for this sku gives the earlier assign type and whether the user
			// already chose in a dialog.
			CartItem cartItem = LocalDbHelper.findCartItemBySku(context,
					fromType, item.getBrandSkuId());
			boolean hasChangedAssignType = false;
			if (null != cartItem) {
				hasChangedAssignType = cartItem.getHasChangeAssignType();
			}
			// 判断库存能否满足下单
			if (finalNum <= skuAmount) {
				// 当前数量 <= 商店库存
				assignType = cartItem != null ? cartItem.getAssignType(): 0;
				LocalDbHelper.setCartItemBuyNumAndType(context, item,
						finalNum, assignType);
			} else if (finalNum > skuAmount
					&& availableStock > 0
					&& finalNum <= (skuAmount + availableStock)
					&& !hasChangedAssignType && negativeStoreOrder == 0) {
				// 首次超出商店库存且联盟库存足够，弹框选择取货方式
				showLackDialog(item, finalNum);
			} else {
				// With no earlier choice, any count beyond shop stock that skipped the dialog is
				// written as assignType 1, the type the negative-stock button also writes.
				assignType = 1;
				if (hasChangedAssignType) {
					assignType = cartItem.getAssignType();
					// A stored choice of 0 that now exceeds the full amount is escalated to
					// showNegativeStockDialog instead of being written.
					if (assignType == 0 && finalNum > skuAmount + availableStock) {
						showNegativeStockDialog(item, finalNum);
						return;
					}
				}
				if (assignType == 0 && skuAmount + availableStock < finalNum) {
					ToastUtils2.showCenterToast(context,"商品库存不足");
					return;
				}
				LocalDbHelper.setCartItemBuyNumAndType(context, item,
						finalNum, assignType);
			}
		}
	}

	/**
	 * The positive button, labelled cancel, only dismisses. The negative button writes assignType
	 * 1 with the full count. Unlike showLackDialog, it leaves the sku's changed flag as it is.
	 */
	private void showNegativeStockDialog(final CartItem item, final int finalNum) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("库存已达最大数量，是否进行负库存收单");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LocalDbHelper.setCartItemBuyNumAndType(context, item, finalNum, 1);
				notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		builder.show();
	}

	public void setShowExtra(boolean showExtra) {
		this.showExtra = showExtra;
		this.notifyDataSetChanged();
	}

	/**
	 * Only reached for items whose valid string is "false"; getItemViewType keeps these views
	 * apart from cart rows when they are recycled.
	 */
	private View getInvalidView(int position, View convertView,
			ViewGroup parent) {
		View v;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.item_invalid, parent, false);
		} else {
			v = convertView;
		}
		TextView titleInvalidText = ViewFinder.find(v, R.id.cart_invalid_title);
		titleInvalidText.setText(items.get(position).getComdName());

		ImageView imageView = ViewFinder.find(v, R.id.item_cart_icon);
		if (imageSetMap.get(position) == null) {
			imageView.setImageResource(R.mipmap.shangpinmoren);
			imageSetMap.put(position, true);
		}

		CartItem cartItem = items.get(position);
		DensityUtils.dip2px(context, 100.0F);
		// The same placeholder is passed as the loading and error image, so a failed load looks
		// like no picture.
		if (cartItem.getPicUrl() != null) {
			ImageLoader.loadImage(context, cartItem.getPicUrl(),
					imageView, R.mipmap.shangpinmoren, R.mipmap.shangpinmoren);
		}
		return v;
	}

	/**
	 * Rows are reused, so every visible field is set on each call; otherwise a recycled row would
	 * keep the previous item's values.
	 */
	private View getCartView(final int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_carts, parent, false);
		} else {
			v = convertView;
		}

		// The tag holds an ItemViewHolder here, while invalid rows hold a SparseArray; the two
		// view types keep them from mixing.
		holder = (ItemViewHolder) v.getTag();
		if (holder == null) {
			holder = new ItemViewHolder();
			holder.picView = (ImageView) v.findViewById(R.id.iv_goods);
			holder.titleText = (TextView) v.findViewById(R.id.tv_title);
			holder.priceText = (TextView) v.findViewById(R.id.tv_price);
			holder.memberPriceText = (TextView) v.findViewById(R.id.ic_tv_member_price);
			holder.spuText = (TextView) v.findViewById(R.id.tv_spu);
			holder.numControllerText = (NumControllerTextView) v .findViewById(R.id.nv_numController);
			holder.propertyText = (TextView) v.findViewById(R.id.tv_property);
			holder.scodeText = (TextView) v.findViewById(R.id.tv_scode);
			holder.changePriceText = (TextView) v.findViewById(R.id.tv_change_price);
			holder.lackText = (TextView) v.findViewById(R.id.item_cart_lack);

			holder.scodeLayout = (LinearLayout) v.findViewById(R.id.layout_scode);
			holder.changePriceLayout = (LinearLayout) v.findViewById(R.id.layout_change_price);
			holder.uniqueNumText = (TextView) v.findViewById(R.id.tv_unique_num);
			holder.horizationLayout = (LinearLayout) v.findViewById(R.id.layout_horzation);
			v.setTag(holder);
		}

		final CartItem cartItem = items.get(position);

		// The literal string "null" is treated the same as a missing URL.
		if (cartItem.getPicUrl() != null && !cartItem.getPicUrl().equals("null")) {
			ImageLoader.loadImage(context, cartItem.getPicUrl(),
					holder.picView, R.mipmap.shangpinmoren, R.mipmap.shangpinmoren);
		} else {
			holder.picView.setImageResource(R.mipmap.shangpinmoren);
		}
		holder.titleText.setText(cartItem.getComdName());
		// Lack labels apply only with fromType 0.
		if (fromType == 0) {
			String skuAmount = cartItem.getSkuAmount();
			if (StringUtils.isBlank(skuAmount)) {
				skuAmount = "0";
			}
			// lackNum is buyNum minus shop stock, with blank stock taken as "0". Example: buyNum
			// "5" and stock "3" give 2, shown as a negative-stock label with assignType 1 and a
			// shortage label otherwise.
			int lackNum = StringUtils.subtract(cartItem.getBuyNum(),
					skuAmount);
			if (lackNum > 0) {
				if (cartItem.getAssignType() == 1) {
					// 负库存
					holder.lackText.setText("负" + lackNum + "件");
					Drawable icon = context.getResources().getDrawable(
							R.mipmap.fushou);
					// setCompoundDrawables draws nothing without bounds, so the icon's intrinsic
					// minimum size is applied first.
					icon.setBounds(0, 0, icon.getMinimumWidth(),
							icon.getMinimumHeight());
					holder.lackText.setCompoundDrawables(icon, null, null, null);
				} else {
					// 缺货
					holder.lackText.setText("缺"+ lackNum +"件");
					Drawable icon = context.getResources().getDrawable(
							R.mipmap.invoice);
					icon.setBounds(0, 0, icon.getMinimumWidth(),
							icon.getMinimumHeight());
					holder.lackText.setCompoundDrawables(icon, null, null, null);
				}
				holder.lackText.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the row height the same whether or not a label
				// shows.
				holder.lackText.setVisibility(View.INVISIBLE);
			}
		}

		// The article number falls back from the SPU merchant code to the merchant code to the
		// brand SPU id, using the first non-blank value.
		if (!StringUtils.isBlank(cartItem.getSpuMerchantCode())) {
			holder.spuText.setText("货号: " + cartItem.getSpuMerchantCode());
		} else if (!StringUtils.isBlank(cartItem.getMerchantCode())) {
			holder.spuText.setText("货号: " + cartItem.getMerchantCode());
		} else {
			holder.spuText.setText("货号: " + cartItem.getBrandSpuId());
		}

		holder.numControllerText.setControllerType(1);
		holder.numControllerText.setNumText(cartItem.getBuyNum());
		holder.numControllerText.setMinNum(1.0);
		holder.numControllerText.setInposition(position);
		holder.numControllerText.setFromType(fromType);
		int maxNum = StringUtils.toInt(cartItem.getSkuAuctioinAmount());
		// Only an assignType of 0 with fromType 0 caps the controller at the full amount; other
		// cases allow up to 9999.
		if (cartItem.getAssignType() == 0 && fromType == 0) {
			holder.numControllerText.setMaxNum(maxNum);
		} else {
			holder.numControllerText.setMaxNum(9999.0);
		}
		// onNumberChanged locates the row by position, but the tagged item lets the controller's
		// own code reach it.
		holder.numControllerText.setTag(cartItem);
		holder.numControllerText.setOnTextChangedCallback(this);

		holder.numControllerText.setOnNumControllerListener(this);

		try {
			int currentNum = StringUtils.toInt(holder.numControllerText.getNumber());
			int stock = CartItemHelper.getAvailableStock(cartItem);
			if (fromType == 1) {
				// 不限制数量
				stock = 9999;
			}
			// Buttons follow the count against stock. Example: count 1 with stock 5 disables minus
			// only; count 1 with stock 1 disables both; count 3 with stock 3 keeps both enabled.
			if (currentNum > 1 && currentNum < stock) {
				holder.numControllerText.setSubEnable(true);
				holder.numControllerText.setAddEnable(true);
			} else if (currentNum == 1 && currentNum < stock) {
				holder.numControllerText.setSubEnable(false);
				holder.numControllerText.setAddEnable(true);
			} else if (currentNum > 1 && currentNum == stock) {
				holder.numControllerText.setSubEnable(true);
				holder.numControllerText.setAddEnable(true);
			} else if (currentNum == 1 && currentNum == stock) {
				holder.numControllerText.setSubEnable(false);
				holder.numControllerText.setAddEnable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.scodeText.setTag(cartItem);
		holder.scodeText.setOnClickListener(clickListener);
		holder.propertyText.setTag(cartItem);

		if (editable) {
			// 显示SN码
			if (!StringUtils.isBlank(cartItem.getUniqueCodes())) {
				try {
					ArrayList<String> unicodes = JsonUtil.getInstance()
							.parseArray(cartItem.getUniqueCodes(), String.class);
					if (unicodes == null || unicodes.size() == 0) {
						holder.scodeLayout.setVisibility(View.INVISIBLE);
					} else {
						int counts = 0;
						for (String sn : unicodes) {
							if (!StringUtils.isBlank(sn)) {
								counts++;
							}
						}
						if (counts == 0) {
							holder.scodeLayout.setVisibility(View.INVISIBLE);
						} else {
							holder.uniqueNumText.setText(counts + "");
							holder.scodeLayout.setVisibility(View.VISIBLE);
							holder.numControllerText.setUniCodeNum(counts);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder.scodeLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.scodeLayout.setVisibility(View.INVISIBLE);
		}

		if (showExtra) {
			// 显示改价
			holder.changePriceLayout.setVisibility(View.VISIBLE);
		} else {
			holder.changePriceLayout.setVisibility(View.INVISIBLE);
		}

		if (editable) {
			holder.propertyText.setTextColor(context.getResources().getColor(
					R.color.gray_ins));
			holder.propertyText.setCompoundDrawables(null, null, null, null);
			holder.propertyText.setBackgroundResource(R.color.white);
		} else {
			holder.propertyText.setTextColor(context.getResources().getColor(
					R.color.titleClr));
		}

		holder.propertyText.setOnClickListener(clickListener);

		holder.changePriceText.setTag(cartItem);
		holder.changePriceText.setOnClickListener(clickListener);

		try {
			// If SpecValUtils throws, the properties string is parsed as a CartItemProperty and
			// shown as color;size instead.
			String colorSize = SpecValUtils.getSpecValNames(cartItem
					.getProperties());
			if (!StringUtils.isBlank(colorSize)) {
				holder.propertyText.setText(colorSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CartItemProperty property = JsonUtil.getInstance().parseObject(
					cartItem.getProperties(), CartItemProperty.class);
			if (property != null
					&& !StringUtils.isBlank(property.getColor() + ";"
							+ property.getSize())) {
				holder.propertyText.setText(property.getColor() + ";"
						+ property.getSize());
			}
		}

		// Both the price and the member price show getDiscountPrice.
		holder.priceText.setText("¥" + cartItem.getDiscountPrice());

		/**
		 * 显示会员优惠价
		 */
		holder.memberPriceText.setText(String.format("会员价:¥%s", cartItem.getDiscountPrice()));

		// Binding the last position asks the listener to refresh totals with type 0. Deletion
		// below uses type 1.
		if (position == items.size() - 1) {
			if (updatePriceListener != null) {
				updatePriceListener.onUpdatePrice(0, cartItem);
			}
		}

		// A long press asks for confirmation, deletes the item through LocalDbHelper, then reports
		// type 1 so the owner can reload.
		holder.horizationLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				DialogUtils.showConfirmDialog(context, "删除", "确定删除商品？",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								LocalDbHelper.deleteCartItem(context,
										cartItem);
								dialog.dismiss();
								updatePriceListener.onUpdatePrice(1, cartItem);
							}
						});
				return true;
			}
		});

		return v;
	}

	public interface SubItemListener {
		void onSubItemClick(CartItem cartItem, List<String> snList);
	}

	private SubItemListener subItemListener;

	public void setOnCartItemSubInterfaceListener(SubItemListener subItemListener) {
		this.subItemListener = subItemListener;
	}

	@Override
	public void onNumberChanged(int position, int num, int actionType) {
		// num is the controller's current number. For additions it is incremented here before
		// being checked.
		CartItem cartItem = items.get(position);
		ArrayList<String> unicodes = null;
		int counts = 0;
		// Counts non-blank SN codes so subtraction can tell whether the count would fall below the
		// number of recorded codes.
		if (!StringUtils.isBlank(cartItem.getUniqueCodes())) {
			try {
				unicodes = JsonUtil.getInstance().parseArray(
						cartItem.getUniqueCodes(), String.class);
				for (String sn : unicodes) {
					if (!StringUtils.isBlank(sn)) {
						counts++;
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// 0-输入数量，1-加，2-减
		switch (actionType) {
			case 1:
				num += 1;
				if (fromType == 0) {
					addNumWithStockCheck(cartItem, num);
				} else {
					LocalDbHelper.setCartItemBuyNum(context, cartItem, num);
				}
				break;
			case 2:
				if (!StringUtils.isBlank(cartItem.getUniqueCodes())) {
					// Example: with 2 codes and num 2, the listener chooses which code to drop
					// instead of decrementing; with num 3 the count becomes 2 directly.
					if (num <= counts) {
						if (subItemListener != null) {
							subItemListener.onSubItemClick(cartItem, unicodes);
						}
					} else {
						LocalDbHelper.setCartItemBuyNum(context, cartItem, num - 1);
					}
				} else {
					// Without codes, a count of 1 is left unchanged.
					if (num > 1) {
						LocalDbHelper.setCartItemBuyNum(context, cartItem, num - 1);
					}
				}
				break;
			case 0:
				// Only a typed increase with fromType 0 goes through the stock check; typed
				// decreases are written directly.
				if (Integer.parseInt(cartItem.getBuyNum()) < num && fromType == 0) {
					addNumWithStockCheck(cartItem, num);
				} else {
					LocalDbHelper.setCartItemBuyNum(context, cartItem, num);
				}
				break;
		}
		// Redraws in every case, including a rejected addition, so the controller shows the stored
		// count again.
		notifyDataSetChanged();
	}

	@Override
	public void onTextChanged(View view, String num) {

	}


	@Override
	public int getCount() {
		// A null list shows no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Two types let the list recycle invalid rows and cart rows separately.
	 */
	@Override
	public int getViewTypeCount() {
		// 商品行 2种
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		CartItem cartItem = items.get(position);
		String valid = cartItem.getValid();

		// Any non-null value other than "false" is treated as a cart row.
		if (valid.equals("false")) {
			type = 1;
		} else {
			type = 0;
		}

		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String valid = items.get(position).getValid();
		if (valid.equals("false")) {
			// 失效商品
			return getInvalidView(position, convertView, parent);
		} else {
			return getCartView(position, convertView, parent);
		}
	}

	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface UpdatePriceListener {
		void onUpdatePrice(int type, CartItem cartItem);
	}

	public void setOnUpdateAllPriceListener(UpdatePriceListener listener) {
		this.updatePriceListener = listener;
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
	}

	public interface RefreshListener {
		void onRefresh();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		this.notifyDataSetChanged();
	}

	public void setChecked(int position, boolean isChecked) {
		checkedMap.put(position, isChecked);
	}

	public void setFlag(int position, boolean isChecked) {
		flagMap.put(position, isChecked);
	}

	public void clearCheckedState() {
		if (checkedMap != null) {
			checkedMap.clear();
		}
		if (flagMap != null) {
			flagMap.clear();
		}
	}

	public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
	}

	public void setOnNumChangedListener(NumControllerView.TextChangedCallback listener) {
	}

	public void removeItem(int position) {
		items.remove(position);
	}

	/**
	 * Builds a new map: keys below position stay, keys above move down by one, and the key at
	 * position is dropped. Example: {0,2,3} with position 2 becomes {0,2}.
	 */
	public void removeCheckedAt(int position) {
		HashMap<Integer, Boolean> shifted = new HashMap<>();
		for (Map.Entry entry : checkedMap.entrySet()) {
			if ((int) entry.getKey() < position) {
				shifted.put((int) entry.getKey(), (Boolean) entry.getValue());
			}
			if ((int) entry.getKey() > position) {
				shifted.put((int) entry.getKey() - 1, (Boolean) entry.getValue());
			}
		}

		checkedMap = shifted;
	}

	/**
	 * Finds the first item with the same brand SKU id and re-keys checkedMap for it; the item list
	 * is not changed here.
	 */
	public void removeByBrandSkuId(CartItem cartItem) {
		int removePos = -1;
		for (int i = 0; i < items.size(); ++i) {
			if (items.get(i).getBrandSkuId().equals(cartItem.getBrandSkuId())) {
				removePos = i;
				break;
			}
		}

		if (removePos != -1) {
			removeCheckedAt(removePos);
		}
	}

	public void removeInvalidItems() {
		Iterator<CartItem> it = items.iterator();
		while (it.hasNext()) {
			CartItem cartItem = it.next();
			if (cartItem.getValid().equals("false")) {
				it.remove();
			}
		}
	}

	/**
	 * Only flips entries already in the map; positions never added stay absent.
	 */
	public void selectAll() {
		Iterator it = checkedMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			entry.setValue(true);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the map with only items whose valid string is "true". No redraw is requested.
	 */
	public void selectAllValid() {
		checkedMap.clear();
		for (int i = 0; i < items.size(); ++i) {
			if (items.get(i).getValid().equals("true")) {
				checkedMap.put(i, true);
			}
		}
	}

	public int getTotalBuyNum() {
		int total = 0;
		for (CartItem cartItem : items) {
			total += StringUtils.toInt(cartItem.getBuyNum());
		}
		return total;
	}

	public int getTotalCount() {
		return getTotalBuyNum();
	}

	public void setSelectedKeys(Set<String> keys) {

	}

	/**
	 * index counts only selected entries, in the map's iteration order. Example: index 1 sets the
	 * number on the second entry whose value is true.
	 */
	public void setBuyNumAt(int index, String num) {
		int pos = 0;
		Iterator it = checkedMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if ((Boolean) entry.getValue()) {
				if (pos == index) {
					CartItem cartItem = items.get((int) entry.getKey());
					cartItem.setBuyNum(num);
					return;
				}
				++pos;
			}
		}
	}

	public void clearSelection() {
		Iterator it = checkedMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			entry.setValue(false);
		}
		notifyDataSetChanged();
	}

	public void setItems(List<CartItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public List<CartItem> getItemsCopy() {
		// The new list holds the same CartItem objects, so changes to them reach the adapter's
		// items.
		List<CartItem> copy = new ArrayList<CartItem>();
		if (!ListUtils.isEmpty(items)) {
			copy.addAll(items);
		}
		return copy;
	}

	public double getTotalPrice() {
		double total = 0;
		double eachTotal;
		for (CartItem item : items) {
			String price = item.getDiscountPrice();
			String num = item.getBuyNum();

			int intNum = StringUtils.toInt(num);
			double priceValue = StringUtils.toDouble(price);
			// Entries whose parsed price or count equals -1 are left out. Example: price "12.5"
			// with count "2" adds 25.
			if (priceValue != -1 && intNum != -1) {
				eachTotal = priceValue * intNum;
				total += eachTotal;
			}
		}
		return total;
	}

	public int getValidCount() {
		int validCount = 0;
		for (CartItem cartItem : items) {
			if (cartItem.getValid().equals("true")) {
				validCount++;
			}
		}
		return validCount;
	}

	public boolean hasInvalidItems() {
		for (CartItem cartItem : items) {
			if (cartItem.getValid().equals("false")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 修改折扣
	 */
	public void updateDiscount(int position, double discount, double price) {
		LogUtils.debug("TAG", "-->> discount=" + discount + "，discountPrice="
				+ price);
		CartItem cartItem = items.get(position);
		double suggestPrice = StringUtils.toDouble(cartItem.getSuggestPrice());
		double actualDiscount = StringUtils
				.toDouble(cartItem.getDiscountLowest());
		// Discounts are on a ten-point scale. Example: suggest price 200 with a lowest discount of
		// 8 gives a minimum of 160.
		double minPrice = actualDiscount * suggestPrice / 10.0;

		String discountStr = "";
		String priceStr = "";
		// Requested prices are clamped to the range from minimum to suggest price. Example: 150
		// becomes 160 with the lowest discount, and 250 becomes the suggest price with "10.0".
		if (price < minPrice) {
			discountStr = cartItem.getDiscountLowest();
			priceStr = StringUtils.formatPrice(minPrice);
		} else if (price > suggestPrice) {
			priceStr = cartItem.getSuggestPrice();
			discountStr = "10.0";
		} else {
			discountStr = StringUtils.formatDiscount(discount);
			priceStr = StringUtils.formatPrice(price);
		}

		cartItem.setDiscountPrice(priceStr);
		cartItem.setDiscount(discountStr);
		// When LocalDbHelper.updateCartItem reports failure, the owner is asked to refresh.
		if (!LocalDbHelper.updateCartItem(context, cartItem)) {
			refreshListener.onRefresh();
		}
	}
}
