/*
 * Exposes shopping-cart operations to JavaScript running in a WebView, keeping the cart in the
 * local greenDAO CartItem table that Session provides for the given Context. Items arrive as JSON
 * text and are merged by BrandSkuId: a matching row has its buy count combined with the incoming
 * one, and otherwise the item is inserted as a new row. Counting reads only rows whose Valid
 * column holds the string "true", and removal takes a comma-separated list of SKU ids. Each call
 * fetches the DAO again, so the class keeps no cart state of its own.
 */
package com.dalmetor.comm.JSInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.greendao.CartItemDao;
import com.dalmetor.comm.entity.greendao.Session;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class CartJsInterface {
    private Context context;

    public CartJsInterface(Context context){
        this.context = context;
    }

    /**
     * 添加单个商品
     * @param goodsItem
     */
    @JavascriptInterface
    public void addCart(String goodsItem){
        AbstractDao mCartItemDao = Session.getInstance(context).getCartItemDao();
        // JSON that cannot be parsed into a CartItem gives null here, and the call then ends
        // without writing anything.
        CartItem mItem = JsonUtil.getInstance().fromJson(goodsItem, CartItem.class);
        if (mItem != null) {
            QueryBuilder<CartItem> queryBuilder = mCartItemDao.queryBuilder();
            queryBuilder.where(CartItemDao.Properties.BrandSkuId.eq(mItem.getBrandSkuId()));

            // unique() expects at most one row per BrandSkuId, which the merge-instead-of-insert
            // rule below keeps true for rows added through this class.
            CartItem oldItem = queryBuilder.unique();
            if (oldItem != null) {
                //原有数据
                oldItem.setBuyNum(StringUtils.addNum(oldItem.getBuyNum(),mItem.getBuyNum())+"");
                mCartItemDao.update(oldItem);
            } else {
                mCartItemDao.insert(mItem);
            }
        }
    }

    /**
     * 添加多个商品
     * @param goodsList
     */
    @JavascriptInterface
    public void addCartList(String goodsList){
        // Applies the same lookup-then-merge rule as addCart to each entry in turn, so a SKU that
        // appears twice in one list is inserted on its first occurrence and merged into that row
        // on its second; null entries are skipped, and a null or empty list writes nothing.
        List<CartItem> list = JsonUtil.getInstance().fromJsonByType(goodsList, new com.google.gson.reflect.TypeToken<List<CartItem>>() {
        }.getType());
        AbstractDao mCartItemDao = Session.getInstance(context).getCartItemDao();

        if (null != list && list.size() > 0) {
            for (CartItem mCartItem : list) {
                if (mCartItem != null) {
                    QueryBuilder<CartItem> queryBuilder = mCartItemDao.queryBuilder();
                    queryBuilder.where(CartItemDao.Properties.BrandSkuId.eq(mCartItem.getBrandSkuId()));

                    CartItem oldItem = queryBuilder.unique();
                    if (oldItem != null) {
                        //原有数据
                        oldItem.setBuyNum(StringUtils.addNum(oldItem.getBuyNum(),mCartItem.getBuyNum())+"");
                        mCartItemDao.update(oldItem);
                    } else {
                        mCartItemDao.insert(mCartItem);
                    }
                }
            }
        }
    }

    /**
     * 清空购物车
     */
    @JavascriptInterface
    public void clearCart(){
        AbstractDao mCartItemDao = Session.getInstance(context).getCartItemDao();
        mCartItemDao.deleteAll();
    }

    /**
     * 获取购物车商品数量
     */
    @JavascriptInterface
    public int getCartNum(String temp){
        AbstractDao mCartItemDao = Session.getInstance(context).getCartItemDao();
        QueryBuilder<CartItem> queryBuilder = mCartItemDao.queryBuilder();
        // Valid is compared as the text "true", so rows holding any other value are left out of
        // the count.
        queryBuilder.where(CartItemDao.Properties.Valid.eq("true"));
        int goodsTotalNum = 0;
        for (CartItem mCartItem : queryBuilder.build().list()) {
            int num = StringUtils.toInt(mCartItem.getBuyNum());
            // Negative counts are clamped to zero so they cannot lower the total; for example,
            // stored counts 2, -1 and 3 add up to 5.
            if (num < 0) num = 0;
            goodsTotalNum += num;
        }
        return goodsTotalNum;
    }

    /**
     * 移除购物车中商品
     * @param skuIds
     */
    @JavascriptInterface
    public void removeCart(String skuIds){
        if (skuIds != null) {
            // The ids are not trimmed, so in "a, b" the second id is " b" with a leading space and
            // matches only a SKU stored exactly that way.
            String[] ids = skuIds.split(",");
            AbstractDao mCartItemDao = Session.getInstance(context).getCartItemDao();
            for (String skuId : ids) {
                QueryBuilder<CartItem> queryBuilder = mCartItemDao.queryBuilder();
                queryBuilder.where(CartItemDao.Properties.BrandSkuId.eq(skuId));
                // Runs one SQL delete per id straight against the table, without detaching any
                // matching entities already held in the DAO session.
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            }

        }
    }
}
