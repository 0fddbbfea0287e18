/*
 * Shows the point-of-sale cart's bottom-sheet and sized dialogs through a single shared instance:
 * changing an item's price or discount, refund notes, choosing a return reason, and listing an
 * item's scanned unique codes. The price dialog keeps its fields, two text watchers and two focus
 * flags on the instance, so only one such dialog should be open at a time. A confirmed price
 * change is written to the item, saved through LocalDbHelper and reported to the caller. In the
 * unique-code dialog, deleting a code updates the caller's code list, lowers the item's buy count
 * and saves or deletes the item in the local database.
 */
package com.dalmetor.api.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.shop.adapter.CartAdapter;
import com.dalmetor.shop.adapter.RefundReasonAdapter;
import com.dalmetor.module.shop.adapter.ShopCartRefundAdapter;
import com.dalmetor.shop.adapter.UniqueCodeAdapter;
import com.dalmetor.smart.shop.entity.ReasonInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CartDialogs {
    /**
     * The item being edited by the price dialog; set in showChangePriceDialog and read by both
     * watchers and the confirm button.
     */
    private CartItem cartItem;
    private Button sureButton = null;
    /**
     * The caller's own code list from showUniqueCodeDialog; deleteListener removes entries from it
     * directly.
     */
    private List<String> scannedCodes;
    private EditText discountEdit, priceEdit;
    private UniqueCodeAdapter uniqueCodeAdapter;
    /**
     * Latest discount and price values, kept apart from the fields so the confirm button can check
     * them; both are reset to empty only after a successful confirm.
     */
    private String discountText = "";
    private String priceText = "";

    /**
     * Set by the touch listeners so that only the field the user last touched drives the other
     * one; this also stops the programmatic setText on the other field from bouncing back.
     */
    private boolean discountFocused;
    private boolean priceFocused;
    /**
     * Held on the instance because deleteListener is a field and cannot see the arguments of
     * showUniqueCodeDialog.
     */
    private UniqueCodeCallback codesCallback;
    private TextWatcher discountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.d("TAG", "====>" + s.toString());
            // Discount is counted in tenths, so price = discount / 10 × sale price; for example, a
            // discount of 8 on a sale price of 100 gives 80.
            if (discountFocused && !priceFocused) {
                discountText = s.toString();
                setSureButtonColor(sureButton, discountText);
                if (!StringUtils.isEmpty(discountText)) {
                    priceText = StringUtils.formatDecimal(
                            (StringUtils.toDouble(discountText) / 10) * StringUtils.toDouble(cartItem.getSalePrice()));
                    priceEdit.setText(priceText + "");
                } else
                    priceEdit.setText("");
            }
        }
    };

    public static CartDialogs instance;

    /**
     * Lazily created singleton, with no synchronization, so it is meant for the UI thread.
     */
    public static CartDialogs getInstance() {
        if (null == instance) {
            instance = new CartDialogs();
        }
        return instance;
    }

    /**
     * Red background when the text is non-empty, gray otherwise; the colour is only a visual hint,
     * since clicks are still checked in the confirm handler.
     */
    private void setSureButtonColor(Button sureButton, String str) {
        if (!StringUtils.isEmpty(str)) {
            sureButton.setBackgroundResource(R.color.statue_red);
        } else {
            sureButton.setBackgroundResource(R.color.gray_ins);
        }
    }

    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.d("TAG", "====>" + s.toString());
            // Inverse of the discount watcher: discount = price / sale price × 10, so a price of
            // 80 on a sale price of 100 gives 8.
            if (priceFocused && !discountFocused) {
                priceText = s.toString();
                setSureButtonColor(sureButton, priceText);

                if (!StringUtils.isEmpty(priceText)) {
                    discountText = StringUtils.formatDecimal(
                            (StringUtils.toDouble(priceText) / StringUtils.toDouble(cartItem.getSalePrice())) * 10);
                    discountEdit.setText(discountText + "");
                } else
                    discountEdit.setText("");
            }
        }
    };

    /**
     * Opens the price/discount editor for one cart item and, on a valid confirm, saves the new
     * values and calls listener.onUpdatePrice(0, cartItem).
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showChangePriceDialog(final Context context, final CartItem cartItem, final CartAdapter.UpdatePriceListener listener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_change_price, null);
        DialogUtils.showGravityDialog(context, view, true, Gravity.BOTTOM, 0.7);
        // On detach, the shared field references are cleared only if they still belong to this
        // dialog's view, so a newer dialog's fields are not wiped.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (priceEdit == v.findViewById(R.id.et_price)) {
                    discountEdit = null;
                    priceEdit = null;
                    sureButton = null;
                }
            }
        });

        discountEdit = view.findViewById(R.id.et_discount);
        priceEdit = view.findViewById(R.id.et_price);
        TextView limitText = view.findViewById(R.id.tv_zs);

        // The discount-limit hint is shown only for items whose fromType is 0 that have a lowest
        // discount; for other types it is hidden.
        if (cartItem.getFromType() == 0) {
            if (!StringUtils.isEmpty(cartItem.getDiscountLowest())) {
                limitText.setVisibility(View.VISIBLE);
                limitText.setText("折扣限制" + cartItem.getDiscountLowest() + "折");
            }

        } else {
            limitText.setVisibility(View.GONE);
        }


        sureButton = view.findViewById(R.id.btn_sure);

        // The watchers are added fresh to each newly inflated view; they are instance fields, so
        // they always write into whichever fields are current.
        discountEdit.addTextChangedListener(discountWatcher);
        priceEdit.addTextChangedListener(priceWatcher);

        this.cartItem = cartItem;
        ImageView cancelIcon = view.findViewById(R.id.iv_cancel);

        discountEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch (focus, cursor)
                // normally.
                discountFocused = true;
                priceFocused = false;
                return false;
            }
        });

        priceEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                discountFocused = false;
                priceFocused = true;
                return false;
            }
        });

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(discountEdit, context);
                InputMethodUtils.hideSoftInput(priceEdit, context);

                // Both stored values must be non-empty; because each watcher fills the other
                // value, typing in either field is enough.
                if (StringUtils.isEmpty(discountText) || StringUtils.isEmpty(priceText)) {
                    ToastUtils2.showCenterToast(context, "请输入价格或者折扣");
                    return;
                }
                if (StringUtils.isEmpty(discountEdit.getText().toString())) {
                    ToastUtils2.showCenterToast(context, "请输入折扣");
                    return;
                }
                if (StringUtils.isEmpty(priceEdit.getText().toString())) {
                    ToastUtils2.showCenterToast(context, "请输入价格");
                    return;
                }


                // Lowest allowed price = lowest discount × sale price / 10; for example, 7 and 100
                // give 70. For items whose fromType is not 0, both bounds stay 0, so any
                // non-negative value passes.
                double lowestDisPrice = 0;
                if (cartItem.getFromType() == 0) {
                    lowestDisPrice = StringUtils.toDouble(cartItem.getDiscountLowest()) * StringUtils.toDouble(cartItem.getSalePrice()) / 10;

                }

                double cartLowestDiscount = 0;
                if (cartItem.getFromType() == 0)
                    cartLowestDiscount = StringUtils.toDouble(cartItem.getDiscountLowest());

                // Only the field the user last edited is range-checked: the discount must be
                // between the lowest discount and 10, and the price between the lowest price and
                // the sale price.
                if (discountFocused && !priceFocused && !StringUtils.isEmpty(discountText)) {

                    if (StringUtils.toDouble(discountText) < cartLowestDiscount) {
                        ToastUtils2.showCenterToast(context, "输入折扣不能小于最低折扣");
                        return;
                    }

                    if (StringUtils.toDouble(discountText) > 10) {
                        ToastUtils2.showCenterToast(context, "输入折扣不能大于最大折扣");
                        return;
                    }
                }

                if (priceFocused && !discountFocused && !StringUtils.isEmpty(priceText)) {
                    if (StringUtils.toDouble(priceText) > (StringUtils.toDouble(cartItem.getSalePrice()))) {
                        ToastUtils2.showCenterToast(context, "输入价格不能大于销售价");
                        return;
                    }

                    if (StringUtils.toDouble(priceText) < lowestDisPrice) {
                        ToastUtils2.showCenterToast(context, "输入价格不能小于折扣价");
                        return;
                    }

                }

                // Both values are written even though only one was range-checked; the other was
                // derived from it by the watchers.
                cartItem.setDiscountPrice(String.valueOf(StringUtils.toDouble(priceText)));
                cartItem.setDiscount(StringUtils.formatDiscount((StringUtils.toDouble(discountText))));
                LocalDbHelper.updateCartItem(context, cartItem);
                DialogUtils.dismissDialog();
                listener.onUpdatePrice(0, cartItem);

                // Cleared after the save so the next dialog does not start from the old values.
                discountText = "";
                priceText = "";
            }
        });

        // Sets a new listener on the same cancel icon as above, with the same dismiss behaviour.
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });
    }

    public void showRefundInfoDialog(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_refund_info, null);

        // The dialog is sized to 90% of the screen width and 60% of the screen height.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
        DialogUtils.showSizedDialog(context, view, true, width, height);

        ImageView cancelIcon = view.findViewById(R.id.iv_cancel);
        TextView content = view.findViewById(R.id.tv_content);

        String result = "1. 当前仅支持商品退，且退款不支持绑定会员和返还优惠券、储值和积分\n\n2. 当前商品退仅支持现金退款，不支持系统直接转账到会员微信或支付宝账户。";
        content.setText(result);
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Lists the return reasons; tapping one closes the dialog, writes its detail text into
     * reasonTv and passes it to the listener, while the sure and cancel areas only close the
     * dialog.
     */
    public void showReturnCodeDialog(final Context context, final TextView reasonTv, List<ReasonInfo> reasons, final ShopCartRefundAdapter.ReasonSelectListener listener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_return_code, null);
        DialogUtils.showGravityDialog(context, view, true, Gravity.BOTTOM, 0.4);
        LinearLayout cancelll = view.findViewById(R.id.cancel);
        LinearLayout sureLl = view.findViewById(R.id.sure);
        RecyclerView recyclerView = view.findViewById(R.id.refund_reason_recyclerView);
        final BaseQuickAdapter<ReasonInfo, BaseViewHolder> adapter = new RefundReasonAdapter(R.layout.item_refund_reason, reasons);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        cancelll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });
        sureLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view1, int position) {
                ReasonInfo reasonInfo = (ReasonInfo) adapter1.getData().get(position);
                DialogUtils.dismissDialog();
                reasonTv.setText(reasonInfo.getReasonDetail());
                listener.onReasonSelected(reasonInfo);
            }
        });
    }


    /**
     * Lists the item's scanned codes; the type parameter is not read here. The list and the
     * callback are stored on the instance for deleteListener.
     */
    public void showUniqueCodeDialog(final Context context, final CartItem cartItem, int type, List<String> code, final UniqueCodeCallback codesCallback) {
        this.scannedCodes = code;
        this.codesCallback = codesCallback;
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_unque_code, null);
        DialogUtils.showGravityDialog(context, view, true, Gravity.BOTTOM, 0.7);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final Button sureBtn = view.findViewById(R.id.btn_sure);
        final ImageView cancelIcon = view.findViewById(R.id.iv_cancel);

        // The adapter gets a filtered copy without empty entries, and the empty entries are
        // also dropped from the caller's list.
        List<String> validCodes = new ArrayList<>();
        for (String s : code) {
            if (!StringUtils.isEmpty(s))
                validCodes.add(s);
        }
        // The caller's list is changed in place, so the empty entries are removed for the caller
        // as well.
        code.retainAll(validCodes);

        // The adapter starts on the filtered copy; after the first delete, setNewData switches it
        // to scannedCodes itself.
        uniqueCodeAdapter = new UniqueCodeAdapter(R.layout.item_shop_unique_code, validCodes, deleteListener, cartItem);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(uniqueCodeAdapter);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Asks for confirmation and then removes the code from scannedCodes, refreshes the adapter and
     * lowers the item's buy number by one.
     */
    private UniqueCodeAdapter.DeleteListener deleteListener = new UniqueCodeAdapter.DeleteListener() {
        @Override
        public void onDelete(final Context context, final String code, final CartItem item) {
            DialogUtils.showConfirmDialog(context, "删除", "确定删除商品？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (!ListUtils.isEmpty(scannedCodes)) {
                        int index = scannedCodes.indexOf(code);
                        if (index != -1) {
                            // List.remove(Object) drops only the first matching entry, so
                            // duplicate codes are removed one at a time.
                            scannedCodes.remove(code);
                        }
                        if (uniqueCodeAdapter != null) {
                            uniqueCodeAdapter.setNewData(scannedCodes);
                        }
                    }

                    dialog.dismiss();
                    int count = StringUtils.toInt(item.getBuyNum());
                    // With no codes left, the item keeps its reduced count and an empty code
                    // string, or it is deleted when the count reaches 0 (for example, buy number 1
                    // becomes 0), and the code dialog closes.
                    if (scannedCodes.size() == 0) {
                        --count;
                        if (count > 0) {
                            LocalDbHelper.setCartItemUniqueCodes(context, item, count, "");
                        } else {
                            LocalDbHelper.deleteCartItem(context, item);
                        }
                        DialogUtils.dismissDialog();
                    } else {
                        // Otherwise the remaining codes are stored as JSON with the reduced count;
                        // for example, buy number 3 with two codes leaves count 2 and one code.
                        --count;
                        String code = JsonUtil.getInstance().toJson(scannedCodes);
                        LocalDbHelper.setCartItemUniqueCodes(context, item, count, code);
                    }

                    if (codesCallback != null) {
                        codesCallback.onCodesChanged(scannedCodes);
                    }
                }
            });
        }
    };

    /**
     * Receives the updated list after each confirmed delete.
     */
    public interface UniqueCodeCallback {
        void onCodesChanged(List<String> scannedCodes);
    }
}
