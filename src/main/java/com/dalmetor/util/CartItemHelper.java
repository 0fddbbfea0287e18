/*
 * Turns goods data into CartItem rows and keeps them in a local greenDAO table, where fromType
 * separates independent cart lists. addToCart drives the usual flow. It reads the local items for
 * fromType and looks first for an item that already lists the scanned unique code, then for one
 * with the same brand SKU. It then either raises that item's buy count through LocalDbHelper or
 * builds a new item with buildCartItemWithType and stores it with saveCartItem. Stock limits apply
 * only when assignType and fromType are both 0, and counts, prices and stock figures are all kept
 * as strings.
 */
package com.dalmetor.util;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.AbstractDao;
import android.content.Context;

import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.comm.entity.CarValidInfo;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.greendao.CartItemDao;
import com.dalmetor.comm.entity.greendao.Session;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CartItemHelper {

    /**
     * Inserts the item, or merges it into an existing row for the same fromType; with a null item
     * nothing happens.
     */
    public static void saveCartItem(CartItem cartItem, Context context, int fromType) {
        AbstractDao cartItemDao = Session.getInstance(context).getCartItemDao();
        if (cartItem != null) {
            CartItem preViewCartItem;
            // Rows are matched by database id when the item has one, otherwise by brand SKU id;
            // unique() expects at most one match.
            if(cartItem.getId()!=null) {
                QueryBuilder preViewItemQuery = cartItemDao.queryBuilder();
                preViewItemQuery.where(CartItemDao.Properties.Id.eq(cartItem.getId())
                        , CartItemDao.Properties.FromType.eq(fromType));
                preViewCartItem = (CartItem) preViewItemQuery.unique();
            }else {
                QueryBuilder preViewItemQuery = cartItemDao.queryBuilder();
                preViewItemQuery.where(CartItemDao.Properties.BrandSkuId.eq(cartItem.getBrandSkuId())
                        , CartItemDao.Properties.FromType.eq(fromType));
                preViewCartItem = (CartItem) preViewItemQuery.unique();
            }
            if (preViewCartItem != null) {
                // On a match only the buy count (combined through StringUtils.add), fromType and
                // assignType change; prices, codes and other fields of the incoming item are not
                // copied.
                preViewCartItem.setBuyNum(StringUtils.add(preViewCartItem.getBuyNum(), cartItem.getBuyNum()) + "");
                preViewCartItem.setFromType(fromType);
                preViewCartItem.setAssignType(cartItem.getAssignType());
                cartItemDao.update(preViewCartItem);
            } else {
                cartItemDao.insert(cartItem);
            }
        }
    }

    /**
     * Builds an unsaved item with no id and no assignType, copying stock, title, prices and
     * merchant codes from the SKU and marking it valid.
     */
    public static CartItem buildCartItem(GoodsSkuDto goodsDetailed, String properties
            , String num, String uniqueCodes, int fromType) {
        CartItem cartItem = new CartItem();
        cartItem.setProperties(properties);
        cartItem.setBuyNum(num);
        cartItem.setSkuAmount(goodsDetailed.getStorageStock());
        cartItem.setSkuAuctioinAmount(goodsDetailed.getAllianceStock());
        cartItem.setComdName(goodsDetailed.getTitle());
        cartItem.setSuggestPrice(goodsDetailed.getSuggestPrice() != null ?
                goodsDetailed.getSuggestPrice().getAmount() + "" : "0");
        cartItem.setSalePrice(goodsDetailed.getSalePrice() != null ? goodsDetailed.getSalePrice().getAmount() + "" : "0");
        cartItem.setPicUrl(goodsDetailed.getMainPicUrl());
        cartItem.setBrandSkuId(goodsDetailed.getBrandSkuId() + "");
        cartItem.setBrandSpuId(goodsDetailed.getBrandSpuId() + "");
        // 增加货号
        cartItem.setMerchantCode(goodsDetailed.getMerchantCode());
        cartItem.setSpuMerchantCode(goodsDetailed.getSpuMerchantCode());
        cartItem.setValid("true");
        // Discount price prefers the sale price, then the suggested price, then "0".
        String discountPrice = "0";
        if (goodsDetailed.getSalePrice() != null) {
            discountPrice = goodsDetailed.getSalePrice().getAmount() + "";
        } else if (goodsDetailed.getSuggestPrice() != null) {
            discountPrice = goodsDetailed.getSuggestPrice().getAmount() + "";

        }
        cartItem.setDiscountPrice(discountPrice);
        // Discount is expressed out of ten: a discount price of 80 against a suggested price of
        // 100 gives 80 / 100 * 10 = 8. Without a suggested price it is "0".
        cartItem.setDiscount(goodsDetailed.getSuggestPrice() != null ? StringUtils.formatDouble(
                StringUtils.toDouble(cartItem.getDiscountPrice()) /
                        goodsDetailed.getSuggestPrice().getAmount() * 10d) : "0");
        cartItem.setUniqueCodes(uniqueCodes);
        // Any fromType other than 0 is stored as 1.
        if (fromType == 0) {
            cartItem.setFromType(0);
        } else {
            cartItem.setFromType(1);
        }
        return cartItem;
    }

    /**
     * Same as buildCartItem, then sets assignType, which addToCart later uses to decide whether
     * stock limits apply.
     */
    public static CartItem buildCartItemWithType(GoodsSkuDto goodsDetailed, String properties
            , String num, String uniqueCodes, int fromType, int assignType) {
        CartItem cartItem = buildCartItem(goodsDetailed, properties
                , num, uniqueCodes, fromType);
        cartItem.setAssignType(assignType);
        return cartItem;
    }

    /**
     * Maps server validation records into items for fromType and gives them the ids of matching
     * local rows. Returns null when the input is null or empty, and items with no local match keep
     * a null id.
     */
    public static List<CartItem> buildCartItems(Context context, List<CarValidInfo> goodsCartInfoList, int fromType) {
        List<CartItem> cartItems = null;
        if (goodsCartInfoList != null && goodsCartInfoList.size() > 0) {
            cartItems = new ArrayList<>();
            for (CarValidInfo carValidInfo : goodsCartInfoList) {
                CartItem cartItem = new CartItem();
                cartItem.setFromType(fromType);
                cartItem.setBrandSkuId(carValidInfo.getBrandSkuId());
                cartItem.setBrandSpuId(carValidInfo.getBrandSpuId());
                cartItem.setSkuAmount(carValidInfo.getSkuStorageAmount());
                cartItem.setSkuAuctioinAmount(carValidInfo.getSkuAuctionAmount());
                // Unlike buildCartItem, both prices are read without a null check, so every record
                // must carry them.
                cartItem.setSuggestPrice(carValidInfo.getSuggestPrice().getAmount() + "");
                cartItem.setSalePrice(carValidInfo.getSalePrice().getAmount() + "");
                cartItem.setDiscountLowest(carValidInfo.getDiscountLowest());
                cartItem.setActivityId(carValidInfo.getActivityId());
                // An item is flagged "false" only for fromType 0 when the record explicitly says
                // invalid; a missing flag or any other fromType gives "true".
                cartItem.setValid(carValidInfo.getValid() != null && fromType == 0 && !carValidInfo.getValid() ? "false" : "true");
                cartItems.add(cartItem);
            }
        }
        List<CartItem> itemsLocal = LocalDbHelper.queryCartItems(context, fromType);

        if (!ListUtils.isEmpty(cartItems)) {
            // With equal counts ids are copied by position, which relies on the server and local
            // lists sharing the same order. Otherwise each item takes the id of the first local
            // row with the same brand SKU id.
            if (itemsLocal.size() == cartItems.size()) {
                for (int i = 0; i < cartItems.size(); i++) {
                    cartItems.get(i).setId(itemsLocal.get(i).getId());
                }
            } else {
                for (int i = 0; i < cartItems.size(); i++) {
                    if (!ListUtils.isEmpty(itemsLocal)) {
                        for (CartItem cartItemLocal : itemsLocal) {
                            if (cartItemLocal.getBrandSkuId().equals(cartItems.get(i).getBrandSkuId())) {
                                cartItems.get(i).setId(cartItemLocal.getId());
                                break;
                            }
                        }
                    }
                }
            }
        }
        return cartItems;
    }

    /**
     * 获取库存
     */
    public static int getAvailableStock(CartItem cartItem) {
        // Available stock is read from the auction amount field, not skuAmount; any exception is
        // printed and reported as 0 stock.
        try {
            return StringUtils.toInt(cartItem.getSkuAuctioinAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 填充CartItem
     */
    public static CartItem fillCartItem(CartItem cartItem, GoodsSkuDto goodsSkuDto
            , String properties, String num, String uniqueCodes, int fromType, int assignType) {
        // Overwrites the given item in place and returns the same instance; its id, valid flag and
        // any field not set below are kept.
        cartItem.setBrandSkuId(goodsSkuDto.getBrandSkuId() + "");
        cartItem.setBrandSpuId(goodsSkuDto.getBrandSpuId() + "");
        cartItem.setBuyNum(num);
        cartItem.setProperties(properties);
        cartItem.setAssignType(assignType);
        String discountPrice = "0";
        if (goodsSkuDto.getSalePrice() != null) {
            discountPrice = goodsSkuDto.getSalePrice().getAmount() + "";
        } else if (goodsSkuDto.getSuggestPrice() != null) {
            discountPrice = goodsSkuDto.getSuggestPrice().getAmount() + "";
        }
        cartItem.setDiscountPrice(discountPrice);
        cartItem.setSuggestPrice(goodsSkuDto.getSuggestPrice() != null ?
                goodsSkuDto.getSuggestPrice().getAmount() + "" : "0");
        cartItem.setSalePrice(goodsSkuDto.getSalePrice() != null ?
                goodsSkuDto.getSalePrice().getAmount() + "" : "0");
        // Concatenating with "" stores a null picture URL or storage stock as the text "null".
        cartItem.setPicUrl(goodsSkuDto.getMainPicUrl() + "");
        cartItem.setComdName(goodsSkuDto.getTitle());
        cartItem.setSkuAmount(goodsSkuDto.getStorageStock() + "");
        cartItem.setSkuAuctioinAmount(goodsSkuDto.getAllianceStock());
        // 增加货号
        cartItem.setMerchantCode(goodsSkuDto.getMerchantCode());
        cartItem.setSpuMerchantCode(goodsSkuDto.getSpuMerchantCode());
        double discount = goodsSkuDto.getSuggestPrice() != null ?
                StringUtils.toDouble(cartItem.getDiscountPrice()) / goodsSkuDto.getSuggestPrice().getAmount() * 10.0 : 0;
        // A ratio that is zero or negative, as when the discount price is "0", is stored as "0".
        String discountString = discount > 0 ? StringUtils.formatDouble(discount) : "0";
        cartItem.setDiscount(discountString);
        cartItem.setFromType(fromType == 0 ? 0 : 1);
        // An empty uniqueCodes argument leaves the item's existing code list untouched.
        if (!StringUtils.isEmpty(uniqueCodes)) {
            cartItem.setUniqueCodes(uniqueCodes);
        }
        return cartItem;
    }


    /**
     * 加入购物车
     *
     * @param uniqueCode  条码
     */
    public static boolean addToCart(Context context, GoodsSkuDto goodsSkuDto, String uniqueCode, int fromType, int assignType) {
        // Always returns true, including when a stock shortage is shown and nothing is saved.
        // Local items for fromType are what get searched; the SKU's own stock is read only when a
        // new item is created.
        List<CartItem> cartItems = LocalDbHelper.queryCartItems(context, fromType);
        //购物车中已含该条码的商品
        CartItem itemWithCode = null;
        if (!ListUtils.isEmpty(cartItems)) {
            for (CartItem cartItem : cartItems) {
                // Each stored code list is JSON; a list that fails to parse is printed and that
                // item is skipped.
                if (!StringUtils.isEmpty(cartItem.getUniqueCodes())) {
                    try {
                        List<String> uniqueCodeList = JsonUtil.getInstance().toList(cartItem.getUniqueCodes(), String.class);
                        if (cartItem.getBrandSkuId().equals(goodsSkuDto.getBrandSkuId())
                                && uniqueCodeList.indexOf(uniqueCode) != -1 && cartItem.getFromType() == fromType) {
                            itemWithCode = cartItem;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Collects the code list to save; it is shared by the existing-item and new-item branches
        // below.
        List<String> strings = new ArrayList<>();
        // A repeat scan of a code already in the cart still counts as one more unit. Example: buy
        // count "3" with auction stock "3" gives num 4 > 3, so for fromType 0 and assignType 0 the
        // shortage toast is shown and the item is left as it was.
        if (itemWithCode != null) {
            int num = StringUtils.toInt(itemWithCode.getBuyNum()) + 1;
            int stock = getAvailableStock(itemWithCode);
            //如果是不是指派库存的情况,超卖了
            if ((assignType == 0 && fromType == 0 && num > stock)) {
                //提示库存不足
                ToastUtils2.showCenterToast(context, "库存不足");
                return true;
            }
            itemWithCode.setAssignType(assignType);
            LocalDbHelper.setCartItemBuyNum(context, itemWithCode, num);
            return true;
        }
        // Second pass: any item of the same brand SKU and fromType, whether or not it holds codes.
        CartItem cartItem = null;
        if (!ListUtils.isEmpty(cartItems)) {
            for (CartItem item : cartItems) {
                if (item.getBrandSkuId().equals(goodsSkuDto.getBrandSkuId()) && item.getFromType() == fromType) {
                    cartItem = item;
                    break;
                }
            }
        }
        String uniqueCodes = "";
        if (cartItem != null) {

            // The new code is appended only when it is non-empty and not already listed. For
            // fromType 0 and assignType 0 it must also fit within skuAmount: buy count 4 with
            // skuAmount 5 allows it, buy count 5 does not.
            if (!StringUtils.isEmpty(cartItem.getUniqueCodes())) {
                try {
                    List<String> uniqueCodeList = JsonUtil.getInstance().toList(cartItem.getUniqueCodes(), String.class);
                    if (!ListUtils.isEmpty(uniqueCodeList)) {
                        strings.addAll(uniqueCodeList);
                        if (uniqueCodeList.indexOf(uniqueCode) == -1) {
                            if (assignType == 0 && fromType == 0) {
                                //本地购买数量不超过库存时才加入该条码
                                if (StringUtils.toInt(cartItem.getBuyNum()) + 1 <= StringUtils.toInt(cartItem.getSkuAmount())) {
                                    if (!StringUtils.isEmpty(uniqueCode)) {
                                        strings.add(uniqueCode);
                                    }
                                }
                            } else {
                                if (!StringUtils.isEmpty(uniqueCode)) {
                                    strings.add(uniqueCode);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // If the stored list cannot be parsed, strings stays empty and uniqueCodes
                    // remains "", which is what gets passed on.
                    e.printStackTrace();
                }
            } else {
                if (assignType == 0 && fromType == 0) {
                    //本地购买数量不超过库存时才加入该条码
                    if (StringUtils.toInt(cartItem.getBuyNum()) + 1 <= StringUtils.toInt(cartItem.getSkuAmount())) {
                        if (!StringUtils.isEmpty(uniqueCode)) {
                            strings.add(uniqueCode);
                        }
                    }

                } else {
                    if (!StringUtils.isEmpty(uniqueCode)) {
                        strings.add(uniqueCode);
                    }
                }
            }
            // An empty list is not serialised, so uniqueCodes stays the empty string rather than
            // "[]".
            if (!ListUtils.isEmpty(strings)) {
                uniqueCodes = JsonUtil.getInstance().toJson(strings);
            }
            int num = StringUtils.toInt(cartItem.getBuyNum()) + 1;
            // This limit reads the auction amount via getAvailableStock, whereas the code gate
            // above reads skuAmount; on a shortage neither the count nor the codes are saved.
            int stock = getAvailableStock(cartItem);
            //如果是不是指派库存的情况,超卖了
            if ((assignType == 0 && fromType == 0 && num > stock)) {
                //提示库存不足
                ToastUtils2.showCenterToast(context, "库存不足");
                return true;
            }
            cartItem.setAssignType(assignType);
            LocalDbHelper.setCartItemUniqueCodes(context, cartItem, num, uniqueCodes);

        } else {

            List<GoodsSkuDto> goodsSkuDtos = new ArrayList<>();
            goodsSkuDtos.add(goodsSkuDto);
            // A new item gets its properties from the single SKU's spec values and a buy count of
            // "1".
            String properties = SpecValUtils.toSpecValJson(goodsSkuDtos);
            if (assignType == 0 && fromType == 0) {
                // For fromType 0 and assignType 0 the code is attached only when the SKU's storage
                // stock is above 0; the item itself is still created either way, with no shortage
                // toast.
                if (StringUtils.toInt(goodsSkuDto.getStorageStock()) > 0) {
                    if (!StringUtils.isEmpty(uniqueCode)) {
                        strings.add(uniqueCode);
                    }
                    if (!ListUtils.isEmpty(strings)) {
                        uniqueCodes = JsonUtil.getInstance().toJson(strings);
                    }
                }
            } else {
                if (!StringUtils.isEmpty(uniqueCode)) {
                    strings.add(uniqueCode);
                }
                if (!ListUtils.isEmpty(strings)) {
                    uniqueCodes = JsonUtil.getInstance().toJson(strings);
                }

            }
            CartItem cartItemLocal = buildCartItemWithType(goodsSkuDto, properties, "1"
                    , uniqueCodes, fromType, assignType);
            // The new item has no id, so saveCartItem matches by brand SKU id and fromType and may
            // merge into an existing row instead of inserting.
            saveCartItem(cartItemLocal, context, fromType);

        }
        return true;

    }
}
