/*
 * Runs the cart screen used either to collect a sale (fromType 0) or to process a goods return
 * (fromType 1). Cart rows live in a local database split by fromType, and reloadCart redraws the
 * screen from that database, feeding the adapter, the totals, the select-all box and the
 * invalid-items footer. Goods enter the cart by keyword or UPC search, the scanner screen or the
 * spec dialog. Each server reply comes back into onSuccess3, keyed by the integer request code it
 * was sent with. Checkout is a chain: the collect button queries the day-cut (code 3),
 * proceedCheckout disables the button and sends the cart check (code 0) with
 * checkingCartValidation set, and the order confirm screen opens only if validateCartItems and
 * checkStockEnough pass. Inline price or discount edits are tracked through currentPosition, the
 * two TextWatchers and discountMap/priceMap until the row's edit-complete button applies them,
 * while hand-priced skus are kept in a set persisted in preferences.
 */
package com.dalmetor.smart.shop.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.GoodsChannelDialog;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.net.SkuNumberDialog;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.CartItemHelper;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.BalanceInfo;
import com.dalmetor.comm.entity.CarValidInfo;
import com.dalmetor.comm.entity.GoodsPropValueDto;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.GoodsSpuDto;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.comm.entity.db.CartCheckItem;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.orderconfirm.StorageTacticsAtom;
import com.dalmetor.comm.thirdparty.swipe.SwipeMenu;
import com.dalmetor.comm.thirdparty.swipe.SwipeMenuCreator;
import com.dalmetor.comm.thirdparty.swipe.SwipeMenuItem;
import com.dalmetor.comm.thirdparty.swipe.SwipeMenuListView;
import com.dalmetor.comm.thirdparty.zxing.MultiCaptureActivity;
import com.dalmetor.comm.view.NumControllerView;
import com.dalmetor.shop.adapter.CartAdapter;
import com.dalmetor.shop.adapter.GoodsSkuAdapter;
import com.dalmetor.api.request.CartDialogs;
import com.dalmetor.feature.shop.helper.CartRequests;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.smart.commodity.activity.CommodityMainActivity;
import com.dalmetor.smart.shop.entity.DayCutDto;
import com.dalmetor.smart.shop.entity.UpcConfig;
import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShopCartActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, AbsListView.OnScrollListener,
        View.OnFocusChangeListener, Animation.AnimationListener, NumControllerView.TextChangedCallback,
        CartAdapter.RefreshListener, CartAdapter.UpdatePriceListener, CartAdapter.SubItemListener,
        GoodsChannelDialog.OnCartItemChangeListener, GoodsChannelDialog.OnCartUpdateListener {

    /**
     * Selects the mode: 0 collects a sale and 1 processes a refund. It picks which database
     * partition is queried, the balance button text and the config request sent in initViews, and
     * it is taken from the "FROMTYPE" intent extra in initViews and in getPageName.
     */
    private int fromType = 0;
    private String mobilePhone;//手机号
    private List<CartItem> cartItems;//购物车数据
    /**
     * While false, a select-all change event is ignored, so updateSelectAllState can untick the
     * box programmatically without onCheckedChanged clearing every row's selection.
     */
    private boolean ignoreCheckChange = true;//全选按钮监听是否生效
    private TextView titleText;//页面标题
    /**
     * List position of the row whose price field or discount control last gained focus; the
     * TextWatchers and the update helpers use it to find that row's data and its on-screen child
     * view.
     */
    private int currentPosition;//当前改变值的购物车数据索引
    private GoodsSkuAdapter goodsSkuAdapter;//sku规格适配器
    //edittext当前焦点
    private EditText focusedPriceEdit;
    private EditText focusedQtyEdit;
    private CartItem currentCartItem;
    /**
     * Search mode for the input box: 1 sends a keyword/barcode search and 2 sends a UPC lookup.
     * The tab switches it, it is forced to 2 when the UPC config reply enables UPC, and it is
     * forwarded to the scanner screen.
     */
    private int usingCode = 1;
    /**
     * Re-entrancy guard shared by the two edit watchers: onTextChanged sets it false before
     * rewriting field text, so the setText calls it makes do not run the handler again, and
     * afterTextChanged sets it back to true.
     */
    private boolean ignoreTextChange = true;//editText监听是否生效
    /**
     * Set false by onCartUpdated; the next edit-complete click then skips pushing that row's
     * pending discount and price into the adapter once, and sets this back to true.
     */
    private boolean skipEditSave = true;//完成编辑时是否保存折扣和价格
    private boolean discountChangeEnabled = true;//折扣修改功能是否启用
    private boolean uniqueCodeEnabled = false;//唯一码功能是否启用
    /**
     * When true, the next reloadCart clears the adapter's checked state before loading the items
     * and then resets this flag, so a data change starts with a fresh selection.
     */
    private boolean needReload = false;//是否重置列表状态
    /**
     * Filled from the store tactics reply (code 8). In refund mode it decides whether the refund
     * hint is shown or the "refund not enabled" panel covers the list.
     */
    private boolean originalRefundEnabled = false;//是否开启原单退款
    private String searchKeyword = "";
    private String uniqueCodesStr = "";
    private LocalStorage localStorage;
    /**
     * Brand sku ids whose price or discount was changed by hand, written to the
     * "changePriceSkuIds" preference as JSON after each change. The adapter receives the same set,
     * and buildCartJsonList leaves out the activity discount id for these skus.
     */
    private Set<String> changePriceSkuIds;
    private CartAdapter cartAdapter;//购物车适配器
    private SwipeMenuListView cartListView;//购物车列表
    private CardView shopLayout;//商品按钮
    TextView balanceButton;//结算按钮
    private TextView balanceValueText;//结算数量
    private CheckBox selectAllBox;//全选按钮
    private TextView sumText;//总金额
    private TextView emptyTitleText;//空购物车描述
    private TextView refundInfoText;//退款提示
    /**
     * Pending edits keyed by list position, filled by the watchers and by onTextUpdated. The
     * discount uses a 10-point scale, where 10 means full price, and priceMap holds the matching
     * unit price. Both are read on edit-complete and cleared after a whole-cart discount.
     */
    private Map<Integer, Double> discountMap;//折扣键值对map
    private Map<Integer, Double> priceMap;//价格键值对map
    private EditText codeEdit;//条码输入框
    private LinearLayout emptyLayout;//空购物车页布局
    private View modifyDiscountView;//改折按钮
    private View layoutAnything;//购物车有内容时填充的布局
    private View layoutNothing;//空购物车时填充的布局
    private View clearButton;//清空购物车按钮
    private View shopcartTabLayout;//购物车布局
    /**
     * Holds at most one sku, because a row click either clears the list or replaces its content
     * with the clicked sku. The same list object is handed to the GoodsSkuAdapter for
     * highlighting.
     */
    private List<GoodsSkuDto> upcSelectedSkus;//选中的sku
    private Dialog upcDialog;//upc弹窗
    private TabLayout tabLayout;//条码/UPC切换tab
    private ListView upcGoodsList;//upc弹窗列表
    private View clearFooterView;//清空无效商品底部按钮
    /**
     * Tells apart the two senders of request code 0. It is true only between requestCartCheck and
     * its reply, so case 0 then validates and goes on to checkout instead of only refreshing the
     * database.
     */
    private boolean checkingCartValidation; // 标记是否为结算前校验
    /**
     * Set just before another screen is started from here; onResume then runs
     * requestCartValidation once and clears the flag, so the stored cart is checked again on
     * return.
     */
    private boolean returningFromPage; // 标记是否从其他页面返回


    //修改折扣输入面板中价格的watcher
    private TextWatcher priceWatcher = new TextWatcher() {
        // Handles typing in a row's price field. The typed price is capped at the suggested price,
        // the row's discount control is rewritten to match, and both pending maps are updated for
        // currentPosition. Example with a suggested price of 200: typing 150 stores discount
        // 150/200*10 = 7.5 and price 150, while typing 250 rewrites the field to 200 and stores
        // discount 10 and price 200.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ignoreTextChange) {
                ignoreTextChange = false;
                CartItem item = (CartItem) cartAdapter.getItem(currentPosition);
                double suggestPrice = StringUtils.toDouble(item.getSuggestPrice());

                String newPrice = s.toString().trim();
                double discountPrice = StringUtils.toDouble(newPrice);
                //以0开头时重新设置价格
                if (Pattern.matches("^0[0-9]*[/D]?", newPrice)) {
                    // updatePriceText writes the parsed value back, so leading zeros disappear; a
                    // parsed value of 0 clears the field instead of showing 0.
                    updatePriceText(discountPrice);
                }
                //超价的情况
                if (discountPrice > suggestPrice) {
                    updatePriceText(suggestPrice);
                    discountPrice = suggestPrice;
                }
                //同步修改显示的折扣面值
                updateDiscountRatio(discountPrice, currentPosition);
                //保存改变的折扣
                discountMap.put(currentPosition, discountPrice
                        / StringUtils.toDouble(item.getSuggestPrice())
                        * 10);
                priceMap.put(currentPosition, discountPrice);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-arms the guard only after this edit has been fully dispatched, so text written
            // from inside onTextChanged is not handled as new input.
            ignoreTextChange = true;
        }
    };
    //修改折扣输入面板中折扣的watcher
    private TextWatcher discountWatcher = new TextWatcher() {
        // Handles typing in a row's discount control. Values above 10 are written back as 10, the
        // +/- buttons are enabled according to where the value sits, the price field is recomputed
        // from the suggested price, and both maps are updated. Example with a suggested price of
        // 200: typing 8 stores discount 8 and price 8*200/10 = 160.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ignoreTextChange) {
                ignoreTextChange = false;
                //折扣监听
                CartItem item = (CartItem) cartAdapter.getItem(currentPosition);
                double discount = StringUtils.toDouble(s.toString().trim());
                String newDiscount = s.toString().trim();
                //以0开头时重新设置折扣
                if (Pattern.matches("^0[0-9]*[/D]?", newDiscount)) {
                    updateDiscountText(discount);
                }
                //折扣超过10折时按10折处理
                if (discount > 10) {
                    discount = 10;
                    updateDiscountText(discount);
                } else {
                    //根据折扣设置加减按钮是否可用
                    if (discount == StringUtils.toDouble(item.getDiscountLowest())) {
                        setDiscountButtonsEnabled(true, false);
                    } else if (discount == 10) {
                        setDiscountButtonsEnabled(false, true);
                    } else {
                        setDiscountButtonsEnabled(true, true);
                    }
                }
                //同步修改输入框里的折扣价格
                updatePriceFromDiscount(discount, currentPosition);
                //保存改变的折扣值
                discountMap.put(currentPosition, discount);
                priceMap.put(currentPosition, discount * (StringUtils.toDouble(item.getSuggestPrice())) / 10);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable edt) {
            ignoreTextChange = true;
        }
    };

    //搜索框监听器
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stored untrimmed; the editor action and both search requests read this field rather
            // than the EditText.
            searchKeyword = s.toString();
        }
    };
    //改价回调
    private CartAdapter.UpdatePriceListener updatePriceListener = new CartAdapter.UpdatePriceListener() {
        // Listener handed to the change-price dialog, separate from the activity's own
        // onUpdatePrice. It marks the item's sku as hand-priced, which also persists the set, and
        // then redraws the list.
        @Override
        public void onUpdatePrice(int position, CartItem cartItem) {
            addChangePriceSku(cartItem.getBrandSkuId());
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
            }
        }
    };

    //唯一码对话框回调
    private CartDialogs.UniqueCodeCallback uniqueCodeCallback = new CartDialogs.UniqueCodeCallback() {
        // Called by the unique-code dialog with the codes left on an item. An empty list triggers
        // a full reload with the selection cleared; otherwise the list is only redrawn.
        @Override
        public void onCodesChanged(List<String> uniqueCodes) {
            if (uniqueCodes.size() == 0) {
                needReload = true;
                reloadCart();
            } else {
                if (cartAdapter != null) {
                    cartAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    //清空搜索框输入值、焦点
    private void clearSearchInput() {
        // Empties the box and puts focus back on it, so the next scan or typed code goes straight
        // into the input.
        codeEdit.setText("");
        codeEdit.setFocusable(true);
        codeEdit.setFocusableInTouchMode(true);
        codeEdit.requestFocus();
    }

    //搜索结果只有一个sku时，按库存情况加入购物车
    private void addSkuByCode(String code, GoodsSkuDto sku) {
        //当前跟单模式
        int currentMode = (int) PreferenceUtils
                .getPreference(ShopCartActivity.this, "storage_acquirerType", 0);
        //负库存收单模式
        int storageMode = (int) PreferenceUtils
                .getPreference(ShopCartActivity.this, "storage_negativeStoreOrder", 0);
        // Decides how a single found sku enters the cart, using the two stock figures and the two
        // store preferences read above. In sale mode with "storage_acquirerType" non-zero, the new
        // quantity is compared with local stock and with transferable alliance stock; otherwise
        // only the empty-stock check applies. Example: local 2 and alliance total 5 give 3
        // transferable. With 2 already in the cart, the new quantity 3 exceeds 2 but fits within
        // 5, so the transfer-or-negative dialog opens unless a choice was already recorded or
        // "storage_negativeStoreOrder" is non-zero.
        int storageStock = StringUtils.toInt(sku.getStorageStock());//本店库存
        //联盟库存等于联盟总库存-本店库存
        int allianceStock = StringUtils.toInt(sku.getAllianceStock()) - storageStock;
        // Refund mode and acquirer mode 0 skip the transfer logic and add with assign type 0 once
        // the empty-stock check passes.
        if (currentMode == 0 || fromType != 0) {
            //如果没有库存且不是退单状态
            if (fromType == 0 && storageStock <= 0 && allianceStock <= 0) {
                ToastUtils2.showCenterToast(ShopCartActivity.this, "商品无库存");
                return;
            }
            //默认调拨方式往本店调
            addSkuToCartWithType(code, sku, 0);
        } else {
            //查询数据库中是否已存在该sku
            CartItem existingItem = LocalDbHelper.findCartItemBySku(this, fromType, sku.getBrandSkuId());
            int quantity = 1;
            boolean isChangeAssignType = false;
            // When the sku is already in the cart, the new quantity is its current buy count plus
            // one, and any transfer/negative choice recorded earlier for it is honoured.
            // Integer.valueOf throws NumberFormatException if the stored count is not an integer.
            if (existingItem != null) {
                quantity = Integer.valueOf(existingItem.getBuyNum()) + 1;
                isChangeAssignType = existingItem.getHasChangeAssignType();
            }
            //如果添加数量<=本店库存，则直接加入购物车，否则弹出框选择
            if (quantity <= storageStock) {
                // Enough local stock: the existing row keeps its assign type, and a new row gets
                // 0.
                addSkuToCartWithType(code, sku,
                        existingItem != null ? existingItem.getAssignType() : 0);
            } else if (quantity > storageStock && allianceStock > 0 && quantity <= storageStock + allianceStock
                    && !isChangeAssignType && storageMode == 0) {
                // The dialog's two buttons add with assign type 0 (transfer) or 1 (negative stock)
                // and record the choice, so this dialog is not offered again for the sku.
                showAllianceStockDialog(code, sku);
            } else {
                // The remaining cases default to negative-stock assign type 1. Only when a
                // transfer choice (0) was recorded and the quantity now exceeds local plus
                // transferable stock is the user asked first. Example: with local 2, transferable
                // 3 and 5 already on transfer, quantity 6 > 5 opens the limit dialog.
                int assignType = 1;
                if (isChangeAssignType) {
                    assignType = existingItem.getAssignType();
                    if (assignType == 0 && quantity > storageStock + allianceStock) {
                        showStockLimitDialog(code, sku);
                        return;
                    }
                }
                addSkuToCartWithType(code, sku, assignType);
            }
        }
    }

    //获取购物车条目的JSON字符串，为跳转到收银页提供参数
    private String buildBalanceJson() {
        // Builds the payload for the confirm and refund screens from a copy of the adapter's
        // items; an empty cart yields "" instead of JSON. num and amount both receive the
        // adapter's total count, and sum is the total price as text.
        List<CartItem> items = cartAdapter.getItemsCopy();//获取购物车条目
        int size = items.size();
        String resultStr = "";
        if (size > 0) {
            BalanceInfo balanceInfo = new BalanceInfo();
            List<Map<String, Object>> cartList = buildCartJsonList(items);
            balanceInfo.setSkuArr(cartList);
            balanceInfo.setNum(cartAdapter.getTotalCount());
            balanceInfo.setAmount(cartAdapter.getTotalCount());
            balanceInfo.setSum(cartAdapter.getTotalPrice() + "");
            resultStr = new Gson().toJson(balanceInfo);
        }
        return resultStr;
    }

    //获取所有商品中最高的最低折扣
    private String getMinDiscountLowest(List<CartItem> items) {
        // Keeps the largest discountLowest across the items, starting from "0", so the result is a
        // discount that every item's lower bound allows. Example: items with 6.5 and 8 give "8",
        // and an empty list gives "0".
        String minDiscount = "0";
        for (CartItem item : items) {
            if (StringUtils.compareDecimal(item.getDiscountLowest(), minDiscount) > 0) {
                minDiscount = item.getDiscountLowest();
            }
        }
        return minDiscount;
    }

    //判断是否允许折扣修改
    private boolean isDiscountChangeEnabled() {
        // Only the exact string "1" stored under "discountChangeEnable" counts as enabled; a
        // missing value or any other text gives false.
        String discountAble = localStorage.getItem("discountChangeEnable");
        if ("1".equals(discountAble)) {
            return true;
        }
        return false;
    }

    //按UPC码查询商品
    private void requestUpcInfo() {
        // Looks up the current keyword as a UPC. The reply arrives in onSuccess3 under code 10 and
        // fills the UPC dialog.
        String key = searchKeyword;
        int requestCode = 10;
        ApiRequests.scanCodeByUpc(ShopCartActivity.this, key, requestCode, ShopCartActivity.this);
    }

    //查询门店配置
    private void loadAppConfig() {
        // The POS view config reply (code 6) sets the discount-change flag and stores the
        // pay-method config.
        ApiRequests.queryPosViewConfig(this, localStorage, ShopCartActivity.this, 6);
    }

    //搜索并添加购物车
    private void searchGoodsByKeyword() {
        // Chooses the request parameters for the keyword search: source is 2 in refund mode and 0
        // otherwise, and the search type is 5 when unique codes are on and 1 otherwise. The reply
        // is handled as code 5.
        int fromType = this.fromType;
        int source = 0;
        if (fromType != 0) {
            if (fromType == 1) {
                source = 2;
            }
        }
        int type = 1;
        if (uniqueCodeEnabled) {
            type = 5;
        }
        // The cart's unique codes are rebuilt from the current rows and sent along. A keyword that
        // exactly equals one of them is rejected here with a toast and no request is sent; for
        // example, codes "A1,B2" with keyword "B2" stop at this point.
        uniqueCodesStr = buildUniqueCodesString();
        if (!StringUtils.isEmptyString(uniqueCodesStr)) {
            String[] splits = uniqueCodesStr.split(",");
            List<String> uniqueCodeList = new ArrayList<>(Arrays.asList(splits));
            int index = uniqueCodeList.indexOf(searchKeyword);
            if (index != -1) {
                ToastUtils2.showCenterToast(ShopCartActivity.this, "唯一码已存在列表中");
                return;
            }
        }
        ApiRequests.scanCode(ShopCartActivity.this, searchKeyword, discountChangeEnabled,
                type, uniqueCodesStr, source, 5, ShopCartActivity.this);
    }

    //获取购物车JSON数据
    private List<Map<String, Object>> buildCartJsonList(List<CartItem> cart) {
        // Maps each cart row to the structure the confirm and refund screens receive, using
        // LinkedHashMap so Gson writes the keys in insertion order. The check, delete, move, edit
        // and confirmed fields are fixed constants, valid is always true, and index counts rows
        // from 0 in list order.
        List<Map<String, Object>> cartList = new ArrayList<>();
        int i = 0;

        for (CartItem item : cart) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("goodsChannels", item.getProperties());
            map.put("id", item.getId());
            map.put("fromType", fromType);
            map.put("assignType", item.getAssignType());
            map.put("activityId", StringUtils.isEmptyString(item.getActivityId()) ? "" : item.getActivityId());
            map.put("spuMerchantCode", item.getSpuMerchantCode());
            map.put("buyNum", StringUtils.toInt(item.getBuyNum()));
            map.put("skuAmount", StringUtils.toInt(item.getSkuAmount()));
            map.put("comdName", item.getComdName());
            map.put("suggestPrice", item.getSuggestPrice());
            map.put("discountPrice", item.getDiscountPrice());
            map.put("picUrl", StringUtils.isEmptyString(item.getPicUrl()) ? "" : item.getPicUrl());
            map.put("brandSkuId", item.getBrandSkuId());
            map.put("brandSpuId", item.getBrandSpuId());
            map.put("merchantCode", item.getMerchantCode());
            map.put("valid", true);
            map.put("setNumRed", "");
            map.put("discount", item.getDiscount());
            map.put("skuAuctionAmount", StringUtils.toInt(item.getSkuAuctioinAmount()));
            map.put("discountLowest", StringUtils.toDouble(item.getDiscountLowest()));
            map.put("checkStatus", "checked");
            map.put("deleteStatus", "exist");
            map.put("moveStatus", "middle");
            map.put("selectedEditStatus", false);
            // Unique codes are sent only when the feature is on; otherwise the field is an empty
            // string.
            map.put("uniqueCodes", uniqueCodeEnabled ? item.getUniqueCodes() : "");

            // discountNumber is the discount text reformatted and parsed back to a number. An
            // unparseable discount falls back to 0.0, and a null discount leaves the key out
            // entirely.
            if (item.getDiscount() != null) {
                try {
                    map.put("discountNumber", StringUtils.toDouble(StringUtils.formatNumber(Double.parseDouble(item.getDiscount()))));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    map.put("discountNumber", StringUtils.toDouble("0.00"));
                }
            }

            map.put("index", i++);
            map.put("confirmedStatus", "confirmed");
            map.put("salePrice", item.getSalePrice());

            // A row whose sku was priced by hand is sent without discountActivityId even when it
            // has an activity; other rows with an activity carry it.
            if (!changePriceSkuIds.contains(item.getBrandSkuId())
                    && !StringUtils.isEmptyString(item.getActivityId())) {
                map.put("discountActivityId", item.getActivityId());
            }
            cartList.add(map);
        }
        return cartList;
    }

    //查询门店退款策略
    private void loadStorageTactics() {
        // Store refund tactics, handled as code 8, which set originalRefundEnabled and
        // discountChangeEnabled.
        com.dalmetor.api.request.ApiRequests.queryStorageTactics(this, 8, ShopCartActivity.this);
    }

    //拼接购物车内所有唯一码
    private String buildUniqueCodesString() {
        // Each row stores its unique codes as a JSON array string. All arrays are flattened in row
        // order and joined with commas: rows holding ["A","B"] and ["C"] give "A,B,C". Rows that
        // fail to parse are skipped, and no codes at all gives "". It reads the cartItems field,
        // so it reflects the last database load.
        List<String> uniqueCodes = new ArrayList<>();
        if (!ListUtils.isEmpty(cartItems)) {
            for (CartItem item : cartItems) {
                if (!StringUtils.isEmptyString(item.getUniqueCodes())) {
                    try {
                        List<String> ls = JsonUtil.getInstance().parseList(item.getUniqueCodes(), String.class);
                        if (!ListUtils.isEmpty(ls)) {
                            uniqueCodes.addAll(ls);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String uniqueCodesString = "";
        if (!ListUtils.isEmpty(uniqueCodes)) {
            for (String s : uniqueCodes) {
                if (StringUtils.isEmptyString(uniqueCodesString)) {
                    uniqueCodesString = s;
                } else {
                    uniqueCodesString = uniqueCodesString + "," + s;
                }
            }
        }
        return uniqueCodesString;
    }

    //读取已改价的sku
    private void loadChangePriceSkuIds() {
        // Reloads the hand-priced sku set from preferences on creation and on each resume; an
        // absent or empty preference starts a new empty set. The adapter is updated only if it
        // already exists, which is not the case when initViews calls this.
        String selectedKeysJson = (String) PreferenceUtils
                .getStringPreference(this, "changePriceSkuIds", "");
        if (StringUtils.isEmptyString(selectedKeysJson)) {
            changePriceSkuIds = new HashSet<>();
        } else {
            changePriceSkuIds = (Set<String>) JsonUtil.getInstance()
                    .fromJson(selectedKeysJson,
                            new TypeToken<Set<String>>() {
                            }.getType());
        }
        if (cartAdapter != null) {
            cartAdapter.setSelectedKeys(changePriceSkuIds);
        }
    }

    //初始化UPC弹窗
    private void showUpcDialog() {
        // Builds the bottom sheet used to pick one sku from a UPC lookup and also wires the
        // barcode/UPC tab listener, so tab switching takes effect only after the UPC config reply
        // has called this. The list adapter is attached later by the code 10 reply.
        View upcView = View.inflate(this, R.layout.dialog_upc_goods_list, null);
        upcGoodsList = (ListView) upcView.findViewById(R.id.upc_goods_list);
        upcView.findViewById(R.id.scan_btn_layout).setVisibility(View.GONE);//隐藏扫码按钮
        upcView.findViewById(R.id.btn_upc_confirm).setVisibility(View.VISIBLE);//底部按钮显示
        upcDialog = new Dialog(this, R.style.upcDialoge);
        upcDialog.setContentView(upcView);
        Window dialogWindow = upcDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A new empty selection is created each time the dialog is built, and the code 10 reply
        // passes this list to the sku adapter.
        upcSelectedSkus = new ArrayList<>();
        upcView.findViewById(R.id.btn_close).setOnClickListener(this);
        upcView.findViewById(R.id.btn_upc_confirm).setOnClickListener(this);
        upcGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GoodsSkuDto sku = (GoodsSkuDto) ((GoodsSkuAdapter) upcGoodsList.getAdapter()).getItem(i);
                int currentMode = (int) PreferenceUtils
                        .getPreference(ShopCartActivity.this, "storage_acquirerType", 0);
                String stock = sku.getStorageStock();
                String allianceStock = sku.getAllianceStock();
                // In acquirer mode 0 outside refunds, a sku whose local and alliance stock are
                // both the exact string "0" cannot be selected.
                if (currentMode == 0 && "0".equals(stock) && "0".equals(allianceStock) && fromType != 1) {
                    return;
                }
                if (upcSelectedSkus.size() != 0 && upcSelectedSkus.get(0).getBrandSkuId() == sku.getBrandSkuId()) {
                    upcSelectedSkus.clear();
                } else {
                    upcSelectedSkus.clear();
                    upcSelectedSkus.add(sku);
                }
                goodsSkuAdapter.setSelectedSkus(upcSelectedSkus);
                goodsSkuAdapter.notifyDataSetChanged();
            }
        });
        //监听弹窗关闭
        upcDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                upcSelectedSkus.clear();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are identified by their visible text, so these strings have to equal the
                // tab titles.
                if (tab.getText().equals("UPC码")) {
                    usingCode = 2;
                    StringUtils.setEditHint(ShopCartActivity.this.codeEdit, "请输入UPC码", 14);
                } else if (tab.getText().equals("条码")) {
                    usingCode = 1;
                    String hint = "货号/SKU编码/条形码";
                    if (uniqueCodeEnabled) {
                        hint = "货号/SKU编码/条形码/唯一码";
                    }
                    StringUtils.setEditHint(ShopCartActivity.this.codeEdit, hint, 14);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    //初始化view
    private void initViews() {
        // The maps and the hand-priced set are created before setupCartList, because the adapter
        // is handed the set there.
        discountMap = new LinkedHashMap<>();
        priceMap = new LinkedHashMap<>();
        loadChangePriceSkuIds();
        tabLayout = (TabLayout) findViewById(R.id.tablayout_head);
        clearButton = findViewById(R.id.shopcart_clear);//清空
        clearButton.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.et_unique_code);//条码输入框
        balanceButton = (TextView) findViewById(R.id.cart_balance);//收单/退款按钮
        balanceValueText = (TextView) findViewById(R.id.cart_balanceValue);//结算数量
        balanceButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);//标题
        selectAllBox = (CheckBox) findViewById(R.id.cart_select_all);//全选复选框
        selectAllBox.setOnCheckedChangeListener(this);
        ImageView scanView = (ImageView) findViewById(R.id.scan_view);//扫码按钮
        scanView.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);//空view
        findViewById(R.id.shopcart_scan);
        sumText = (TextView) findViewById(R.id.cart_sum);//总金额
        cartListView = (SwipeMenuListView) findViewById(R.id.cart_list);
        refundInfoText = (TextView) findViewById(R.id.cart_refund_info);//提示语
        refundInfoText.setOnClickListener(this);
        layoutAnything = findViewById(R.id.layout_anything);//有商品时的布局
        emptyTitleText = (TextView) findViewById(R.id.layout_nothing_title);//购物车描述
        layoutNothing = findViewById(R.id.layout_nothing);//填充空的view
        shopcartTabLayout = findViewById(R.id.layout_shopcart_tab);
        modifyDiscountView = (TextView) findViewById(R.id.cart_modify_discount);//改折
        modifyDiscountView.setOnClickListener(this);
        View scanHistory = findViewById(R.id.cart_scan_history);
        scanHistory.setOnClickListener(this);
        shopLayout = (CardView) findViewById(R.id.shopcart_shop);//跳转商品库
        shopLayout.setOnClickListener(this);
        titleText.setText(fromType == 0 ? "收单台" : "商品退款");
        setupCartList();//初始化购物车列表
        setupSearchInput();
        // fromType is read from the intent extra here; the branches below then set the balance
        // button label and send the config request for that mode.
        fromType = getIntent().getIntExtra("FROMTYPE", 0);
        if (fromType == 0) {
            shopLayout.setVisibility(View.VISIBLE);
            // The go-to-goods-library card stays visible only when MenuUtils finds the required
            // child menu in the user's menu.
            if (!MenuUtils.hasChildMenu(MenuUtils.getMenu(this, 103), 10309)) {
                shopLayout.setVisibility(View.GONE);
            } else {
                shopLayout.setVisibility(View.VISIBLE);
            }
            balanceButton.setText("收单");
            loadAppConfig();
        } else if (fromType == 1) {
            // INVISIBLE instead of GONE keeps the card's space in the layout during refunds.
            shopLayout.setVisibility(View.INVISIBLE);
            balanceButton.setText("退款");
            loadStorageTactics();
        }
    }

    //添加到购物车
    private void addSkuToCartWithType(String code, GoodsSkuDto sku, int assignType) {
        // On success the cart is reloaded and revalidated through onCartUpdated, and the input is
        // cleared. A failed add shows the duplicate-code toast only when unique codes are enabled
        // and otherwise gives no feedback.
        boolean success = CartItemHelper.addToCart(this, sku, code, fromType, assignType);
        if (success) {
            needReload = true;
            checkingCartValidation = false;
            onCartUpdated();
            clearSearchInput();
        } else if (uniqueCodeEnabled) {
            ToastUtils2.showCenterToast(ShopCartActivity.this, "该唯一码已在商品列表中存在");
        }
    }

    //保存购物车条目时，已有相同条目则替换
    private void saveCartItemWithReplace(CartItem cartItem, boolean shouldReplace,
                                         CartItem existingItem) {
        // Reusing the existing row's id makes the save overwrite that row instead of creating a
        // second one for the same sku; without a match, CartItemHelper saves the item for the
        // current fromType.
        if (shouldReplace) {
            cartItem.setId(existingItem.getId());//替换购物车条目id
            LocalDbHelper.saveCartItem(this, cartItem);
        } else {
            CartItemHelper.saveCartItem(cartItem, this, fromType);
        }
    }

    //查询唯一码开关
    private void loadCartValidationSwitch() {
        // Sends request code 4. Its reply sets uniqueCodeEnabled and the input hint and then calls
        // loadUpcConfig, so the UPC config is fetched only after this reply.
        CartRequests.queryUniqueCodeOpen(this, 4, ShopCartActivity.this);
    }

    //加载upc开关设置
    private void loadUpcConfig() {
        // Sends request code 9; its reply decides whether the UPC tab and dialog are used.
        com.dalmetor.api.request.ApiRequests.queryCodeConfig(this, 9, ShopCartActivity.this);
    }

    //判断价格是否合法
    private boolean isValidPrice(String price) {
        // Empty text and "0" count as no price, so callers fall back to the suggested price;
        // "0.00" still passes.
        return !StringUtils.isEmptyString(price) && !price.equals("0");
    }

    //初始化购物车
    private void setupCartList() {
        // The empty list created first is replaced at once by the database query for the current
        // fromType. The adapter gets every callback this activity implements. The footer for
        // clearing invalid items is inflated here, but reloadCart attaches it only when invalid
        // rows exist.
        cartItems = new ArrayList<>();
        cartItems = LocalDbHelper.queryCartItems(this, fromType);//从数据库查询出的所有数据
        cartAdapter = new CartAdapter(this, cartItems, discountChangeEnabled, uniqueCodeEnabled, fromType);
        cartAdapter.setOnFocusChangeListener(this);
        cartAdapter.setOnClickListener(this);
        cartAdapter.setOnRefreshListener(this);
        cartAdapter.setOnCheckedChangeListener(this);
        cartAdapter.setOnNumChangedListener(this);
        cartAdapter.setSelectedKeys(changePriceSkuIds);
        cartAdapter.setOnUpdateAllPriceListener(this);
        cartAdapter.setOnCartItemSubInterfaceListener(this);
        cartListView.setOnScrollListener(this);
        View invalidClearView = LayoutInflater.from(this).inflate(R.layout.item_clear, null);
        clearFooterView = invalidClearView.findViewById(R.id.item_layout_clear_invalid);
        TextView clearInvalidButton = (TextView) clearFooterView.findViewById(R.id.item_clear_invalid);
        clearInvalidButton.setOnClickListener(this);
        cartListView.setAdapter(cartAdapter);
        cartListView.setSwipe(true);
        // Shows the total for the adapter's initial items before any server check has run.
        updateTotalSum();
        final int deleteWidth = getResources().getDimensionPixelSize(R.dimen.cart_item_delete_width);
        //配置侧滑菜单创建器
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row's swipe menu has a single delete button, whose click is handled in
                // onMenuItemClick.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        ShopCartActivity.this);
                // set item background
                deleteItem.setBackground(R.color.themeClr);
                deleteItem.setWidth(deleteWidth);
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        cartListView.setMenuCreator(creator);
        cartListView.setOnMenuItemClickListener(this);
        // Validation (code 0, or a direct reload) is sent before the unique-code switch query;
        // both replies arrive later in onSuccess3.
        requestCartValidation();
        loadCartValidationSwitch();
    }

    /**
     * Drops the sku from the hand-priced set and rewrites the whole set to preferences before
     * passing it to the adapter.
     */
    private void removeChangePriceSku(String brandSkuId) {
        changePriceSkuIds.remove(brandSkuId);
        PreferenceUtils.putPreference(this, "changePriceSkuIds",
                JsonUtil.getInstance().toJson(changePriceSkuIds));
        cartAdapter.setSelectedKeys(changePriceSkuIds);
    }

    //显示非空购物车时的布局
    private void showCartContent() {
        // In sale mode, the whole-cart discount button follows discountChangeEnabled and the
        // refund hint is hidden. In refund mode, the discount button is hidden and the hint
        // follows originalRefundEnabled; when refunds are not enabled, a "refund not enabled"
        // panel covers the list and the clear button becomes invisible.
        layoutNothing.setVisibility(View.GONE);
        layoutAnything.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
        shopcartTabLayout.setVisibility(View.VISIBLE);
        if (fromType == 0) {
            if (discountChangeEnabled) {
                modifyDiscountView.setVisibility(View.VISIBLE);
            } else {
                modifyDiscountView.setVisibility(View.GONE);
            }
            refundInfoText.setVisibility(View.GONE);
        } else {
            modifyDiscountView.setVisibility(View.GONE);
            if (originalRefundEnabled) {
                refundInfoText.setVisibility(View.VISIBLE);
            } else {
                refundInfoText.setVisibility(View.GONE);
            }
        }
        if (fromType == 1) {
            if (originalRefundEnabled) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                TextView textView = (TextView) emptyLayout.findViewById(R.id.tv_empty);
                textView.setText("当前门店没有开启商品退货...");
                modifyDiscountView.setVisibility(View.GONE);
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    //无货调拨提醒
    private void showOutOfStockDialog(final CartItem cartItem, final boolean hasExistingItem,
                                      final CartItem existingItem, final GoodsSkuDto selectedSku) {
        // UPC-path version of the stock choice. The prepared cart item is saved with assign type 0
        // (transfer) or 1 (negative stock), the choice is recorded for the sku so later additions
        // skip this question, and the cart is reloaded. Dismissing the dialog without pressing a
        // button saves nothing.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("当前SKU本店无货，联盟有货");
        alertDialogBuilder.setPositiveButton("发起缺货调拨", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //缺货调拨
                cartItem.setAssignType(0);
                saveCartItemWithReplace(cartItem, hasExistingItem, existingItem);
                LocalDbHelper.setHasChangeAssignType(ShopCartActivity.this, fromType, selectedSku.getBrandSkuId(), true);
                dialog.dismiss();
                reloadCart();
            }
        });
        alertDialogBuilder.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cartItem.setAssignType(1);
                saveCartItemWithReplace(cartItem, hasExistingItem, existingItem);
                LocalDbHelper.setHasChangeAssignType(ShopCartActivity.this, fromType, selectedSku.getBrandSkuId(), true);
                dialog.dismiss();
                reloadCart();
            }
        });
        alertDialogBuilder.show();
    }

    //无货调拨提醒
    private void showAllianceStockDialog(final String code, final GoodsSkuDto sku) {
        // Barcode-path version: addSkuToCartWithType does the save and reload, then the choice is
        // recorded for the sku, so addSkuByCode no longer offers this dialog for it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("当前SKU本店无货，联盟有货");
        alertDialogBuilder.setPositiveButton("发起缺货调拨", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addSkuToCartWithType(code, sku, 0);
                LocalDbHelper.setHasChangeAssignType(ShopCartActivity.this, fromType, sku.getBrandSkuId(), true);
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addSkuToCartWithType(code, sku, 1);
                LocalDbHelper.setHasChangeAssignType(ShopCartActivity.this, fromType, sku.getBrandSkuId(), true);
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    //弹出改价对话框
    private void showChangePriceDialog(CartItem cartItem) {
        // The dialog reports back through updatePriceListener, which marks the sku as hand-priced.
        CartDialogs.getInstance().showChangePriceDialog(this, cartItem, updatePriceListener);
    }

    //弹出sku规格选择对话框
    private void openSkuSpecDialog(List<GoodsSkuDto> goodsSkuDtoList) {
        // Needs currentCartItem, which the property click sets just before sending request code 1.
        // A minimal SPU view is assembled from the row's own fields so the shared spec dialog can
        // edit that row. Double.parseDouble throws on a non-numeric sale price.
        CartItem cartItem = currentCartItem;
        GoodsSpuViewDto goodsSpuView = new GoodsSpuViewDto();
        GoodsSpuDto minCGoodsSpu = new GoodsSpuDto();
        MoneyInfo minSalePrice = new MoneyInfo();
        if (!StringUtils.isEmptyString(cartItem.getSalePrice())) {
            minSalePrice = new MoneyInfo(Double.parseDouble(cartItem.getSalePrice()));
        }
        int quantity = StringUtils.toInt(cartItem.getSkuAmount());//库存
        int auctionAmount = StringUtils.toInt(cartItem.getSkuAuctioinAmount());//联盟库存

        //如果skuList有值则获取其中本店库存和联盟库存
        if (!ListUtils.isEmpty(goodsSkuDtoList)) {
            // When the server returned skus, the stock shown is the sum over all of them;
            // otherwise the row's own stored amounts are used. Example: skus with local 2 and 3
            // and alliance 5 and 1 give 5 and 6.
            quantity = 0;//总数
            auctionAmount = 0;
            for (int i = 0; i < goodsSkuDtoList.size(); i++) {
                quantity += StringUtils.toInt(goodsSkuDtoList.get(i).getStorageStock());
                auctionAmount += StringUtils.toInt(goodsSkuDtoList.get(i).getAllianceStock());
            }
        }
        minCGoodsSpu.setMainPicUrl(cartItem.getPicUrl());
        minCGoodsSpu.setMinPrice(minSalePrice);
        minCGoodsSpu.setTitle(cartItem.getComdName());
        minCGoodsSpu.setMerchantCode(cartItem.getSpuMerchantCode());
        minCGoodsSpu.setStorageStock(quantity + "");
        minCGoodsSpu.setAllianceStock(auctionAmount + "");
        goodsSpuView.setGoodsSpu(minCGoodsSpu);
        goodsSpuView.setGoodsSkuList(goodsSkuDtoList);
        String properties = cartItem.getProperties();
        // The dialog is a shared singleton, so every setter is applied again before each show.
        // Passing the row and both listeners makes it report back through onCartItemChanged and
        // onCartUpdated; onDestroy resets it.
        GoodsChannelDialog channelDialog = GoodsChannelDialog.getInstance();
        channelDialog.setPageType(3);
        channelDialog.setSelectedSpecJson(properties);
        channelDialog.setChannelType(fromType);
        channelDialog.setPendingStoreOrder(cartItem.getAssignType());
        channelDialog.setCartItem(cartItem);
        channelDialog.setCartItemListener(this);
        channelDialog.setCartUpdateListener(this);
        channelDialog.show(this, goodsSpuView);
    }

    //展示空购物车
    private void showEmptyCart() {
        // Hides everything tied to rows and shows the empty prompt. Refund mode uses a shorter
        // prompt and, when refunds are not enabled, the same covering panel as showCartContent.
        layoutNothing.setVisibility(View.VISIBLE);
        layoutAnything.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        shopcartTabLayout.setVisibility(View.GONE);
        modifyDiscountView.setVisibility(View.GONE);
        refundInfoText.setVisibility(View.GONE);
        emptyTitleText.setText("暂无商品，去商品库看看");
        if (fromType == 1) {
            emptyTitleText.setText("暂无商品");
            if (originalRefundEnabled) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                TextView textView = (TextView) emptyLayout.findViewById(R.id.tv_empty);
                textView.setText("当前门店没有开启商品退货...");
                modifyDiscountView.setVisibility(View.GONE);
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    //键盘输入关键字搜索监听
    private void setupSearchInput() {
        // The watcher keeps searchKeyword in step with the box; the editor action below starts the
        // search.
        codeEdit.addTextChangedListener(searchWatcher);

        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击搜索键，或者按下回车键时触发
                // 注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 处理事件

                    if (StringUtils.isEmptyString(searchKeyword)) {
                        ToastUtils2.showCenterToast(ShopCartActivity.this, "请输入关键字");
                        // Returning false leaves an empty search unconsumed; every other action,
                        // including unrelated ones, returns true.
                        return false;
                    }
                    InputMethodUtils.hideActivityKeyboard(ShopCartActivity.this);
                    // The search that runs depends on the active tab: the keyword search replies
                    // as code 5, and the UPC lookup replies as code 10.
                    if (usingCode == 1) {
                        searchGoodsByKeyword();//条码查询
                    } else if (usingCode == 2) {
                        requestUpcInfo();
                    }
                }
                return true;
            }
        });
    }

    //button值更改交给adaper去做，这里只是更改全选状态
    private void updateSelectAllState() {
        // Unticking runs with ignoreCheckChange false, so the listener does not clear every row.
        // Ticking is not guarded, and because a CompoundButton only notifies on a real change,
        // going from unticked to ticked makes onCheckedChanged call selectAll. The balance count
        // is refreshed in both cases.
        if (cartAdapter.getValidCount() != cartAdapter.getTotalBuyNum()) {
            ignoreCheckChange = false;
            selectAllBox.setChecked(false);
            ignoreCheckChange = true;
        } else {
            selectAllBox.setChecked(true);
        }
        balanceValueText.setText(cartAdapter.getTotalCount() + "");
    }

    //更新小计
    private void updateTotalSum() {
        // Formats the total with two fixed decimals behind a currency sign: 12.5 shows as ¥12.50
        // and 0 as ¥0.00.
        final double totalPrice = cartAdapter.getTotalPrice();
        DecimalFormat fnum = new DecimalFormat("####0.00");
        sumText.setText("¥" + fnum.format(totalPrice));
    }

    /**
     * Adding a sku already in the set leaves the set unchanged, but it is still written back to
     * preferences.
     */
    private void addChangePriceSku(String brandSkuId) {
        changePriceSkuIds.add(brandSkuId);//添加到已改价sku集合
        PreferenceUtils.putPreference(this, "changePriceSkuIds",
                JsonUtil.getInstance().toJson(changePriceSkuIds));
        cartAdapter.setSelectedKeys(changePriceSkuIds);
    }

    //将upc选中的商品添加到购物车
    private void addSelectedUpcSkus() {
        // Adds the sku picked in the UPC dialog under the same stock rules as addSkuByCode,
        // applied only in sale mode with a non-zero acquirer type; otherwise the sku is saved with
        // assign type 0. The stock dialogs shown here are asynchronous, so reloadCart and the
        // dismiss below run before the user answers, and each dialog button reloads again.
        List<Object> props = new ArrayList<>();
        for (GoodsSkuDto sku : upcSelectedSkus) {
            // props is reused for each sku and holds every spec value of that sku flattened into
            // one JSON array, which becomes the item's properties.
            props.clear();
            for (GoodsPropValueDto prop : sku.getSalePropValues()) {
                props.addAll(prop.getSpecValList());
            }
            String propei = JsonUtil.getInstance().toJson(props);
            CartItem existingItem = null;
            boolean isExistingItem = false;
            //当前跟单模式---联盟
            int currentMode = (int) PreferenceUtils
                    .getPreference(ShopCartActivity.this, "storage_acquirerType", 0);
            //负库存收单模式---联盟
            int storageMode = (int) PreferenceUtils
                    .getPreference(ShopCartActivity.this, "storage_negativeStoreOrder", 0);
            int localStock = StringUtils.toInt(sku.getStorageStock());//本店库存
            int allianceStoreStock = StringUtils.toInt(sku.getAllianceStock()) - localStock;//联盟可调拨库存

            //是否存在该商品
            CartItem cartItem = CartItemHelper.buildCartItem(sku, propei, "1", "", fromType);
            // The candidate row is matched against the loaded rows by brand sku id; a match makes
            // the later save overwrite that row.
            for (CartItem item : cartItems) {
                if (item.getBrandSkuId().equals(cartItem.getBrandSkuId())) {
                    existingItem = item;
                    isExistingItem = true;
                    break;
                }
            }
            //验证是否联盟购物车
            if (currentMode != 0 && fromType == 0) {
                //判断收单数量的值(加上当前数量的)
                int sum = 1;
                // Same quantity test as addSkuByCode: the current count plus one is compared with
                // local stock, then with local plus transferable alliance stock.
                boolean isChangeAssignType = false;
                if (existingItem != null) {
                    sum = Integer.valueOf(existingItem.getBuyNum()) + 1;
                    isChangeAssignType = existingItem.getHasChangeAssignType();
                }
                if (sum <= localStock) {
                    int assignType = 0;
                    if (existingItem != null) {
                        assignType = existingItem.getAssignType();
                    }
                    cartItem.setAssignType(assignType);
                    saveCartItemWithReplace(cartItem, isExistingItem, existingItem);
                } else if (sum > localStock && allianceStoreStock > 0 && sum <= localStock + allianceStoreStock && !isChangeAssignType && storageMode == 0) {
                    showOutOfStockDialog(cartItem, isExistingItem, existingItem, sku);
                } else {
                    int assignType = 1;
                    if (isChangeAssignType) {
                        assignType = existingItem.getAssignType();
                        if (assignType == 0 && sum > localStock + allianceStoreStock) {
                            // Asking before a negative-stock save ends the loop here; the dialog's
                            // button does the save and the reload.
                            showNegativeStockConfirm(cartItem, isExistingItem, existingItem);
                            break;
                        }
                    }
                    cartItem.setAssignType(assignType);
                    saveCartItemWithReplace(cartItem, isExistingItem, existingItem);
                }
            } else {
                cartItem.setAssignType(0);
                saveCartItemWithReplace(cartItem, isExistingItem, existingItem);
            }
        }
        reloadCart();
        upcDialog.dismiss();//关闭
    }

    //计算并设置折扣价格
    private void applyDiscountToItems(List<CartItem> items, String discount) {
        // Applies a whole-cart discount on the 10-point scale to each item in place. Items whose
        // lowest allowed discount is at or below the input get the input, and the others are
        // raised to their own lowest. The unit price is the sale price when it is non-empty and
        // not "0", else the suggested price, times the discount over 10. Example: input 7 on an
        // item with lowest 8 and sale price 100 gives discount 8 and price 80, while input 9 gives
        // 9 and 90.
        double discountValue = StringUtils.toDouble(discount);
        for (CartItem item : items) {
            // A missing lowest discount is treated as "0" for the comparison.
            String discountLowest = item.getDiscountLowest() != null ? item.getDiscountLowest() : "0";
            if (StringUtils.compareDecimal(discount, discountLowest) >= 0) {
                item.setDiscount(StringUtils.formatDecimal(discountValue));
                try {
                    String price = isValidPrice(item.getSalePrice()) ? item.getSalePrice() : item.getSuggestPrice();
                    item.setDiscountPrice(StringUtils.formatDecimal(StringUtils.toDouble(price) * discountValue / 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String discountVal = item.getDiscountLowest() != null ? item.getDiscountLowest() : String.valueOf(discountValue / 10);
                item.setDiscount(StringUtils.formatDecimal(StringUtils.toDouble(discountVal)));
                try {
                    String price = isValidPrice(item.getSalePrice()) ? item.getSalePrice() : item.getSuggestPrice();
                    item.setDiscountPrice(StringUtils.formatDecimal(
                            StringUtils.toDouble(item.getDiscountLowest()) * StringUtils.toDouble(price) / 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //跳转到订单确认页
    private void goToOrderConfirm() {
        // A stock shortfall on transfer rows lowers their counts and returns without leaving the
        // screen; the user sees the adjusted cart and has to press collect again, which reruns the
        // whole chain.
        if (!checkStockEnough()) {
            ToastUtils2.showCenterToast(ShopCartActivity.this, "库存不足,已为你重新调整购买数量");
            cartAdapter.notifyDataSetChanged();
            updateSelectAllState();//更新全选状态
            updateTotalSum();//更新总金额
        } else {
            String balanceJson = buildBalanceJson();//收单json数据
            if (balanceJson != null) {
                Intent intent = new Intent(ShopCartActivity.this, OrderConfirmActivity.class);
                intent.putExtra("conFirmedShoppingCartInfo", balanceJson);
                intent.putExtra("mobilePhone", mobilePhone);
                // Marks the return, so onResume revalidates the cart when the confirm screen
                // closes.
                returningFromPage = true;
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                ToastUtils2.showCenterToast(ShopCartActivity.this, "请选择商品");
            }
        }
    }

    //日结校验通过后进行购物车校验
    private void proceedCheckout() {
        // The button stays disabled until the response to the check arrives.
        if (!balanceButton.isEnabled()) {
            return;
        }
        // The button is re-enabled by the empty-cart branch of requestCartCheck, by onResponseCode
        // for code 0, and by case 0 of onSuccess3 during a checkout check.
        balanceButton.setEnabled(false);
        requestCartCheck();//校验
    }

    //负库存收单提示框
    private void showNegativeStockConfirm(final CartItem cartItem, final boolean hasExistingItem,
                                          final CartItem existingItem) {
        // The positive button only closes the dialog. The negative button saves the prepared item
        // as negative stock (assign type 1) and reloads; no changed assign type is recorded here.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("库存已达最大数量，是否进行负库存收单");
        alertDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cartItem.setAssignType(1);
                saveCartItemWithReplace(cartItem, hasExistingItem, existingItem);
                dialog.dismiss();
                reloadCart();
            }
        });
        alertDialogBuilder.show();
    }

    //负库存收单提示框
    private void showStockLimitDialog(final String code, final GoodsSkuDto sku) {
        // Barcode-path counterpart: cancel leaves the cart untouched, while the negative-stock
        // button adds through addSkuToCartWithType with assign type 1, which reloads and
        // revalidates.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("库存已达最大数量，是否进行负库存收单");
        alertDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("负库存收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addSkuToCartWithType(code, sku, 1);
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();

    }

    //进行收单前验证，对比是否有效性/售价改变
    private boolean validateCartItems(List<CartItem> validationResults) {
        //获取购物车条目的copy;
        List<CartItem> cartItems = cartAdapter.getItemsCopy();
        // Compares every cart row with every returned row of the same brand sku id and stops at
        // the first difference, checking validity before sale price. Sale prices are compared as
        // strings through StringUtils.isSameString. A null field on either side throws inside the
        // loop and is reported as a price change, and rows with no match are not checked.
        for (CartItem item : cartItems) {
            for (CartItem validationItem : validationResults) {
                try {
                    if (item.getBrandSkuId().equals(validationItem.getBrandSkuId())) {
                        if (!item.getValid().equals(validationItem.getValid())) {
                            ToastUtils2.showCenterToast(ShopCartActivity.this, "商品有效性发生更改，请重新结算");
                            return false;
                        } else if (!StringUtils.isSameString(item.getSalePrice(), validationItem.getSalePrice())) {
                            ToastUtils2.showCenterToast(ShopCartActivity.this, "商品售价发生更改，请重新结算");
                            return false;
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    ToastUtils2.showCenterToast(ShopCartActivity.this, "商品售价发生更改，请重新结算");
                    return false;
                }
            }
        }
        return true;
    }

    //检查商品库存是否足够
    private boolean checkStockEnough() {
        // Checks only rows on transfer (assign type 0). The available amount is
        // StringUtils.calcAuctionDiff of the alliance and local amounts, and a buy count above it
        // triggers a database refresh through LocalDbHelper; on success the adapter's count at
        // that index is set to the available amount and the method returns false. Example:
        // available 3 and buy count 5 shows "3". A failed refresh shows a toast without making the
        // result false.
        boolean stockEnough = true;
        int i = 0;
        List<CartItem> list = cartAdapter.getItemsCopy();
        for (CartItem item : list) {
            int skuAmount = StringUtils.calcAuctionDiff(item.getSkuAuctioinAmount(), item.getSkuAmount());
            if (item.getAssignType() == 0 && StringUtils.compareDecimalText(skuAmount + "", item.getBuyNum()) < 0) {
                boolean isSuc = LocalDbHelper.refreshCartItemBuyNum(ShopCartActivity.this, item);
                if (isSuc) {
                    //更新库存时，如果不够，更新数组,更新ui
                    cartAdapter.setBuyNumAt(i, skuAmount + "");
                    stockEnough = false;
                } else {
                    //提示 更新出错，请重试
                    ToastUtils2.showCenterToast(ShopCartActivity.this, "数据更新出错，请重试");
                }
            }
            i++;
        }
        return stockEnough;
    }

    //校验购物车商品
    public void requestCartValidation() {
        // Background check of the stored cart. It clears the selection and sends the stored
        // sku/count JSON for the current fromType as request code 0; the reply refreshes the
        // database and reloads. An empty result, or one equal to "[]", reloads straight away
        // without a request. Store ids and the app key come from LocalStorage.
        needReload = true;
        cartAdapter.clearCheckedState();
        String skuNumJson = LocalDbHelper.getCartCheckItemsJson(this, fromType);
        if (!StringUtils.isEmptyString(skuNumJson) && !skuNumJson.equals("[]")) {
            String brandId = localStorage.getItem("brandId");
            String storageId = localStorage.getItem("storageId");
            String appKey = localStorage.getItem("appkey");
            String url = ApiUrls.checkCartValidationPath;
            GetRequest request = RequestFactory.newGetRequest(this, url, 0);
            request.addParam("brandId", brandId);
            request.addParam("storageId", storageId);
            request.addParam("skuNumJson", skuNumJson);
            request.setShowLoading(true);
            request.execute(this, appKey);
        } else {
            reloadCart();
        }
    }

    //确认校验
    public void requestCartCheck() {
        // Checkout check built from the adapter's current rows, each contributing its sku, spu,
        // buy count and assign type. It uses the same endpoint and request code as
        // requestCartValidation, so checkingCartValidation, set below, is what sends the reply on
        // to checkout. An empty cart re-enables the button and stops.
        List<CartItem> cartItems = cartAdapter.getItemsCopy();
        int size = cartItems.size();
        //如果购物车有值，则进行结算校验
        if (size > 0) {
            List<CartCheckItem> cartCheckItems = new ArrayList<>();
            for (CartItem item : cartItems) {
                cartCheckItems.add(new CartCheckItem(item.getBrandSkuId(),
                        item.getBrandSpuId(), item.getBuyNum(), item.getAssignType()));
            }

            String skuNumJson = new Gson().toJson(cartCheckItems);
            String brandId = localStorage.getItem("brandId");
            String appKey = localStorage.getItem("appkey");
            String storageId = localStorage.getItem("storageId");
            checkingCartValidation = true;

            String url = ApiUrls.checkCartValidationPath;
            GetRequest request = RequestFactory.newGetRequest(this, url, 0);
            request.addParam("brandId", brandId);
            request.addParam("storageId", storageId);
            request.addParam("skuNumJson", skuNumJson);
            request.setShowLoading(true);
            request.execute(this, appKey);
        } else {
            balanceButton.setEnabled(true);
            ToastUtils2.showCenterToast(ShopCartActivity.this, "请选择商品");
        }
    }

    //加载购物车
    public void reloadCart() {
        // Rebuilds the screen from the database: the empty or content layout, an optional
        // selection reset, the new adapter items, re-enabled swiping, the select-all state and
        // total, and the invalid-items footer. A null query result shows the empty layout without
        // touching the adapter.
        cartItems = new ArrayList<>();
        cartItems = LocalDbHelper.queryCartItems(this, fromType);//从数据库查询出的所有数据
        if (cartItems != null) {
            if (cartItems.size() == 0) {
                showEmptyCart();
            } else {
                showCartContent();
            }
            if (needReload) {
                cartAdapter.clearCheckedState();
                needReload = false;
            }
            cartAdapter.setItems(cartItems);
            if (cartListView != null) {
                cartListView.setSwipe(true);
            }
            updateSelectAllState();
            updateTotalSum();
            // The footer is removed when no invalid rows remain, and it is added only if the list
            // has no footer yet, so repeated reloads do not stack it. It is inflated here if no
            // footer view exists yet.
            if (!cartAdapter.hasInvalidItems()) {
                if (clearFooterView != null) {
                    cartListView.removeFooterView(clearFooterView);
                }
            } else {
                if(cartListView.getFooterViewsCount()==0){
                    if (clearFooterView != null) {
                        cartListView.addFooterView(clearFooterView);
                    }else{
                        View invalidClearView = LayoutInflater.from(this).inflate(R.layout.item_clear, null, false);
                        clearFooterView = invalidClearView.findViewById(R.id.item_layout_clear_invalid);
                        TextView clearInvalidButton = (TextView) clearFooterView.findViewById(R.id.item_clear_invalid);// 删除
                        clearInvalidButton.setOnClickListener(this);
                        cartListView.addFooterView(clearFooterView);
                    }
                }
            }
        } else {
            showEmptyCart();
        }
        ChatSettingUtils.clear();
    }

    //刷新购物车
    @Override
    public void onRefresh() {
        // Called by the adapter after it changes rows; the screen is rebuilt from the database.
        reloadCart();
    }

    @Override
    public String getPageName() {
        // Also re-reads fromType from the intent; 0 names the collect counter, and any other value
        // names the refund page.
        Intent intent = getIntent();
        fromType = intent.getIntExtra("FROMTYPE", 0);
        return (fromType == 0) ? "收单台" : "商品退款";
    }

    @Override
    public void onSubItemClick(CartItem item, List<String> codes) {
        // Opens the unique-code dialog for an item the adapter reports; changes come back through
        // uniqueCodeCallback.
        CartDialogs.getInstance().showUniqueCodeDialog(this, item, fromType, codes, uniqueCodeCallback);
    }

    //修改折扣,同时更新当前改变数据的字段
    public void updateDiscountText(double discount) {
        // Finds the focused row's view by subtracting the first visible position from
        // currentPosition and writes the discount into its control. A view without a holder tag
        // gets a temporary holder looked up by id, and a discount of 0 is shown as an empty field.
        int first = cartListView.getFirstVisiblePosition();//第一个可见的item
        if (currentPosition >= first) {
            int current = currentPosition - first;
            View view = cartListView.getChildAt(current);
            CartAdapter.ItemViewHolder viewHolder = (CartAdapter.ItemViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new CartAdapter.ItemViewHolder();
                viewHolder.numController = (NumControllerView) view.findViewById(R.id.cart_edit_discount);
            }
            //如果为0,显示为空
            if (discount == 0.00) {
                viewHolder.numController.setNumText("");
            } else {
                viewHolder.numController.setNumText(StringUtils.formatCount(discount));
            }
        }
    }

    @Override
    public void onCartItemChanged(CartItem cartItem) {
        // The spec dialog replaced this row's spec: the old row is removed from the adapter by
        // sku, and the sku loses its hand-priced mark.
        cartAdapter.removeByBrandSkuId(cartItem);//根据sku值删除本地数据
        removeChangePriceSku(cartItem.getBrandSkuId());//删除自定义的保存的sku值
    }

    //根据价格更新改面值折扣
    public void updateDiscountRatio(double discountPrice, int index) {
        // Writes the discount implied by a price into the row's discount control as price /
        // suggested price * 10; for example, 150 against 200 shows 7.5. Rows above the visible
        // window, rows without a view, and a suggested price of -1 are skipped.
        CartItem cartItem = cartItems.get(index);
        int first = cartListView.getFirstVisiblePosition();//第一个可见的item
        if (index >= first) {
            index = index - first;
            View view = cartListView.getChildAt(index);
            if (view == null) {
                return;
            }
            CartAdapter.ItemViewHolder viewHolder = (CartAdapter.ItemViewHolder) view.getTag();
            double suggestPrice = StringUtils.toDouble(cartItem.getSuggestPrice());
            if (viewHolder == null) {
                viewHolder = new CartAdapter.ItemViewHolder();
                viewHolder.numController = (NumControllerView) view.findViewById(R.id.cart_edit_discount);
            }
            if (suggestPrice != -1) {
                viewHolder.numController.setNumText(StringUtils.formatCount(discountPrice / suggestPrice * 10));
            }
        }
    }

    //更新价格输入框
    public void updatePriceText(double discountPrice) {
        // Writes a price into the focused row's price field. A price of 0 clears the field, and a
        // negative value is written as 0.
        int first = cartListView.getFirstVisiblePosition();//第一个可见的item
        if (currentPosition >= first) {
            CartAdapter.ItemViewHolder viewHolder = null;
            int current = currentPosition - first;
            View view = cartListView.getChildAt(current);
            if (view == null) {
                return;
            }
            if (view.getTag() != null) {
                viewHolder = (CartAdapter.ItemViewHolder) view.getTag();
            }
            if (viewHolder == null) {
                viewHolder = new CartAdapter.ItemViewHolder();
                viewHolder.editText = (EditText) view.findViewById(R.id.cart_edit_price);
            }
            if (discountPrice == 0) {
                viewHolder.editText.setText("");
            } else {
                if (discountPrice < 0) {
                    discountPrice = 0;
                }
                viewHolder.editText.setText(StringUtils.formatDecimal(discountPrice));
            }
        }
    }

    //根据折扣更新售价
    public void updatePriceFromDiscount(final double discount, final int index) {
        // Writes suggested price * discount / 10 into the row's price field; for example, 200 at 8
        // gives 160. A negative discount counts as 0, and a suggested price of -1 leaves the field
        // unchanged.
        CartItem cartItem = cartItems.get(index);
        int first = cartListView.getFirstVisiblePosition();//第一个可见的item
        if (index >= first) {
            int current = index - first;
            View view = cartListView.getChildAt(current);
            CartAdapter.ItemViewHolder viewHolder = (CartAdapter.ItemViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new CartAdapter.ItemViewHolder();
                viewHolder.editText = (EditText) view.findViewById(R.id.cart_edit_price);
            }
            double suggestPrice = StringUtils.toDouble(cartItem.getSuggestPrice());
            if (suggestPrice != -1) {
                //负数按0处理
                double putDiscount = discount;
                if (putDiscount < 0) {
                    putDiscount = 0;
                }
                viewHolder.editText.setText(StringUtils.formatDecimal(suggestPrice * putDiscount / 10));
            }
        }
    }

    //设置按钮是否可点
    public void setDiscountButtonsEnabled(boolean leftEnabled, boolean rightEnabled) {
        // The first argument goes to the add button and the second to the subtract button of the
        // focused row's control.
        int first = cartListView.getFirstVisiblePosition();//第一个可见的item
        if (currentPosition >= first) {
            int current = currentPosition - first;
            View view = cartListView.getChildAt(current);
            CartAdapter.ItemViewHolder viewHolder = (CartAdapter.ItemViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new CartAdapter.ItemViewHolder();
                viewHolder.numController = (NumControllerView) view.findViewById(R.id.cart_edit_discount);
            }
            viewHolder.numController.setAddEnable(leftEnabled);//设置-/+号是否可用
            viewHolder.numController.setSubEnable(rightEnabled);
        }
    }

    //改价回调
    @Override
    public void onUpdatePrice(int position, CartItem cartItem) {
        // Adapter-level price callback, registered through setOnUpdateAllPriceListener. Position 0
        // only recomputes the total; any other position reloads the cart from the database.
        if (position == 0) {
            //更改价格
            updateTotalSum();
        } else {
            //重载列表
            reloadCart();
        }
    }

    //修改折扣接口回调
    @Override
    public void onTextUpdated(View view, String text) {
        // Callback from a row's NumControllerView, whose tag holds the row index. The text is
        // parsed with Double.parseDouble, so empty or non-numeric text throws. Example: text "8"
        // with a suggested price of 200 stores discount 8 and price 160, then refreshes the price
        // field, the select-all state and the total.
        int index = (int) view.getTag();
        CartItem cartItem = (CartItem) cartAdapter.getItem(index);
        discountMap.put(index, Double.parseDouble(text));
        priceMap.put(index, Double.parseDouble(text) * StringUtils.toDouble(cartItem.getSuggestPrice()) / 10);
        //同步修改输入框里的折扣价格
        updatePriceFromDiscount(Double.parseDouble(text), index);
        updateSelectAllState();//更新全选状态
        updateTotalSum();//更新总金额
    }

    //购物车校验接口回调
    @Override
    public void onResponseCode(int requestCode, Response response) {
        // For code 0, whichever check sent it, the collect button is re-enabled and the cart
        // reloaded after the base class has handled the response.
        super.onResponseCode(requestCode, response);
        if (requestCode == 0) {
            balanceButton.setEnabled(true);
            reloadCart();//重新加载购物车
        }
    }

    @Override
    public void onSuccess3(int requestCode, Response response) {
        // Dispatches each server reply by the request code it was sent with; each case parses the
        // body with JsonUtil into the ResultDto type that request returns.
        switch (requestCode) {
            // Code 0 comes from both checks. During checkout, a pass goes to goToOrderConfirm, and
            // a failure writes the server rows into the database and reloads with the selection
            // cleared. Outside checkout, the server rows are always written and the cart reloaded.
            // Either way the checkout flag ends false.
            case 0: {
                //先验证有效性和售价，通过后再收单
                List<CarValidInfo> check = ((ResultDto<List<CarValidInfo>>) JsonUtil.getInstance().fromJson(
                        response.get().toString(),
                        new TypeToken<ResultDto<List<CarValidInfo>>>() {
                        }.getType())).getResultObject();
                List<CartItem> validationResults = CartItemHelper.buildCartItems(this, check, fromType);
                if (checkingCartValidation) {
                    balanceButton.setEnabled(true);
                    if (validateCartItems(validationResults)) {
                        goToOrderConfirm(); // 校验通过，进入收单确认页面
                    } else {
                        // 校验未通过，更新本地数据库
                        LocalDbHelper.refreshCartItems(this, validationResults);
                        needReload = true;
                        reloadCart();
                    }
                    checkingCartValidation = false;
                } else {
                    // 单独校验，只更新本地数据库
                    LocalDbHelper.refreshCartItems(this, validationResults);//更新本地数据库
                    needReload = true;
                    reloadCart();
                }
                break;
            }
            // Stock for all skus of the row's spu, requested by the property click; it fills the
            // spec dialog for currentCartItem.
            case 1: {
                List<GoodsSkuDto> skuList = ((ResultDto<List<GoodsSkuDto>>) JsonUtil.getInstance().fromJson(
                        (String) response.get(),
                        new TypeToken<ResultDto<List<GoodsSkuDto>>>() {
                        }.getType())).getResultObject();
                openSkuSpecDialog(skuList);
                break;
            }
            // Day-cut reply for the collect button: collection proceeds only when the store has
            // not closed the day.
            case 3: {
                DayCutDto daycut = ((ResultDto<DayCutDto>) JsonUtil.getInstance().fromJson((String) response.get(),
                        new TypeToken<ResultDto<DayCutDto>>() {
                        }.getType())).getResultObject();
                if (!daycut.isHasDaycut()) {
                    proceedCheckout();
                } else {
                    ToastUtils2.showCenterToast(this, "今天已日结，不能收单啦，请于明日进行操作");
                }
                break;
            }
            // Only a true result sets the flag, so a false reply keeps the current value. The
            // hint, the adapter's editable state and the follow-up UPC config request are applied
            // regardless.
            case 4: {
                ResultDto<Boolean> booleanResultDto = (ResultDto<Boolean>) JsonUtil.getInstance().fromJson(
                        (String) response.get(),
                        new TypeToken<ResultDto<Boolean>>() {
                        }.getType());
                if (booleanResultDto.getResultObject()) {
                    uniqueCodeEnabled = booleanResultDto.getResultObject();
                }
                String hint = "货号/SKU编码/条形码";
                if (uniqueCodeEnabled) {
                    hint = "货号/SKU编码/条形码/唯一码";
                }
                StringUtils.setEditHint(codeEdit, hint, 14);
                if (cartAdapter != null) {
                    cartAdapter.setEditable(uniqueCodeEnabled);
                }
                loadUpcConfig();
                break;
            }
            // Keyword search reply. A missing result or an empty sku list shows "not found". If
            // the server matched a unique code, the keyword itself is passed on as the row's code;
            // otherwise an empty code is passed. A single sku is added directly through
            // addSkuByCode, borrowing the spu picture when the sku has none, and several skus open
            // the spec dialog cleared of any previous row.
            case 5: {
                ResultDto<GoodsSpuViewDto> resultDto = (ResultDto<GoodsSpuViewDto>) JsonUtil.getInstance().fromJson(
                        (String) response.get(),
                        new TypeToken<ResultDto<GoodsSpuViewDto>>() {
                        }.getType());
                if (resultDto.getResultObject() == null
                        || ListUtils.isEmpty(resultDto.getResultObject().getGoodsSkuList())) {
                    ToastUtils2.showCenterToast(ShopCartActivity.this, "该商品不存在");
                } else {
                    String sourceTag = "";
                    if (resultDto.getResultObject().getCodeType().equals("uniqueCode")) {
                        sourceTag = searchKeyword;
                    }
                    if (resultDto.getResultObject().getGoodsSkuList().size() == 1) {
                        //只有一个sku，自动添加，判断库存是否充足
                        GoodsSkuDto sku = resultDto.getResultObject().getGoodsSkuList().get(0);
                        if (sku.getMainPicUrl() == null) {
                            sku.setMainPicUrl(resultDto.getResultObject().getGoodsSpu().getMainPicUrl());
                        }
                        //判断库存是否充足
                        addSkuByCode(sourceTag, sku);
                    } else {
                        //多个sku
                        GoodsChannelDialog channelDialog = GoodsChannelDialog.getInstance();
                        channelDialog.setPageType(3);
                        channelDialog.setCartItem(null);
                        channelDialog.setSelectedSpecJson(null);
                        channelDialog.setChannelType(fromType);
                        channelDialog.setSourceTag(sourceTag);
                        channelDialog.setCartUpdateListener(this);
                        channelDialog.show(this, resultDto.getResultObject());
                    }
                }
                break;
            }
            // Store POS config. The discount switch is stored and re-read through
            // isDiscountChangeEnabled, so only "1" enables it, and the pay-method config is saved
            // to LocalStorage. A missing key throws JSONException, which leaves the previous
            // values in place.
            case 6:
                try {
                    JSONObject object = new JSONObject((String) response.get());
                    JSONObject objResult = object.getJSONObject("resultObject");
                    String discountChangeEnable = objResult.getString("discountChangeEnable");
                    //查询支持筛选的支付方式配置
                    String appPayConfig = objResult.getString("appPayConfig");
                    localStorage.setItem("appPayConfig", appPayConfig);
                    localStorage.setItem("discountChangeEnable", discountChangeEnable);
                    discountChangeEnabled = isDiscountChangeEnabled();
                    if (cartAdapter != null) {
                        cartAdapter.setShowExtra(discountChangeEnabled);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Refund tactics. originalRefundEnabled is true only for a value of exactly 1, and in
            // refund mode it switches between the hint and the "not enabled" panel.
            // discountChangeEnabled follows any non-zero refund price-change value, which is also
            // stored under the key that isDiscountChangeEnabled reads.
            case 8: {
                ResultDto<StorageTacticsAtom> result = (ResultDto<StorageTacticsAtom>) JsonUtil.getInstance().fromJson(
                        response.get().toString(),
                        new TypeToken<ResultDto<StorageTacticsAtom>>() {
                        }.getType());
                if (result != null) {
                    if (result.getResultObject() != null) {
                        StorageTacticsAtom storageTacticsAtom = result.getResultObject();
                        if (storageTacticsAtom.getIsOriginalOrderRefundEnable() == 1) {
                            originalRefundEnabled = true;
                        } else {
                            originalRefundEnabled = false;
                        }
                        if (fromType == 1) {
                            if (originalRefundEnabled) {
                                refundInfoText.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                refundInfoText.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                TextView textView = (TextView) emptyLayout.findViewById(R.id.tv_empty);
                                textView.setText("当前门店没有开启商品退货...");
                                modifyDiscountView.setVisibility(View.GONE);
                                clearButton.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (storageTacticsAtom.getRefundPriceChangeEnable() != 0) {
                            discountChangeEnabled = true;
                        } else {
                            discountChangeEnabled = false;
                        }
                        String discountChangeAble = String.valueOf(storageTacticsAtom.getRefundPriceChangeEnable());
                        localStorage.setItem("discountChangeEnable", discountChangeAble);
                        if (cartAdapter != null) {
                            cartAdapter.setShowExtra(discountChangeEnabled);
                        }
                    }
                }
                break;
            }
            // UPC config. A switch of 1 builds the UPC dialog, shows the tabs and makes UPC the
            // default search; null or 0 hides the tabs and uses barcode search; any other non-zero
            // value leaves the current state. An empty reply shows an error toast.
            case 9: {
                ResultDto<UpcConfig> upcResult = (ResultDto<UpcConfig>) JsonUtil.getInstance().fromJson(
                        response.get().toString(),
                        new TypeToken<ResultDto<UpcConfig>>() {
                        }.getType());
                if (upcResult != null && upcResult.getResultObject() != null) {
                    UpcConfig upcConfig = upcResult.getResultObject();
                    if (upcConfig.getUpcSwitch() != null && upcConfig.getUpcSwitch() != 0) {
                        if (upcConfig.getUpcSwitch() == 1) {
                            //显示UPC弹窗
                            showUpcDialog();
                            tabLayout.setVisibility(View.VISIBLE);
                            usingCode = 2;
                            StringUtils.setEditHint(codeEdit, "请输入UPC码", 14);
                        }
                    } else {
                        tabLayout.setVisibility(View.GONE);
                        usingCode = 1;
                    }
                } else {
                    ToastUtils2.showCenterToast(ShopCartActivity.this, "接口异常，请联系管理员");
                }
                break;
            }
            // UPC lookup result. A new sku adapter shares upcSelectedSkus with the dialog, the
            // dialog opens and the input is cleared; a result with no skus shows a not-found
            // toast.
            case 10: {
                ResultDto<GoodsSpuViewDto> upcGoods = (ResultDto<GoodsSpuViewDto>) JsonUtil.getInstance().fromJson(
                        response.get().toString(),
                        new TypeToken<ResultDto<GoodsSpuViewDto>>() {
                        }.getType());
                GoodsSpuViewDto dto = upcGoods.getResultObject();
                if (dto != null && dto.getGoodsSkuList() != null && dto.getGoodsSkuList().size() != 0) {
                    goodsSkuAdapter = new GoodsSkuAdapter(dto.getGoodsSkuList(), this,
                            upcSelectedSkus, fromType);
                    upcGoodsList.setAdapter(goodsSkuAdapter);
                    upcDialog.show();
                    clearSearchInput();
                } else {
                    ToastUtils2.showCenterToast(ShopCartActivity.this, "无此UPC码或该UPC码未绑定商品");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Touch on the list is blocked while the delete animation runs and is restored in
        // onAnimationEnd after the reload.
        cartListView.setEnable(false); //设置禁用listview的触摸事件
    }

    //购物车条目删除成功
    @Override
    public void onAnimationEnd(Animation animation) {
        // The reload happens only after the animation, so the removed row stays drawn until then.
        reloadCart();//删除之后更新
        ToastUtils2.showCenterToast(ShopCartActivity.this, "删除成功");
        cartListView.setEnable(true);
    }

    //复选框选中监听
    @Override
    public void onCheckedChanged(CompoundButton box, boolean isChecked) {
        // Select-all toggles the adapter's whole selection unless ignoreCheckChange is false. A
        // row box carries its position as its tag, and position 0 is used if the tag is not an
        // Integer.
        switch (box.getId()) {
            case R.id.cart_select_all://全选
                if (!ignoreCheckChange) {
                    return;
                }
                if (isChecked) {
                    cartAdapter.selectAll();
                } else {
                    cartAdapter.clearSelection();
                }
                updateSelectAllState();
                updateTotalSum();
                break;
            case R.id.item_cart_select://设置选中或者未选中
                int position = 0;
                Object positionTag = box.getTag();
                if (positionTag instanceof Integer) {
                    position = ((Integer) positionTag).intValue();
                }
                cartAdapter.setChecked(position, isChecked);//设置选中或者未选中
                updateSelectAllState();//更新全选状态
                updateTotalSum();//更新总金额
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.shopcart_clear://清空列表
                // A confirmed clear deletes every row of the current fromType. On success the
                // hand-priced preference and set are emptied and the empty layout is shown
                // directly; on failure the cart is reloaded to show what remains.
                DialogUtils.showConfirmDialog(ShopCartActivity.this,
                        "清空","请确认是否清空",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cartAdapter.clearCheckedState();//清空选中状态
                                cartItems.clear();
                                boolean success = LocalDbHelper.deleteCartItemsByFromType(ShopCartActivity.this, fromType);
                                if (!success) {
                                    ToastUtils2.showCenterToast(ShopCartActivity.this, "清空失败");
                                    reloadCart();//重新加载数据
                                } else {
                                    PreferenceUtils.removePreference(ShopCartActivity.this, "changePriceSkuIds");//清空已改价格的sku
                                    changePriceSkuIds.clear();
                                    showEmptyCart();
                                }
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.cart_balance://收单、退款
                // Sale mode starts the day-cut check (code 3) that leads into checkout. Refund
                // mode opens the refund screen straight away with the cart JSON and refuses an
                // empty cart.
                switch (fromType) {
                    case 0:// 正常收单
                        com.dalmetor.api.request.ApiRequests.queryDaycut(ShopCartActivity.this, localStorage,
                                ShopCartActivity.this, 3);
                        break;
                    case 1://商品退款
                        String balanceJson = buildBalanceJson();//退款
                        if (!StringUtils.isEmptyString(balanceJson)) {
                            returningFromPage = true;
                            Intent intent = new Intent(ShopCartActivity.this, ShopCartRefundActivity.class);
                            intent.putExtra("str", balanceJson);
                            startActivity(intent);
                        } else {
                            ToastUtils2.showCenterToast(this, "提交的商品不能为空!!");
                        }
                        break;
                }
                break;
            case R.id.cart_refund_info://退货说明
                CartDialogs.getInstance().showRefundInfoDialog(ShopCartActivity.this);
                break;
            case R.id.tv_change_price://改价
                Object tag = view.getTag();
                if (tag instanceof CartItem) {
                    if (focusedPriceEdit != null) {
                        focusedPriceEdit.clearFocus();
                    }
                    showChangePriceDialog((CartItem) tag);
                }
                break;
            // The scanner receives the mode, the unique-code switch with the current codes, the
            // discount switch and the search mode; coming back triggers revalidation.
            case R.id.scan_view://进行扫码操作
                Intent startScanCaptureActivity = new Intent();
                startScanCaptureActivity.putExtra("key", "multiScanCode");
                startScanCaptureActivity.putExtra("FROMTYPE", fromType);
                startScanCaptureActivity.putExtra("ISOPENUNIQUECODE", uniqueCodeEnabled);
                startScanCaptureActivity.putExtra("UNIQUECODES", buildUniqueCodesString());
                startScanCaptureActivity.putExtra("ABLE", discountChangeEnabled);
                startScanCaptureActivity.putExtra("usingCode", usingCode);
                startScanCaptureActivity.setClass(ShopCartActivity.this, MultiCaptureActivity.class);
                returningFromPage = true;
                startActivity(startScanCaptureActivity);
                break;
            // Shows the row's unique codes for editing; an empty field, or one that fails to
            // parse, shows "no unique codes" instead.
            case R.id.tv_scode: //查看唯一码并操作
                Object scodeTag = view.getTag();
                if (scodeTag instanceof CartItem) {
                    if (focusedPriceEdit != null) {
                        focusedPriceEdit.clearFocus();
                    }

                    CartItem selectedItem = (CartItem) scodeTag;
                    List<String> selectedCodes = null;
                    if (!StringUtils.isEmptyString(selectedItem.getUniqueCodes())) {
                        try {
                            selectedCodes = JsonUtil.getInstance()
                                    .parseList(selectedItem.getUniqueCodes(), String.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (selectedCodes == null) {
                        ToastUtils2.showCenterToast(this, "没有唯一码");
                    } else {
                        CartDialogs.getInstance().showUniqueCodeDialog(this, selectedItem,
                                fromType, selectedCodes, uniqueCodeCallback);
                    }
                }
                break;

            case R.id.item_clear_invalid://清除无效商品
                // Invalid rows are deleted from the database before the adapter and footer are
                // updated; if the delete fails, the list is left as it is.
                boolean success = LocalDbHelper.deleteInvalidCartItems(this);
                if (success) {
                    cartAdapter.removeInvalidItems();
                    cartListView.removeFooterView(clearFooterView);
                    reloadCart();
                } else {
                    ToastUtils2.showCenterToast(this, "清除失败,请稍后再试");
                }
                break;
            case R.id.cart_modify_discount://改折
                // The discount dialog is a singleton that sends its confirm button click back to
                // this onClick.
                if (cartAdapter.getItemsCopy().size() > 0) {
                    SkuNumberDialog inputNumberDialog = SkuNumberDialog.getInstance();
                    inputNumberDialog.setOnClickListener(this);
                    inputNumberDialog.show(this);
                } else {
                    ToastUtils2.showCenterToast(this, "请选择商品");
                }
                break;
            case R.id.dialog_btn_certain:
            case R.id.btn_sure://修改商品折扣
                SkuNumberDialog numberDialog = SkuNumberDialog.getInstance();
                String discount = numberDialog.getInputNumber();//取值
                // The input must be at least the largest lowest discount in the cart. Example:
                // items with lowest 6 and 8 reject an input of 7 with a toast naming 8. An empty
                // input shows the dialog's own tip instead.
                String minDiscountLowest = getMinDiscountLowest(cartAdapter.getItemsCopy());//取可设置的最低折扣

                if (discount.equals("")) {
                    numberDialog.showTipView();
                    return;
                }
                if (StringUtils.compareDecimal(discount, minDiscountLowest) < 0) {
                    ToastUtils2.showCenterToast(ShopCartActivity.this, "您可设置的最低折扣为" + StringUtils.formatAmount(minDiscountLowest));
                    return;
                }

                List<CartItem> modifiedItems = cartAdapter.getItemsCopy();//购物车条目复制
                //进行修改折扣操作
                applyDiscountToItems(modifiedItems, discount);
                // Nothing on screen changes until the database update succeeds. After it succeeds,
                // the pending row edits are dropped and every row's sku is marked hand-priced
                // before reloading.
                boolean updateSuccess = LocalDbHelper.updateCartItems(this, modifiedItems);
                if (!updateSuccess) {
                    ToastUtils2.showCenterToast(this, "更新不成功，请稍后再试");
                    return;
                }
                numberDialog.dismissDialog();
                discountMap.clear();
                priceMap.clear();
                //修改后数据
                for (CartItem item : cartItems) {
                    // Loops over the cartItems field, which holds the rows from the last database
                    // load.
                    addChangePriceSku(item.getBrandSkuId());
                }
                reloadCart();
                break;
            case R.id.cart_edit_complete:
                // 完成
                if (focusedQtyEdit != null) {
                    focusedQtyEdit.clearFocus();
                    InputMethodUtils.hideSoftInput(focusedQtyEdit, this);
                }
                int completeIndex = 0;
                Object completeIndexTag = view.getTag();
                if (completeIndexTag instanceof Integer) {
                    completeIndex = (int) completeIndexTag;
                }
                cartAdapter.setFlag(completeIndex, false);
                // Applies the row's pending discount and price only if both maps have an entry for
                // that index. Right after onCartUpdated this step is skipped once and skipEditSave
                // is reset.
                if (skipEditSave) {
                    if (discountMap.get(completeIndex) != null
                            && priceMap.get(completeIndex) != null) {
                        //收单台对折扣、价格、修改的sku值的更新
                        cartAdapter.updateDiscount(completeIndex,
                                discountMap.get(completeIndex),
                                priceMap.get(completeIndex));
                    }
                } else {
                    skipEditSave = true;
                }
                cartListView.setSwipe(true);
                // The sku is marked hand-priced whenever both entries exist, including on the
                // skipped pass.
                if (discountMap.get(completeIndex) != null && priceMap.get(completeIndex) != null) {
                    CartItem changeItem = (CartItem) cartAdapter.getItem(completeIndex);
                    addChangePriceSku(changeItem.getBrandSkuId());
                }
                cartAdapter.notifyDataSetChanged();
                updateSelectAllState();
                updateTotalSum();
                break;
            // Putting a row into edit mode disables swiping until edit-complete enables it again.
            case R.id.item_cart_edit:
                //编辑状态
                int editIndex = 0;
                Object editIndexTag = view.getTag();
                if (editIndexTag instanceof Integer) {
                    editIndex = (int) editIndexTag;
                }
                cartAdapter.setFlag(editIndex, true);
                cartListView.setSwipe(false);
                cartAdapter.notifyDataSetChanged();
                break;
            case R.id.shopcart_shop://进入商品库
                Intent intent = new Intent(ShopCartActivity.this, CommodityMainActivity.class);
                returningFromPage = true;
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.btn_close://关闭upc弹窗
                upcDialog.dismiss();
                break;
            case R.id.btn_upc_confirm://upc弹窗添加到购物车
                // The add button does nothing but show a toast while no sku is selected.
                if (upcSelectedSkus.size() == 0) {
                    ToastUtils2.showCenterToast(ShopCartActivity.this, "请先选择商品");
                    return;
                }
                addSelectedUpcSkus();
                break;
            case R.id.cart_scan_history://扫码历史
                Intent historyIntent = new Intent(ShopCartActivity.this, ScanHistoryActivity.class);
                returningFromPage = true;
                startActivity(historyIntent);
                break;
            // Opening the spec dialog is refused while unique codes are on. Otherwise the row is
            // remembered in currentCartItem and its spu stock is requested as code 1, whose reply
            // opens the dialog.
            case R.id.tv_property:  // 弹出商品sku规格选择对话框
                if (focusedQtyEdit != null) {
                    focusedQtyEdit.clearFocus();
                    InputMethodUtils.hideSoftInput(focusedQtyEdit, this);
                }
                if (uniqueCodeEnabled) {
                    return;
                }
                Object vtag = view.getTag();
                if (vtag instanceof CartItem) {
                    if (focusedPriceEdit != null) {
                        focusedPriceEdit.clearFocus();
                    }
                    CartItem citem = (CartItem) vtag;
                    currentCartItem = citem;
                    com.dalmetor.api.request.ApiRequests.queryGoodsStock(this, localStorage, citem.getBrandSpuId(),
                            this, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        // LocalStorage has to exist before isDiscountChangeEnabled and initViews run, and the
        // discount switch is read before initViews because setupCartList passes it to the adapter.
        localStorage = new LocalStorage(this);
        Intent intent = getIntent();
        if (intent != null) {
            mobilePhone = intent.getStringExtra("mobilePhone");//手机号
        }
        discountChangeEnabled = isDiscountChangeEnabled();
        localStorage.getItem("discountChangeEnable");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared spec dialog singleton that this screen configures.
        GoodsChannelDialog.getInstance().reset();
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        // Focus on a price field or discount control records its row in currentPosition, scrolls
        // that row to the top over 30 ms and attaches the matching watcher. Losing focus detaches
        // the watcher, so it is attached only while the field has focus.
        switch (v.getId()) {
            case R.id.cart_edit_price://修改售价
                if (hasFocus) {
                    Object tag = v.getTag();
                    if (tag instanceof Integer) {
                        Integer itemPosition = (Integer) tag;
                        cartListView.smoothScrollToPositionFromTop(itemPosition.intValue(), 0, 30);//滑动到指定位置
                        currentPosition = itemPosition.intValue();//记录索引
                    }
                    if (v instanceof EditText) {
                        focusedPriceEdit = (EditText) v;
                        // The price field is stored in both focus fields, so edit-complete and the
                        // property click also clear its focus and hide the keyboard.
                        focusedQtyEdit = (EditText) v;
                        focusedQtyEdit.addTextChangedListener(priceWatcher);
                    }
                } else {
                    if (v instanceof EditText) {
                        focusedPriceEdit = null;
                        v.clearFocus();
                        ((EditText) v).removeTextChangedListener(priceWatcher);
                    }
                }
                break;
            case R.id.controller_num:
                if (hasFocus) {
                    Object tag = v.getTag();
                    if (tag instanceof Integer) {
                        Integer itemPosition = (Integer) tag;
                        cartListView.smoothScrollToPositionFromTop(itemPosition.intValue(), 0, 30);//滑动到指定位置
                        currentPosition = itemPosition.intValue();
                    }
                    if (v instanceof EditText) {
                        focusedQtyEdit = (EditText) v;
                        focusedQtyEdit.addTextChangedListener(discountWatcher);
                    }
                } else {
                    if (v instanceof EditText) {
                        focusedPriceEdit = null;
                        v.clearFocus();
                        ((EditText) v).removeTextChangedListener(discountWatcher);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the hand-priced set and the discount switch from storage on every resume.
        loadChangePriceSkuIds();
        discountChangeEnabled = isDiscountChangeEnabled();
        // 从其他页面返回时重新校验
        if (returningFromPage) {
            requestCartValidation();
            returningFromPage = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Every scroll callback closes any open swipe menu.
        cartListView.smoothCloseMenu();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onStop() {
        ChatSettingUtils.clear();
        super.onStop();
    }

    //购物车item点击监听(删除)
    @Override
    public boolean onMenuItemClick(int menuPosition, SwipeMenu menu, int index) {
        // Maps the adapter position to a child view index for the animation. When the list is
        // scrolled (the last visible position is at least the child count), the index counts back
        // from the last child; for example, deleting position 10 with last visible 12 and 6
        // children gives 6 - (12 - 10) - 1 = 3. Otherwise the position is used as the child index
        // directly.
        int position = menuPosition;
        if (position < cartItems.size() && cartItems.size() > 0) {
            int childIndex = position;
            //滑动之后的移动
            if (cartListView.getLastVisiblePosition() >= cartListView.getChildCount()) {
                //划过底部
                int lastPosition = cartListView.getLastVisiblePosition() - position;//划出的条目
                childIndex = cartListView.getChildCount() - lastPosition - 1;
            }
            View view = cartListView.getChildAt(childIndex);

            CartItem deletedItem = cartItems.get(position);//获取删除的条目
            //从数据库中删除
            boolean pass = LocalDbHelper.deleteCartItem(ShopCartActivity.this, deletedItem);
            if (!pass) {
                ToastUtils2.showCenterToast(ShopCartActivity.this, "删除失败");
            } else {
                removeChangePriceSku(deletedItem.getBrandSkuId());
                cartAdapter.removeItem(position);//adapter中删除
                if (deletedItem.getValid().equals("true")){
                    cartAdapter.removeCheckedAt(position);
                }

                Animation animation = AnimationUtils.loadAnimation(ShopCartActivity.this,
                        R.anim.anim_delete_item);
                view.startAnimation(animation);
                // onAnimationEnd then reloads the cart and shows the success toast.
                animation.setAnimationListener(ShopCartActivity.this);//设置动画的监听，在监听中重新刷新页面，存在延迟
            }
        }
        return false;
    }


    @Override
    public void onCartUpdated() {
        // Called after a successful add and by the spec dialog. It skips the next edit-complete
        // save once, reloads from the database and sends the background validation.
        skipEditSave = false;
        reloadCart();//同步更新列表
        requestCartValidation();
    }
}
