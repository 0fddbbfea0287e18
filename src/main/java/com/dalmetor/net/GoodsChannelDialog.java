/*
 * Shows a product sheet where the user picks one value per spec group and a quantity, then turns
 * that choice into a cart entry or an order. `show` runs the steps in a fixed order. It reads the
 * stored stock settings, builds `specMap` from the SKUs' sale properties, binds the views and
 * prices, and attaches the spec adapter. Each tap on a spec value arrives in `onChildChanged`,
 * which updates `selectedSpecVals`, recomputes which values can still be tapped, and refreshes
 * stock texts and quantity limits. Confirm matches the chosen value ids against `specValDtos` to
 * find the SKU, then `addToCart` branches on `pageType`. One shared instance carries all of this
 * state between calls, and the setters must run before `show` to take effect.
 */
package com.dalmetor.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.CartItemHelper;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.entity.BalanceInfo;
import com.dalmetor.comm.entity.GoodsImgDto;
import com.dalmetor.comm.entity.GoodsPropValueDto;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.GoodsSpecValDto;
import com.dalmetor.comm.entity.GoodsSpuDto;
import com.dalmetor.comm.entity.GoodsSpuViewDto;
import com.dalmetor.comm.entity.SpecValInfo;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.view.FlowLayout;
import com.dalmetor.comm.view.NumControllerView;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.shop.adapter.SpecPropertyAdapter;
import com.dalmetor.shop.state.CartManager;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.dalmetor.smart.commodity.activity.CommodityMainActivity;
import com.dalmetor.smart.shop.activity.OrderConfirmActivity;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Acts as the spec adapter's child listener, the click handler for close and confirm, and the
 * quantity field's text and focus callback. Its fields hold both the bound views and the selection
 * state, which outlive a single `show` because callers reuse the instance from `getInstance`.
 */
public class GoodsChannelDialog implements FlowLayout.OnChildChangedListener, View.OnClickListener, NumControllerView.TextChangedCallback, View.OnFocusChangeListener {
    private ImageView goodsImage;
    private TextView salePriceText;
    private TextView goodsNameText;
    private TextView goodsSpuText;
    private TextView storageStockText;// 本店库存
    private TextView allianceStockText;// 其他可用库存

    /**
     * Quantity stepper whose upper bound is pushed from `maxStock` by `updateMaxNum`,
     * `updateNumByStock` and `bindDialogViews`.
     */
    private NumControllerView numController;
    /**
     * Set from the view DTO in `bindDialogViews`; its prices, titles and stock strings are the
     * fallback display whenever no SKU is matched.
     */
    private GoodsSpuDto spu = null;
    private Context context;
    /**
     * Positional list of choices with one slot per spec group, in `specMap` order.
     * `updateSelection` fills a slot it has no choice for with an empty `SpecValInfo` whose value
     * id is null. A null list means nothing is chosen, and `onConfirm` rejects it.
     */
    private List<SpecValInfo> selectedSpecVals = new ArrayList<>();
    /**
     * When set, the dialog edits this existing cart row: its buy number seeds the stepper, its
     * stored amounts fill the stock texts, and in page type 3 confirm updates it instead of adding
     * a row.
     */
    private CartItem cartItem = null;

    private SpecPropertyAdapter adapter;
    /**
     * Used only for page type 4; `updateMaxNum` reads its storage stock and its number already
     * counted in the cart.
     */
    private GoodsEXSkuDto exSku;
    private boolean inCart;
    private TextView footStorageText, footAuctionCountText;
    private Switch negativeStockSwitch;// 负库存开关
    private RelativeLayout negativeStockLayout;
    private TextView memberPriceText;// 会员价
    private TextView skuSelectMarkText;

    /**
     * Spec id to the set of that group's values. Elsewhere a group's index is its position in this
     * map's iteration order, which follows insertion order from `loadSpecs`. Values are swapped by
     * `put` on existing keys, so a group keeps its position.
     */
    private com.google.gson.internal.LinkedTreeMap<String, LinkedHashSet<SpecValInfo>> specMap = new com.google.gson.internal.LinkedTreeMap<>();
    /**
     * One entry per SKU, pairing the SKU with its spec value ids. It is filled lazily by
     * `buildSpecValDtos` only while empty, and `loadSpecs` clears it to force a rebuild.
     */
    private List<GoodsSpecValDto> specValDtos = new ArrayList<>();// sku规则集合
    /**
     * The value just tapped, set by `updateSelection`; `updateSpecClickableMulti` reads its id to
     * leave it out of the match criteria.
     */
    private SpecValInfo selectedSpecVal = null;// 当前选中的规格值
    private RecyclerView recyclerView;
    /**
     * Only written at confirm, from `maxStock`; page type 4 shows it in the footer when the spu
     * has no storage stock string.
     */
    private long selectedStock = 0;// 确认时的库存上限
    /**
     * Spu-level alliance stock parsed in `bindDialogViews`, shown in the page type 4 footer and
     * sent as `skuAuctionAmount` in the order payload.
     */
    private long totalStock = 0;// 总库存数量
    /**
     * Current quantity ceiling; the text watcher clamps typed input to it, and 9999 stands for
     * unlimited when negative stock orders or channel 1 apply.
     */
    private long maxStock;

    private int pageType = 0; // 页面类型，4 - EX商品
    private String sourceTag = ""; // 来源标签

    private OnCartUpdateListener cartUpdateListener;
    private OnCartItemChangeListener cartItemListener;
    private OnAddToCartListener addToCartListener;
    /**
     * Cart rows of the current channel, reloaded from the local database on every bind; page type
     * 3 searches it for a row with the same brand SKU id.
     */
    private List<CartItem> cartItems;

    private int channelType = 0;// 渠道类型
    private int negativeStoreOrder = 0;// 是否开通负库存 0-否 1-是
    private int acquirerType = 0;// 本地配置 storage_acquirerType

    /**
     * Queues an override for the negative stock flag. `loadStorageConfig` applies it on the next
     * `show` and then drops it, and it is still forced to 0 when the stored acquirer type is 0.
     */
    public void setPendingStoreOrder(int negativeStoreOrder) {
        this.pendingStoreOrder = negativeStoreOrder;
        this.pendingFlag = true;
    }

    /**
     * Holds the queued value from `setPendingStoreOrder` until `loadStorageConfig` consumes it.
     */
    private int pendingStoreOrder = 0;
    /**
     * True only between `setPendingStoreOrder` and the next `loadStorageConfig`.
     */
    private boolean pendingFlag = false;

    /**
     * A null argument makes confirm add a new row rather than edit one.
     */
    public void setCartItem(CartItem cartItem) {
        this.cartItem = cartItem;
    }

    public void setExSku(GoodsEXSkuDto exSku) {
        this.exSku = exSku;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setInCart(boolean inCart) {
        this.inCart = inCart;
    }

    public void setCartUpdateListener(OnCartUpdateListener listener) {
        this.cartUpdateListener = listener;
    }

    public void setCartItemListener(OnCartItemChangeListener listener) {
        this.cartItemListener = listener;
    }

    public void setAddToCartListener(OnAddToCartListener listener) {
        this.addToCartListener = listener;
    }

    /**
     * Pre-selects values from a JSON list of `SpecValInfo`. On null input or a parse failure the
     * selection becomes null, so `refreshSpecs` pre-selects nothing.
     */
    public void setSelectedSpecJson(String selectedSpecJson) {
        if (selectedSpecJson != null) {
            try {
                selectedSpecVals = JsonUtil.getInstance().fromJsonList(selectedSpecJson, SpecValInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                this.selectedSpecVals = null;
            }
        } else {
            this.selectedSpecVals = null;
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    // 更新最大可选数量
    private void updateMaxNum() {
        // Starts from the SKU's storage stock and, when the cart already holds that brand SKU id,
        // subtracts the quantity already there. For example, stock 10 with 3 in the cart gives 7.
        if (exSku != null) {
            maxStock = Integer.parseInt(exSku.getGoodsSkuDto().getStorageStock());
            //如果在购物车中，刷新库存
            if (CartManager.getInstance().getSkuItems() != null && CartManager.getInstance().getSkuItems().containsKey("" + exSku.getGoodsSkuDto().getBrandSkuId())) {
                GoodsEXSkuDto exSkuDto = (GoodsEXSkuDto) CartManager.getInstance().getSkuItems().get("" + exSku.getGoodsSkuDto().getBrandSkuId());
                maxStock = Integer.parseInt(exSku.getGoodsSkuDto().getStorageStock()) - exSkuDto.getNum();
            }
        } else {
            maxStock = 1;
        }
        // Room left under the stall's spu limit. For a limit of 10, a cart total of 7 and an
        // `exSku` number of 2 not yet in the cart, this gives 10 - 7 + 2 = 5.
        int surpolusStock = CartManager.getInstance().getStall().getSpuNum() - CartManager.getInstance().getTotalCount();
        if (!inCart && exSku != null) {
            surpolusStock += exSku.getNum();
        }
        // 判断是否选择了一组spu
        if (CartManager.getInstance().hasSpu()) {
            if (maxStock - surpolusStock <= 0) {
                maxStock = (int) (maxStock);
            } else {
                maxStock = surpolusStock;
            }
        }
        numController.setMaxNum(maxStock);
    }

    // 确认后的处理的保存操作
    private void onConfirm() {
        // 确认按钮处理事件
        if (selectedSpecVals == null) {
            ToastUtils2.showCenterToast(context, "请选择商品属性");
            return;
        }
        if (selectedSpecVals.size() == 0) {
            ToastUtils2.showCenterToast(context, "请选择商品属性");
            return;
        }
        // Placeholders written by `updateSelection` for groups left unchosen have a null value id,
        // so any unchosen group stops confirm here.
        boolean isAllSelected = true;
        for (SpecValInfo selectedSpecVal : selectedSpecVals) {
            if (selectedSpecVal.getSpecValId() == null) {
                isAllSelected = false;
                break;
            }
        }
        if (!isAllSelected) {
            ToastUtils2.showCenterToast(context, "请选择商品属性");
            return;
        }
        // A blank or non-numeric quantity is treated as 0 and rejected just below.
        int count;
        if (this.numController.getNumber() != null) {
            try {
                count = Integer.parseInt(this.numController.getNumber());
            } catch (NumberFormatException e) {
                count = 0;
            }
        } else {
            count = 0;
        }
        if (count == 0 || count == -1) {
            ToastUtils2.showCenterToast(context, "请选择商品数量");
            return;
        }
        // Saves the ceiling at confirm time; `updateStockView` shows it in the page type 4 footer.
        selectedStock = maxStock;
        List<String> specValIds = new ArrayList<>();
        for (SpecValInfo specValInfo : selectedSpecVals) {
            if (specValInfo.getSpecValId() != null) {
                specValIds.add(specValInfo.getSpecValId());
            }
        }
        // Takes the first SKU whose id list holds every chosen id. If none matches, `goodsSkuDto`
        // stays null and `addToCart` shows a no-such-goods toast instead of saving.
        GoodsSkuDto goodsSkuDto = null;
        for (int i = 0; i < specValDtos.size(); i++) {
            if (containsAll(specValDtos.get(i).getSpecValIds(), specValIds)) {
                goodsSkuDto = specValDtos.get(i).getGoodsSkuDto();
                break;
            }
        }
        addToCart(goodsSkuDto);
    }

    /**
     * 检测是否有库存
     */
    public boolean hasStock(String storage, String allianation) {
        try {
            if (Long.parseLong(storage) <= 0 && Long.parseLong(allianation) <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * After `refreshSpecs` reapplies the selection, goods with a single spec group get each
     * value's clickable flag set here. A value is clickable when negative stock orders are on,
     * when the channel is 1, or when some SKU containing it has stock. Multi-group goods get their
     * flags from `assignSpecValue` instead.
     */
    private void refreshSpecMap() {
        //整理数据
        refreshSpecs();
        //只有一组规格情况下,需要更新选中效果
        if (specMap.size() == 1) {
            buildSpecValDtos();
            LinkedHashSet<SpecValInfo> specValInfoLinkedHashSetFinal;
            for (Map.Entry<String, LinkedHashSet<SpecValInfo>> entry : specMap.entrySet()) {
                specValInfoLinkedHashSetFinal = new LinkedHashSet<>();
                for (SpecValInfo specValInfo : entry.getValue()) {// 第i个规格
                    boolean clickable = false;
                    // Starting as true makes the SKU scan below unable to disable the value.
                    if (negativeStoreOrder == 1 || channelType == 1) {
                        clickable = true;
                    }
                    for (GoodsSpecValDto specValDto : specValDtos) {// 判断其中有没有指定的值
                        if (specValDto.getSpecValIds().indexOf(specValInfo.getSpecValId()) != -1) {// 判断Skus中的规则集合中有没有可以加入的可以点击
                            //去掉无库存的SKU
                            if (hasStock(specValDto.getGoodsSkuDto().getStorageStock(), specValDto.getGoodsSkuDto().getAllianceStock())) {
                                clickable = true;
                                break;
                            }

                        }

                    }
                    specValInfo.setClicked(clickable);
                    specValInfoLinkedHashSetFinal.add(specValInfo);
                }
                // The key is already present, so only the value set is replaced and the group
                // keeps its place.
                specMap.put(entry.getKey(), specValInfoLinkedHashSetFinal);
            }
        }

    }

    /**
     * Order is ignored and `names` may be shorter; an empty `names` always matches. For example,
     * ["77","81"] contains ["81"], but ["77"] does not contain ["77","81"].
     */
    private boolean containsAll(List<String> specValIds, List<String> names) {
        for (int i = 0; i < names.size(); i++) {
            if (specValIds.indexOf(names.get(i)) == -1) {
                return false;
            }
        }
        return true;
    }


    /**
     * 加载规格
     */
    private void loadSpecs(GoodsSpuViewDto spuDto) {
        if (specMap != null) {
            specMap.clear();
        } else {
            specMap = new com.google.gson.internal.LinkedTreeMap<>();
        }

        if (specValDtos != null) {
            specValDtos.clear();
        } else {
            specValDtos = new ArrayList<>();
        }
        selectedSpecVal = null;
        // With no SKU list this stays an empty list, so `buildSpecValDtos` produces no rules and
        // nothing becomes clickable by stock.
        skuList = new ArrayList<>();
        if (spuDto.getGoodsSkuList() != null) {
            skuList = spuDto.getGoodsSkuList();

            LinkedHashSet<List<String>> specAll = new LinkedHashSet<>();// 规格名称+规格ID
            LinkedHashSet<List<String>> specValAll = new LinkedHashSet<>();// 规格值+规格值ID

            for (GoodsSkuDto skuDto : skuList) {
                List<GoodsPropValueDto> skuPropValues = skuDto.getSalePropValues();//当前sku关联的 规格属性
                for (GoodsPropValueDto goodsPropValueDto : skuPropValues) {
                    // Properties without spec values are skipped, as are those whose value id is
                    // "-1", so they never form a group.
                    if (ListUtils.isEmpty(goodsPropValueDto.getSpecValList())) {
                        continue;
                    }
                    if (goodsPropValueDto.getValueId().equals("-1")) {
                        continue;
                    }

                    for (SpecValInfo json : goodsPropValueDto.getSpecValList()) {
                        String specId = json.getSpecId();// 规格
                        String specName = json.getSpecName();
                        String specValId = json.getSpecValId();// 规格值
                        String specValName = json.getSpecValName();

                        // Lists compare element by element, so the same pair seen in many SKUs is
                        // stored once and groups keep first-seen order.
                        specAll.add(Arrays.asList(specId, specName));// 事例：9,颜色
                        specValAll.add(Arrays.asList(specId, specName, specValId, specValName));// 事例：9,颜色,77,深灰色
                    }
                }
            }
            // 每一组
            for (List<String> specGroup : specAll) {
                // 规格名称
                String specGroupId = specGroup.get(0);
                String specGroupName = specGroup.get(1);

                // 每一组规格名称包含的规格值
                LinkedHashSet<SpecValInfo> specVals = new LinkedHashSet<>();
                // Each group scans the whole tuple set, which keeps each group's values in the
                // order they were first seen across the SKUs.
                for (List<String> specVal : specValAll) {
                    // Only values whose spec id equals the group's id join that group.
                    String specId = specVal.get(0);
                    String specName = specVal.get(1);

                    String specValId = specVal.get(2);
                    String specValName = specVal.get(3);
                    if (Objects.equals(specGroupId, specId)) {
                        // Each value is a fresh object, so flags set on the SKU data's own
                        // `SpecValInfo` objects do not carry into `specMap`.
                        specVals.add(new SpecValInfo(specId, specName, specValId, specValName, false, true));
                    }
                }
                specMap.put(specGroupId, specVals);// 放入列表中
            }
        }
        // Reapplies any pre-selection and, for a single group, the stock-based clickable flags.
        refreshSpecMap();
    }

    /**
     * Routes the confirmed SKU by page type. Types 1 and 5 save a new cart row and refresh the
     * host activity's cart badge. Type 3 adds or edits a row in the local cart. Type 4 hands the
     * SKU and quantity to `addToCartListener`. Every other type opens order confirmation with a
     * one-item payload.
     */
    private void addToCart(GoodsSkuDto goodsSkuDto) {
        String number = numController.getNumber();//当前数量
        if (number.equals("")) {
            number = "1";
        }

        if (goodsSkuDto != null) {//当前sku不为空
            // The chosen values travel with the cart item as JSON, in the same positional order as
            // `selectedSpecVals`.
            String properties = JsonUtil.getInstance().toJson(selectedSpecVals);//spec转成json,包装 购物车对象 CartItem

            if (spu != null) {
                // Writes the spu's main picture into the SKU object itself when the SKU has none,
                // so later reads of this SKU see it too.
                if (goodsSkuDto.getMainPicUrl() == null) {
                    goodsSkuDto.setMainPicUrl(spu.getMainPicUrl());
                }
            }

            CartItem item = CartItemHelper.buildCartItemWithType(goodsSkuDto, properties, number, "", channelType, negativeStoreOrder);//配置当前购物车中的item
            if (pageType == 1 || pageType == 5) {
                CartItemHelper.saveCartItem(item, context, channelType);
                ToastUtils2.showCenterToast(this.context, "加入成功");
                if (context instanceof CommodityDetailsActivity) {
                    ((CommodityDetailsActivity) context).refreshCartCount();
                } else if (context instanceof CommodityMainActivity) {
                    ((CommodityMainActivity) context).updateCartBadge();
                }
            } else if (pageType == 3) {
                // Marks whether the cart already has a row with the same brand SKU id, and keeps
                // that row for its id.
                boolean isStockNum = false;
                CartItem currentItem = null;
                for (CartItem cart : cartItems) {
                    if (cart.getBrandSkuId().equals(item.getBrandSkuId())) {
                        isStockNum = true;
                        currentItem = cart;
                        break;
                    }
                }
                // While editing an existing row, a duplicate SKU returns early with a toast,
                // before the dismiss at the end, so the dialog stays open.
                if (this.cartItem != null) {
                    if (isStockNum) {
                        ToastUtils2.showCenterToast(this.context, "商品列表已经存在该商品了");
                        return;
                    }
                    // The item listener is told about the edit only when this update returns 1.
                    int ret = LocalDbHelper.updateCartItemFromSku(this.context, goodsSkuDto, this.cartItem, properties, number, channelType, sourceTag, negativeStoreOrder);
                    if (ret == 1) {
                        if (this.cartItemListener != null) {
                            this.cartItemListener.onCartItemChanged(this.cartItem);
                        }
                    }
                } else {
                    // A new pick of a SKU already in the cart copies the existing row's id onto
                    // the new item before saving it.
                    if (isStockNum) {
                        item.setId(currentItem.getId());
                        LocalDbHelper.saveCartItem(this.context, item);
                    } else {
                        CartItemHelper.saveCartItem(item, context, channelType);
                    }
                }
                // Runs after both the add and edit paths of page type 3, except the early
                // duplicate return.
                if (this.cartUpdateListener != null) {
                    this.cartUpdateListener.onCartUpdated();
                }
            } else if (pageType == 4) {
                // EX商品
                if (this.addToCartListener != null) {
                    this.addToCartListener.onAddToCart(goodsSkuDto, number);
                }
            } else {
                // The payload built by `buildConfirmJson` is passed as a string extra, and the
                // phone number extra is sent empty.
                String confirmedShoppingCartInfo = buildConfirmJson(item);
                Intent intent = new Intent(this.context, OrderConfirmActivity.class);
                intent.putExtra("conFirmedShoppingCartInfo", confirmedShoppingCartInfo);
                intent.putExtra("mobilePhone", "");
                this.context.startActivity(intent);
            }

            // 关闭对话框
            DialogUtils.dismissAlertDialog();
        } else {
            ToastUtils2.showCenterToast(context, "没有该商品");
        }
    }

    /**
     * For every SKU it records the spec value ids of its sale properties, skipping the same
     * properties that `loadSpecs` skips and dropping duplicate ids. For example, a SKU with color
     * 77 and size 81 yields ["77","81"]. It does nothing while the list is non-empty, so callers
     * can invoke it freely.
     */
    private void buildSpecValDtos() {
        if (specValDtos.size() == 0) {
            {
                for (GoodsSkuDto skuDto : skuList) {
                    GoodsSpecValDto specValDto = new GoodsSpecValDto();
                    List<String> specValIds = new ArrayList<>();//每一个sku下的属性值id集合
                    if (skuDto.getSalePropValues() != null && skuDto.getSalePropValues().size() != 0) {
                        for (GoodsPropValueDto saleValueDto : skuDto.getSalePropValues()) {
                            if (ListUtils.isEmpty(saleValueDto.getSpecValList())) {
                                continue;
                            }
                            if (saleValueDto.getValueId().equals("-1")) {
                                continue;
                            }
                            for (SpecValInfo specValInfo : saleValueDto.getSpecValList()) {
                                String specValId = specValInfo.getSpecValId();
                                // Keeps each id once per SKU even when several properties repeat
                                // it.
                                if (specValIds.size() != 0) {
                                    if (specValIds.indexOf(specValId) == -1) {
                                        specValIds.add(specValId);
                                    }
                                } else {
                                    specValIds.add(specValId);
                                }
                            }
                        }

                    }

                    specValDto.setSpecValIds(specValIds);
                    specValDto.setGoodsSkuDto(skuDto);
                    // 放入List中
                    specValDtos.add(specValDto);
                }
            }
        }
    }

    /**
     * The sum is price times count, for example 12.5 × 2 gives "25.0". If either value is -1 the
     * sum is "0".
     */
    private String buildConfirmJson(CartItem item) {
        // Returns null when no item is given; otherwise a Gson-serialized `BalanceInfo` whose
        // count and amount both equal the buy number.
        String confirmedShoppingCartInfo = null;
        if (item != null) {
            int buyNum = StringUtils.toInt(item.getBuyNum());
            double discountPrice = StringUtils.toDouble(item.getDiscountPrice());

            BalanceInfo balanceInfo = new BalanceInfo();
            List<Map<String, Object>> skuList = buildSkuMapList(item);
            balanceInfo.setSkuArr(skuList);
            balanceInfo.setNum(buyNum);
            balanceInfo.setAmount(buyNum);
            if (discountPrice != -1 && buyNum != -1) {
                balanceInfo.setSum(discountPrice * buyNum + "");
            } else {
                balanceInfo.setSum("0");
            }
            com.google.gson.Gson gson = new com.google.gson.Gson();
            confirmedShoppingCartInfo = gson.toJson(balanceInfo);
        }
        return confirmedShoppingCartInfo;
    }

    /**
     * 静态实例对象
     */
    public static GoodsChannelDialog instance;
    /**
     * SKUs of the spu last passed to `loadSpecs`; `buildSpecValDtos` reads it.
     */
    private List<GoodsSkuDto> skuList;

    /*
     * 获取Dialog实例对象
     * */
    public static GoodsChannelDialog getInstance() {
        if (instance == null) {
            instance = new GoodsChannelDialog();
        }
        return instance;
    }

    /**
     * Wraps the single cart item in a one-element list of maps. Item fields are copied as they
     * are, the buy number and SKU amount are turned into ints, and fixed status values mark the
     * row as valid, checked and confirmed.
     */
    private List<Map<String, Object>> buildSkuMapList(CartItem item) {
        List<Map<String, Object>> skuList = new ArrayList<>();

        if (item != null) {
            Map<String, Object> skuMap = new LinkedHashMap<>();
            skuMap.put("goodsChannels", item.getProperties());
            skuMap.put("buyNum", StringUtils.toInt(item.getBuyNum()));
            skuMap.put("skuAmount", StringUtils.toInt(item.getSkuAmount()));
            skuMap.put("comdName", item.getComdName());
            skuMap.put("suggestPrice", item.getSuggestPrice());
            skuMap.put("discountPrice", item.getDiscountPrice());
            skuMap.put("picUrl", item.getPicUrl());
            skuMap.put("brandSkuId", item.getBrandSkuId());
            skuMap.put("brandSpuId", item.getBrandSpuId());
            skuMap.put("merchantCode", item.getMerchantCode());
            skuMap.put("spuMerchantCode", item.getSpuMerchantCode());
            skuMap.put("valid", true);
            skuMap.put("setNumRed", "");
            // Uses the spu-wide alliance stock computed in `bindDialogViews`, not a per-SKU
            // figure.
            skuMap.put("skuAuctionAmount", totalStock);
            skuMap.put("discountLowest", 0);
            skuMap.put("checkStatus", "checked");
            skuMap.put("deleteStatus", "exist");
            skuMap.put("moveStatus", "middle");
            skuMap.put("selectedEditStatus", false);
            // The discount key is added only when the item has a discount; text that fails to
            // parse becomes 0.
            if (item.getDiscount() != null) {
                try {
                    skuMap.put("discountNumber", Double.parseDouble(item.getDiscount()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    skuMap.put("discountNumber", StringUtils.toDouble("0.00"));
                }

            }
            skuMap.put("index", 0);
            skuMap.put("confirmedStatus", "confirmed");
            skuMap.put("salePrice", item.getSalePrice());
            skuMap.put("assignType", item.getAssignType());
            skuList.add(skuMap);
        }
        return skuList;

    }

    /**
     * Handles two modes. A tap (`isCascade` false) rebuilds `selectedSpecVals` with one slot per
     * group, taken from the selected flags as they stood before the tap, then writes or blanks the
     * tapped group's slot. A cascade from `refreshSpecs` keeps the list and sets each value's
     * selected flag from whether its id appears in the list. The `value` argument is not read.
     */
    private void updateSelection(int groupIndex, int itemIndex, boolean isChecked, String value, boolean isCascade) {
        selectedSpecVal = null;
        if (selectedSpecVals == null) {//如果当前选择的sku属性为空
            selectedSpecVals = new ArrayList<>();//新建集合
        } else if (!isCascade) {
            selectedSpecVals.clear();//清空
        }
        int i = 0;
        for (Map.Entry<String, LinkedHashSet<SpecValInfo>> entry : specMap.entrySet()) {
            //获取旧选中规格
            SpecValInfo oldSelectedSpecVal = new SpecValInfo();
            boolean oldSelectFlag = false;
            LinkedHashSet<SpecValInfo> newSpecValInfoLinkedHashSet = new LinkedHashSet<>();
            int k = 0;
            for (SpecValInfo info : entry.getValue()) {//遍历规格值列表
                if (info.isSelect()) {//如果被选中
                    // Only the first selected value of a group is kept as its old selection.
                    if (!oldSelectFlag) {
                        oldSelectedSpecVal = info;//旧的选中的规格值记录下
                    }
                    oldSelectFlag = true;
                }
                // In the target group every value is cleared first and only the one at `itemIndex`
                // takes `isChecked`, so an index of -1 leaves that group with nothing selected.
                if (i == groupIndex) {//当前规格组的值需要更新
                    info.setSelect(false);//默认值为未选中
                    if (itemIndex == k) {//获取当前被点击的规格值
                        info.setSelect(isChecked);//记录规格值的选中状态
                        selectedSpecVal = info;//指定新的选中值
                    }
                }
                // With several groups every value is reset to clickable here; `assignSpecValue`
                // then recomputes the real flags.
                if (specMap.size() > 1) {
                    info.setClicked(true);//当前点击需要变成点击状态
                }
                // Cascade marks values only for groups whose index is below the list size, so a
                // shorter pre-selection list leaves later groups as they were.
                if (isCascade) {
                    if (i < selectedSpecVals.size()) {
                        boolean findNewSelected = false;
                        for (SpecValInfo specValInfo : selectedSpecVals) {
                            if (info.getSpecValId().equals(specValInfo.getSpecValId())) {
                                findNewSelected = true;
                                break;
                            }
                        }
                        info.setSelect(findNewSelected);
                    }
                }
                newSpecValInfoLinkedHashSet.add(info);
                k++;
            }
            if (!isCascade) {
                selectedSpecVals.add(oldSelectedSpecVal);//更新为当前最新的规格
            }
            specMap.put(entry.getKey(), newSpecValInfoLinkedHashSet);
            i++;
        }
        // A checked tap overwrites the slot at `groupIndex`, which exists after a non-cascade
        // rebuild because that produced one slot per group.
        if (isChecked) {// 添加
            if (selectedSpecVal != null) {
                selectedSpecVals.set(groupIndex, selectedSpecVal);
            }
        } else {// 删除
            // An unchecked tap searches the list for an entry with the tapped value's spec id and
            // value id. If one is found, it puts a placeholder into the tapped group's slot, which
            // `onConfirm` then treats as unchosen.
            if (selectedSpecVals.size() != 0) {
                int valIndex = -1;
                for (int j = 0; j < selectedSpecVals.size(); j++) {
                    SpecValInfo specValInfo = selectedSpecVals.get(j);

                    if (specValInfo != null && specValInfo.getSpecId() != null && specValInfo.getSpecValId() != null) {
                        if (selectedSpecVal != null && specValInfo.getSpecId().equals(selectedSpecVal.getSpecId()) && specValInfo.getSpecValId().equals(selectedSpecVal.getSpecValId())) {
                            valIndex = j;
                            break;
                        }
                    }
                }

                if (valIndex != -1) {
                    if (valIndex != selectedSpecVals.size()) {
                        selectedSpecVals.set(groupIndex, new SpecValInfo());
                    }
                }
            }
        }
    }

    /**
     * Adjusts stock texts per page type after the base texts are bound. Type 4 hides the spu and
     * store stock lines, shows the quantity footer and lists the chosen value names. Type 3 fills
     * texts from the edited cart row. Type 5 looks up the SKU matching the current choice and
     * shows its code and stock.
     */
    private void updateStockView(TextView spuTextView, LinearLayout layout, GoodsSpuDto spu) {
        if (pageType == 4) {
            goodsSpuText.setVisibility(View.INVISIBLE);
            storageStockText.setVisibility(View.GONE);
            spuTextView.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            if (selectedSpecVals != null && selectedSpecVals.size() != 0) {
                if (pageType == 4) {
                    updateMaxNum();
                    if (exSku != null && !inCart) {
                        numController.setNumText(exSku.getNum() + "");
                    }
                    if (exSku != null && exSku.getGoodsSkuDto() != null) {
                        String strRes = "";
                        List<GoodsPropValueDto> salePropValues = exSku.getGoodsSkuDto().getSalePropValues();
                        // The set removes repeated names and keeps their order; names are joined
                        // with ";", so two values become, for example, "Gray;XL".
                        LinkedHashSet<String> set = new LinkedHashSet<>();
                        for (GoodsPropValueDto goodsPropValueDto : salePropValues) {
                            if (goodsPropValueDto == null) {
                                continue;
                            }
                            List<SpecValInfo> specValList = goodsPropValueDto.getSpecValList();
                            if (specValList == null || specValList.size() == 0) {
                                continue;
                            }
                            for (SpecValInfo specValInfo : specValList) {
                                String specValName = specValInfo.getSpecValName();
                                set.add(specValName);
                            }
                        }
                        for (String name : set) {
                            if (StringUtils.isEmpty(strRes)) {
                                strRes = name;
                            } else {
                                strRes += ";" + name;
                            }
                        }
                        allianceStockText.setText(strRes);
                    } else {
                        allianceStockText.setText("请选择规格!");
                    }
                }
            } else {
                allianceStockText.setText("请选择规格!");
            }
        }
        // Without a cart row the footer prefers the spu's storage stock string and falls back to
        // `selectedStock`.
        if (pageType == 4) {//EX商品-底部库存显示
            if (cartItem == null) {
                if (spu != null && spu.getStorageStock() != null) {
                    footStorageText.setText("本店库存" + spu.getStorageStock());
                } else {
                    footStorageText.setText("本店库存" + selectedStock);
                }
                footAuctionCountText.setText("总仓库存" + totalStock);
            } else {
                if (cartItem.getSkuAmount() != null) {
                    footStorageText.setText("本店库存" + cartItem.getSkuAmount());
                    storageStockText.setText("本店库存 " + cartItem.getSkuAmount());
                }
                if (cartItem.getSkuAuctioinAmount() != null) {
                    footAuctionCountText.setText("总仓库存" + cartItem.getSkuAuctioinAmount());
                    allianceStockText.setText("其他可用库存 " + StringUtils.subtract(cartItem.getSkuAuctioinAmount(), cartItem.getSkuAmount()));
                }
            }
        }
        if (pageType == 3) {
            if (cartItem != null) {
                if (cartItem.getSkuAmount() != null) {
                    storageStockText.setText("本店库存 " + cartItem.getSkuAmount());
                }
                if (cartItem.getSkuAuctioinAmount() != null) {
                    allianceStockText.setText("其他可用库存 " + StringUtils.subtract(cartItem.getSkuAuctioinAmount(), cartItem.getSkuAmount()));
                }
            }
        }
        // Matching runs over every rule without stopping, so the last SKU whose id list holds all
        // chosen ids wins. An empty choice matches every SKU, and then the last SKU is taken.
        if (pageType == 5) {//供应商商品库存查询
            List<String> specValIds = new ArrayList<>();
            GoodsSpecValDto specValDtoNew = null;
            //刷新SKU
            buildSpecValDtos();
            if (selectedSpecVals != null) {
                for (SpecValInfo specValInfo : selectedSpecVals) {
                    if (specValInfo != null && specValInfo.getSpecValId() != null) {
                        specValIds.add(specValInfo.getSpecValId());
                    }

                }
            }

            for (GoodsSpecValDto specValDto : specValDtos) {
                if (containsAll(specValDto.getSpecValIds(), specValIds)) {
                    specValDtoNew = specValDto;
                }
            }

            if (specValDtoNew != null) {
                updateNumByStock(specValDtoNew.getGoodsSkuDto());
                goodsSpuText.setText(specValDtoNew.getGoodsSkuDto().getMerchantCode());
                //本店库存及其他可用库存
                storageStockText.setText("本店库存 " + specValDtoNew.getGoodsSkuDto().getStorageStock());
                // The choice depends on which count is larger. With alliance 10 and storage 4 the
                // subtraction branch is taken; with alliance 3 and storage 4 the raw "3" is shown.
                allianceStockText.setText("其他可用库存 " + (StringUtils.toInt(specValDtoNew.getGoodsSkuDto().getAllianceStock()) >= StringUtils.toInt(specValDtoNew.getGoodsSkuDto().getStorageStock()) ? StringUtils.subtract(specValDtoNew.getGoodsSkuDto().getAllianceStock(), specValDtoNew.getGoodsSkuDto().getStorageStock()) + "" : specValDtoNew.getGoodsSkuDto().getAllianceStock()));
            }
        }
    }

    /**
     * Reads the acquirer type and negative stock flag from preferences and applies a pending
     * override once. It turns negative stock off whenever the acquirer type ends up 0, which page
     * type 4 forces. It must run before `loadSpecs` because clickability reads
     * `negativeStoreOrder`.
     */
    private void loadStorageConfig(Context context) {
        acquirerType = (Integer) PreferenceUtils.get(context, "storage_acquirerType", 0);
        // 负库存
        negativeStoreOrder = (Integer) PreferenceUtils.get(context, "storage_negativeStoreOrder", 0);
        // The override replaces the stored value only when `setPendingStoreOrder` ran since the
        // last show.
        negativeStoreOrder = pendingFlag ? pendingStoreOrder : negativeStoreOrder;

        // EX商品不启用取货类型
        if (pageType == 4) {
            acquirerType = 0;
        }
        if (acquirerType == 0) {
            negativeStoreOrder = 0;
        }
        // Clearing here makes the override apply to a single `show` only.
        pendingFlag = false;

    }


    //刷新整理数据
    private void refreshSpecs() {
        int itemIndex = -1;//临时记录选中值的索引值

        // 默认选中了以前缓存的具体的值
        int keyLastIndex = specMap.size() - 1;
        int lastIndex = 0;
        for (Map.Entry<String, LinkedHashSet<SpecValInfo>> entry : specMap.entrySet()) {
            // Only the last group is scanned for the index; earlier groups get their flags from
            // the cascade branch of `updateSelection`.
            if (lastIndex == keyLastIndex && selectedSpecVals != null) {
                int j = 0;
                for (SpecValInfo key : entry.getValue()) {//遍历规格组关联的规格值列表
                    for (int i = 0; i < selectedSpecVals.size(); i++) {//判断当前是否被选中
                        if (key.getSpecValId().equals(selectedSpecVals.get(i).getSpecValId())) {
                            itemIndex = j;
                            break;
                        }
                    }
                    j++;
                }
            }
            lastIndex++;
        }
        assignSpecValue(keyLastIndex, itemIndex, true, "", true);//将该规格组，对应索引值的规格，改为选中状态
        if (adapter != null) adapter.setSpecGroups(specMap);
        // 满足条件显示当前选中状态
        if (numController != null) updateSelectedInfo();
    }

    /**
     * Binds views and fills initial price, member price, name, code and stock texts. It sets up
     * the quantity stepper and, when the acquirer type is 1, the negative stock switch. It also
     * loads the channel's cart rows and ends by letting `updateStockView` override texts per page
     * type.
     */
    private void bindDialogViews(Context context, View body, GoodsSpuViewDto spuDto) {
        GoodsSpuDto spuNew = spuDto.getGoodsSpu();
        boolean hasStock = true;

        if (spuNew != null) {
            this.spu = spuDto.getGoodsSpu();
            // No stock is assumed only for channel 0 when the storage stock is "0" or empty and
            // the alliance stock is "0" or empty. For example, "0" and "5" still counts as having
            // stock.
            hasStock = channelType != 0 || spu.getStorageStock() == null || !(spu.getStorageStock().equals("0") || TextUtils.isEmpty(spu.getStorageStock())) || !("0".equals(spu.getAllianceStock()) || TextUtils.isEmpty(spu.getAllianceStock()));
            try {
                // A missing alliance stock gives 0, and any failure while converting also leaves
                // 0.
                totalStock = spu.getAllianceStock() != null ? StringUtils.toInt(spu.getAllianceStock()) : 0;

            } catch (Exception ex) {
                totalStock = 0;
            }
        } else {
            totalStock = 0;
        }


        View img_close = body.findViewById(R.id.detail_close);
        goodsImage = body.findViewById(R.id.img_good);
        salePriceText = body.findViewById(R.id.txt_sale_price);
        memberPriceText = body.findViewById(R.id.dcc_tv_member_price);// 会员价
        goodsNameText = body.findViewById(R.id.txt_goods_name);

        goodsSpuText = body.findViewById(R.id.txt_goods_spu);
        storageStockText = body.findViewById(R.id.storageStock_tv);// 店库存
        allianceStockText = body.findViewById(R.id.allianceStock_tv);// 其他可用库存
        TextView certainText = body.findViewById(R.id.detail_certain);
        TextView spuTextView = body.findViewById(R.id.txt_goods_spu_key);
        skuSelectMarkText = body.findViewById(R.id.skuSelect_mark);
        negativeStockLayout = body.findViewById(R.id.negativeStockLayout);
        negativeStockSwitch = body.findViewById(R.id.negativeStock);
        recyclerView = body.findViewById(R.id.recyclerView);
        numController = body.findViewById(R.id.foot_num_controller);// 公共数量加减
        LinearLayout layout = body.findViewById(R.id.foot_num_ck);
        footStorageText = body.findViewById(R.id.foot_storage);
        footAuctionCountText = body.findViewById(R.id.foot_auction_count);


        // The first ceiling is the edited row's stored amount when present, otherwise whatever
        // `maxStock` holds from earlier work; negative stock raises it to 9999.
        double number;
        if (cartItem != null && cartItem.getSkuAuctioinAmount() != null) {
            number = Double.parseDouble(cartItem.getSkuAuctioinAmount());
        } else {
            number = maxStock;
        }
        if (negativeStoreOrder == 1) number = 9999;
        numController.setMaxNum(number);

        // The starting number is the edited row's buy number, or "0" for a fresh pick, while the
        // minimum is 1.
        numController.setNumText(cartItem != null && cartItem.getBuyNum() != null ? cartItem.getBuyNum() : "0");
        numController.setMinNum(1);
        numController.addTextWatcher(textWatcher);
        certainText.setOnClickListener(this);
        img_close.setOnClickListener(this);

        numController.setOnFocusChangeListener(this);
        numController.setOnTextChangedCallback(this);

        // Without stock the stepper is pinned to 0 with both buttons off.
        if (!hasStock) {
            numController.setMaxNum(0);
            numController.setMinNum(0);
            numController.setAddEnable(false);
            numController.setSubEnable(false);
        }

        if (pageType == 4) {
            skuSelectMarkText.setVisibility(View.VISIBLE);
        } else {
            skuSelectMarkText.setVisibility(View.GONE);
        }


        if (spu != null) {
            // 商品图片 按照优先级【详情图片、列表主图、默认图】
            List<GoodsImgDto> picList = spuDto.getMainPicList();
            String picUrl = "";
            // The first detail picture wins, then the spu's main picture; an empty result shows
            // the default image.
            if (picList != null && picList.size() != 0 && picList.get(0).getImgUrl() != null) {
                picUrl = picList.get(0).getImgUrl();
            } else if (spu.getMainPicUrl() != null) {
                picUrl = spu.getMainPicUrl();
            }
            if (!StringUtils.isEmpty(picUrl)) {
                ImageLoader.loadUrlCrossFadeSized(context, picUrl, goodsImage, R.mipmap.default_image, R.mipmap.default_image);

            } else {
                goodsImage.setImageResource(R.mipmap.default_image);
            }
            // 现价
            if (spu.getSalePrice() != null) {
                // Price falls back from the spu sale price to its suggest price, then to the first
                // SKU's sale price.
                salePriceText.setText(spu.getSalePrice().getAmount() + "");
            } else if (spu.getSuggestPrice() != null) {
                salePriceText.setText(spu.getSuggestPrice().getAmount() + "");
            } else if (spuDto != null && !ListUtils.isEmpty(spuDto.getGoodsSkuList()) && spuDto.getGoodsSkuList().get(0).getSalePrice() != null) {
                salePriceText.setText(spuDto.getGoodsSkuList().get(0).getSalePrice().getAmount() + "");
            }

            // -1 means no member price, which hides the line. Otherwise the double is formatted
            // with %s, so 12.0 shows as "¥12.0起".
            double memberPriceDouble = -1;
            if (spu.getMinMemberPrice() != null) {
                memberPriceDouble = spu.getMinMemberPrice().getAmount();
            }
            String memberPriceStr = "";
            if (memberPriceDouble != -1) {
                memberPriceStr = String.format("¥%s起", memberPriceDouble);
            }
            if (TextUtils.isEmpty(memberPriceStr)) {
                memberPriceText.setVisibility(View.GONE);
            } else {
                memberPriceText.setVisibility(View.VISIBLE);
                memberPriceText.setText(String.format("会员价：%s", memberPriceStr));
            }
            // 商品名称
            goodsNameText.setText(spu.getTitle());
            // SPU
            goodsSpuText.setText(spu.getMerchantCode());
            // 本店库存 + 其他可用库存(可用库存-本店库存)
            storageStockText.setText("本店库存 " + spu.getStorageStock());
            allianceStockText.setText("其他可用库存 " + (StringUtils.toInt(spu.getAllianceStock()) >= StringUtils.toInt(spu.getStorageStock()) ? StringUtils.subtract(spu.getAllianceStock(), spu.getStorageStock()) + "" : spu.getAllianceStock()));
        }
        if (channelType == 1) {// 不显示库存
            storageStockText.setVisibility(View.INVISIBLE);
            allianceStockText.setVisibility(View.INVISIBLE);
        }

        // 查询购物车数据
        cartItems = LocalDbHelper.queryCartItems(this.context, channelType);

        // Runs after the base texts so its page-type-specific texts replace them.
        updateStockView(spuTextView, layout, spu);

        // Toggling negative stock changes which values count as available. Turning it off also
        // drops the current choice, and `loadSpecs` then rebuilds the groups, with `refreshSpecs`
        // pushing them to the already attached adapter.
        if (acquirerType == 1) {
            negativeStockLayout.setVisibility(View.VISIBLE);
            negativeStockSwitch.setChecked(negativeStoreOrder == 1);
            // 负库存切换监听
            negativeStockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        negativeStoreOrder = 1;
                    } else {
                        negativeStoreOrder = 0;
                        //清空选中的属性
                        selectedSpecVals = null;
                    }
                    //刷新数据
                    loadSpecs(spuDto);
                }
            });
        } else {
            negativeStockLayout.setVisibility(View.GONE);
        }

    }

    @SuppressLint("InflateParams")
    public void show(Context context, GoodsSpuViewDto spuDto) {
        this.context = context;
        View body = LayoutInflater.from(context).inflate(R.layout.dialog_channel_collection, null);
        loadStorageConfig(context);
        loadSpecs(spuDto);
        bindDialogViews(context, body, spuDto);

        // 展示List
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The adapter receives the same map object that later steps replace values in, and those
        // steps also push it again through `setSpecGroups`.
        if (specMap != null) {
            adapter = new SpecPropertyAdapter(context, specMap);
            adapter.setOnChildChangedListener(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        if (!((Activity) context).isFinishing()) {
            DialogUtils.showFullScreenDialog(context, body);
        }
    }

    @Override
    public void onTextUpdated(View view, String text) {
        try {
            double count = Double.parseDouble(text);
            numController.setNumText("" + (int) count);
        } catch (Exception ex) {
            numController.setNumText(text);
        }
    }

    /**
     * Applies a selection change, makes sure the SKU rules exist, then recomputes clickable flags.
     * This happens only when `selectedSpecVals` has exactly one slot per group. A single group
     * just moves the selected flag to `pos`. With several groups, each group with a chosen value
     * goes to `updateSpecClickableMulti` and the others go to `updateSpecClickable`.
     */
    private void assignSpecValue(int position, int pos, boolean isChecked, String name, boolean isCascade) {
        updateSelection(position, pos, isChecked, name, isCascade);

        buildSpecValDtos();

        // One flag per slot: true when that group has a real value id.
        List<Boolean> flags = new ArrayList<>();
        for (SpecValInfo specValInfo : selectedSpecVals) {
            flags.add(specValInfo != null && specValInfo.getSpecValId() != null);
        }

        // 过滤不满足条件的
        if (specMap.size() == flags.size()) {
            int groupSize = 0;
            for (Map.Entry<String, LinkedHashSet<SpecValInfo>> entry : specMap.entrySet()) {
                if (specMap.size() <= 1) {// 只有一个规格
                    LinkedHashSet<SpecValInfo> specValInfoLinkedHashSetFinal = new LinkedHashSet<>();
                    int k = 0;
                    for (SpecValInfo i : entry.getValue()) {
                        i.setSelect(false);// SpecValInfo是否选中
                        if (pos == k) {
                            i.setSelect(isChecked);// SpecValInfo是否选中
                        }
                        specValInfoLinkedHashSetFinal.add(i);
                        k++;
                    }
                    specMap.put(entry.getKey(), specValInfoLinkedHashSetFinal);
                } else {// 有两个/以上规格
                    if (flags.get(groupSize)) {// 有选中的规格值
                        updateSpecClickableMulti(position, pos, isChecked, groupSize, entry);
                    } else {
                        updateSpecClickable(position, pos, isChecked, groupSize, entry);
                    }
                    groupSize++;
                }
            }
        }
    }

    /**
     * 更新未选中规格组的可点击状态
     */
    private void updateSpecClickable(int position, int pos, boolean isChecked, int groupPos, Map.Entry<String, LinkedHashSet<SpecValInfo>> entry) {
        LinkedHashSet<SpecValInfo> specValInfoLinkedHashSetFinal = new LinkedHashSet<>();

        boolean clickable;
        final List<String> selectedSpecValNames = new ArrayList<>();// 选中规格值ID
        for (SpecValInfo info : entry.getValue()) {// 第i个规格
            clickable = false;// 是否可点击
            selectedSpecValNames.clear();

            // 已选中的规格值ID
            for (SpecValInfo specVal : selectedSpecVals) {
                if (specVal != null && specVal.getSpecValId() != null) {
                    selectedSpecValNames.add(specVal.getSpecValId());
                }
            }
            if (selectedSpecValNames.size() != 0 && info.getSpecValId() != null) {//当前选择的属性大于0且当前的属性不为空
                selectedSpecValNames.add(info.getSpecValId());
            }

            if (specValDtos.size() != 0) {// 循环sku过滤数据
                for (GoodsSpecValDto specValDto : specValDtos) {
                    if (selectedSpecValNames.size() == 0) {
                        clickable = true;
                        break;
                    }
                    if (containsAll(specValDto.getSpecValIds(), selectedSpecValNames)) {// 判断Skus中的规则集合中有没有可以加入的可以点击
                        // 未开通负库存且渠道类型为0时，需有库存
                        if (negativeStoreOrder != 0 || channelType != 0 || hasStock(specValDto.getGoodsSkuDto().getStorageStock(), specValDto.getGoodsSkuDto().getAllianceStock())) {
                            clickable = true;
                            break;
                        }
                    }
                }
            }
            // 是否能够点击
            info.setClicked(clickable);
            specValInfoLinkedHashSetFinal.add(info);
        }

        specMap.put(entry.getKey(), specValInfoLinkedHashSetFinal);
    }

    /**
     * 更新选中的信息
     */
    private void updateSelectedInfo() {
        List<String> selectedSpecValNames = new ArrayList<>();// 选中规格值ID
        String selectedInfoStr = "";
        // 选中规则集合
        for (SpecValInfo specVal : selectedSpecVals) {
            if (specVal != null && specVal.getSpecValId() != null) {
                selectedSpecValNames.add(specVal.getSpecValId());
                if (StringUtils.isEmpty(selectedInfoStr)) {
                    selectedInfoStr = "已选：" + specVal.getSpecValName();
                } else {
                    selectedInfoStr = selectedInfoStr + "," + specVal.getSpecValName();
                }
            }
        }
        int storageCount = 0;
        int allianceCount = 0;
        int auctionCount = 0;
        List<GoodsSkuDto> storageGoodsSkuDtoList = new ArrayList<>();
        GoodsSkuDto alianceGoodsSkuDto = null;
        if (selectedSpecValNames.size() != 0) {
            for (int i = 0; i < specValDtos.size(); i++) {
                if (containsAll(specValDtos.get(i).getSpecValIds(), selectedSpecValNames)) {// 判断Skus中的规则集合中有没有可以加入的可以点击
                    if (negativeStoreOrder != 0 || channelType != 0) {
                        alianceGoodsSkuDto = specValDtos.get(i).getGoodsSkuDto();
                        storageGoodsSkuDtoList.add(alianceGoodsSkuDto);
                    } else {
                        boolean hasStock = hasStock(specValDtos.get(i).getGoodsSkuDto().getStorageStock(), specValDtos.get(i).getGoodsSkuDto().getAllianceStock());
                        if (hasStock) {
                            alianceGoodsSkuDto = specValDtos.get(i).getGoodsSkuDto();
                            storageGoodsSkuDtoList.add(alianceGoodsSkuDto);
                        }
                    }
                }
            }
        } else {
            // With nothing chosen the spu-level stock and price are shown instead of SKU sums.
            if (spu != null) {
                // 本店库存 + 其他可用库存(可用库存-本店库存)
                storageStockText.setText("本店库存 " + spu.getStorageStock());

                if (pageType == 4) {
                    allianceStockText.setText("请选择规格!");
                } else {
                    allianceStockText.setText("其他可用库存 " + (StringUtils.toInt(spu.getAllianceStock()) >= StringUtils.toInt(spu.getStorageStock()) ? StringUtils.subtract(spu.getAllianceStock(), spu.getStorageStock()) + "" : spu.getAllianceStock()));
                }
                if (spu.getSalePrice() != null) {
                    salePriceText.setText(spu.getSalePrice().getAmount() + "");
                }
            }
        }
        // 更新数据
        if (!ListUtils.isEmpty(storageGoodsSkuDtoList)) {
            for (GoodsSkuDto goodsSkuDto : storageGoodsSkuDtoList) {
                storageCount = storageCount + StringUtils.toInt(goodsSkuDto.getStorageStock());
                allianceCount = allianceCount + StringUtils.toInt(goodsSkuDto.getAllianceStock());
            }
            // 总仓库存
            auctionCount = allianceCount;
            // 其他库存(总库存-本店库存)
            allianceCount = allianceCount - storageCount;
        }
        // When no SKU matches, the quantity, picture and title are left as they were.
        if (alianceGoodsSkuDto != null) {

            updateNumByStock(alianceGoodsSkuDto);

            if (alianceGoodsSkuDto.getMainPicUrl() != null) {
                ImageLoader.loadUrlCrossFadeSized(context, alianceGoodsSkuDto.getMainPicUrl(), goodsImage, R.mipmap.default_image, R.mipmap.default_image);
            }
            goodsNameText.setText(alianceGoodsSkuDto.getTitle());

            if (pageType == 4) {
                if (!StringUtils.isEmpty(selectedInfoStr)) {
                    allianceStockText.setText(selectedInfoStr);
                } else {
                    allianceStockText.setText("请选择规格!");
                }
                footStorageText.setText("本店库存" + storageCount + "件");
                if (allianceCount >= 0) {
                    footAuctionCountText.setText("其他库存" + allianceCount + "件");
                } else {
                    footAuctionCountText.setText("其他库存" + auctionCount + "件");
                }
            } else {
                // 本店库存 + 其他库存
                storageStockText.setText("本店库存 " + storageCount);
                if (allianceCount >= 0) {
                    allianceStockText.setText("其他库存" + allianceCount + "件");
                } else {
                    allianceStockText.setText("其他库存" + auctionCount + "件");
                }
            }
            if (alianceGoodsSkuDto.getSalePrice() != null) {
                salePriceText.setText(alianceGoodsSkuDto.getSalePrice().getAmount() + "");
            } else if (alianceGoodsSkuDto.getSuggestPrice() != null) {
                salePriceText.setText(alianceGoodsSkuDto.getSuggestPrice().getAmount() + "");
            }
        }
    }

    /**
     * Sets the stepper from one SKU. A null SKU pins it at 0. Otherwise the ceiling is the SKU's
     * alliance stock, or 9999 when negative stock or channel 1 applies, and an unparseable stock
     * gives 0. The number is then reset to 1, or 0 without stock, replacing whatever was typed.
     */
    private void updateNumByStock(GoodsSkuDto alianceGoodsSkuDto) {
        if (alianceGoodsSkuDto == null) {
            numController.setNumText("0");
            numController.setMaxNum(0);
            numController.setMinNum(0);
            numController.setAddEnable(false);
            numController.setSubEnable(false);
            return;
        } else {
            try {
                if (negativeStoreOrder == 1 || channelType == 1) {
                    maxStock = 9999;
                } else {
                    maxStock = Long.parseLong(alianceGoodsSkuDto.getAllianceStock());
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                maxStock = 0;
            }
        }

        numController.setNumText(maxStock > 0 ? "1" : "0");
        numController.setMaxNum(maxStock);
        numController.setMinNum(maxStock > 0 ? 1 : 0);
        numController.setAddEnable(maxStock > 0);
        numController.setSubEnable(maxStock > 0);
    }

    /**
     * 更新已选中规格组的可点击状态
     */
    private void updateSpecClickableMulti(int position, int pos, boolean isChecked, int groupPos, Map.Entry<String, LinkedHashSet<SpecValInfo>> entry) {
        LinkedHashSet<SpecValInfo> specValInfoLinkedHashSetFinal;
        boolean clickable;
        List<String> selectedSpecValNames = new ArrayList<>();// 选中规格值ID
        // 当前规格组的所有规格值ID
        List<String> groupSpecValIds = new ArrayList<>();
        List<String> groupSpecValIdsCopy;
        specValInfoLinkedHashSetFinal = new LinkedHashSet<>();

        // 当前点击的规格值ID
        String oldSelectSpecValId = "";
        if (selectedSpecVal != null && selectedSpecVal.getSpecValId() != null) {
            oldSelectSpecValId = selectedSpecVal.getSpecValId();
        }
        for (SpecValInfo entryListInfo : entry.getValue()) {
            if (entryListInfo.getSpecValId() != null) {
                groupSpecValIds.add(entryListInfo.getSpecValId());
            }
        }


        for (SpecValInfo info : entry.getValue()) {// 第i个规格
            clickable = false;// 是否可点击
            selectedSpecValNames.clear();
            groupSpecValIdsCopy = new ArrayList<>(groupSpecValIds);

            // 已选中的规格值ID
            for (SpecValInfo specVal : selectedSpecVals) {
                if (specVal != null && specVal.getSpecValId() != null) {
                    selectedSpecValNames.add(specVal.getSpecValId());
                }
            }

            // For example, with colors {77,78}, sizes {81,82} and [77,81] chosen, a tap on 81
            // removes 81 here in the size group, so size 82 is tested as [77,82].
            if (selectedSpecValNames.size() != 0 && selectedSpecValNames.indexOf(oldSelectSpecValId) != -1) {
                if (position == groupPos) {
                    if (specMap.size() > 1) {
                        selectedSpecValNames.remove(oldSelectSpecValId);
                    }
                }
            }

            // In the same example the color group drops its own 77, so color 78 is tested against
            // [81,78].
            if (position != groupPos) {// 非当前点击的规格组，移除本组中已选中的值
                if (selectedSpecValNames.size() != 0) {//当前选择的属性大于0
                    String str = "";
                    for (String name1 : groupSpecValIdsCopy) {
                        for (String name : selectedSpecValNames) {
                            if (name1.equals(name)) {
                                str = name;
                                break;
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(str)) {
                        selectedSpecValNames.remove(str);
                    }
                }
            }
            String specValId = info.getSpecValId();
            if (selectedSpecValNames.size() != 0 && selectedSpecValNames.indexOf(specValId) == -1) {
                // 已选值与当前值不属于同一组时，加上当前值作为匹配条件
                boolean addCurrent = true;
                for (String sp : selectedSpecValNames) {
                    final List<String> statuses = new ArrayList<>();
                    statuses.add(sp);
                    statuses.add(specValId);
                    // Passes when both ids are in this group, meaning the current value would
                    // replace a same-group criterion rather than be combined with it.
                    if (containsAll(groupSpecValIdsCopy, statuses)) {
                        addCurrent = false;
                        break;
                    }
                }
                if (addCurrent) {
                    selectedSpecValNames.add(specValId);
                }
            }

            // On an uncheck, the nearest real choice at or before the tapped group's slot is also
            // removed from the criteria.
            if (!isChecked) {// 取消选中时，排除之前组中的选中值
                String oldSelectedId = "";
                if (position > 0) {
                    for (int i = position; i < selectedSpecVals.size() && i >= 0; i--) {
                        if (selectedSpecVals.get(i).getSpecValId() != null) {
                            oldSelectedId = selectedSpecVals.get(i).getSpecValId();
                            break;
                        }
                    }
                }
                if (selectedSpecValNames.size() != 0 && selectedSpecValNames.indexOf(oldSelectedId) != -1) {
                    selectedSpecValNames.remove(oldSelectedId);
                }
            }

            if (specValDtos.size() != 0) {// 循环sku过滤数据
                for (GoodsSpecValDto specValDto : specValDtos) {
                    if (selectedSpecValNames.size() == 0) {
                        clickable = true;
                        break;
                    }
                    if (containsAll(specValDto.getSpecValIds(), selectedSpecValNames)) {// 判断Skus中的规则集合中有没有可以加入的可以点击
                        // 未开通负库存且渠道类型为0时，需有库存
                        if (negativeStoreOrder != 0 || channelType != 0 || hasStock(specValDto.getGoodsSkuDto().getStorageStock(), specValDto.getGoodsSkuDto().getAllianceStock())) {
                            clickable = true;
                            break;
                        }
                    }
                }
            }

            // 是否能够点击
            info.setClicked(clickable);
            specValInfoLinkedHashSetFinal.add(info);
        }

        specMap.put(entry.getKey(), specValInfoLinkedHashSetFinal);
    }


    @Override
    public void onChildChanged(int groupPosition, int pos, boolean isChecked, String checkedName) {
        Log.d("GoodsChannelDialogApi", "position==" + groupPosition + "  pos=" + pos + "   isChecked=" + isChecked + "   value=" + checkedName);

        assignSpecValue(groupPosition, pos, isChecked, checkedName, false);

        if (numController != null) {
            updateSelectedInfo();
        }
        if (adapter != null) {
            adapter.setSpecGroups(specMap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_close: {
                DialogUtils.dismissAlertDialog();
            }
            break;
            case R.id.detail_certain: {
                onConfirm();
            }
            break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
            if (((EditText) v).getText().toString().trim().equals("")) {
                numController.setNumText("1");
            }
        }
    }


    /**
     * Checks each edit of the quantity text. Text with a leading zero is rewritten as its number
     * with a floor of 1, so "05" becomes "5" and "0" becomes "1". A value above `maxStock` is cut
     * to it unless the ceiling is 0. Any other value updates the stepper buttons. Each rewrite
     * fires the watcher again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String num = s.toString();
            if (!num.trim().equals("")) {
                long val = StringUtils.toInt(num);
                if (Pattern.matches("^0[0-9]*", num)) {
                    if (val < 1) val = 1;
                    numController.setNumText(String.valueOf(val));
                } else if (val > maxStock) {
                    //不能大于最大库存
                    if (maxStock != 0) {
                        numController.setNumText(String.valueOf(maxStock));
                    }
                } else {
                    numController.setControllEnable(val);
                }
            }


        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // 重置
    public void reset() {
        if (selectedSpecVals != null) {
            selectedSpecVals.clear();
            this.selectedSpecVals = null;
        }
        if (specValDtos != null) {
            specValDtos.clear();
            this.specValDtos = null;
        }
        if (cartItem != null) {
            this.cartItem = null;
        }
        if (specMap != null) {
            specMap.clear();
            this.specMap = null;
        }
        this.context = null;
        this.adapter = null;
        this.recyclerView = null;
        this.goodsImage = null;
        this.salePriceText = null;
        this.goodsNameText = null;
        this.goodsSpuText = null;
        this.storageStockText = null;
        this.allianceStockText = null;
        this.numController = null;
        this.footStorageText = null;
        this.footAuctionCountText = null;
        this.negativeStockSwitch = null;
        this.negativeStockLayout = null;
        this.memberPriceText = null;
        this.skuSelectMarkText = null;
        System.gc();
    }


    /**
     * Notified after a page type 3 confirm, whether a row was added or edited.
     */
    public interface OnCartUpdateListener {
        void onCartUpdated();
    }

    /**
     * Receives the edited row only when the database update in `addToCart` returns 1.
     */
    public interface OnCartItemChangeListener {
        void onCartItemChanged(CartItem cartItem);
    }

    /**
     * Used only for page type 4, with the matched SKU and the quantity text, where a blank
     * quantity has become "1".
     */
    public interface OnAddToCartListener {
        void onAddToCart(GoodsSkuDto goodsSkuDto, String number);
    }
}
