package com.dalmetor.comm.JSInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.greendao.CartItemDao;
import com.dalmetor.comm.entity.greendao.Session;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;

import e.a.a.l.h;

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
        e.a.a.a_2 mCartItemDao = Session.getInstance(context).getCartItemDao();
        CartItem mItem = JsonUtil.getInstance().fromJson(goodsItem, CartItem.class);
        if (mItem != null) {
            h<CartItem> queryBuilder = mCartItemDao.queryBuilder();
            queryBuilder.u(CartItemDao.Properties.BrandSkuId.a(mItem.getBrandSkuId()));

            CartItem oldItem = queryBuilder.t();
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
        List<CartItem> list = JsonUtil.getInstance().fromJsonByType(goodsList, new com.google.gson.reflect.TypeToken<List<CartItem>>() {
        }.getType());
        e.a.a.a_2 mCartItemDao = Session.getInstance(context).getCartItemDao();

        if (null != list && list.size() > 0) {
            for (CartItem mCartItem : list) {
                if (mCartItem != null) {
                    h<CartItem> queryBuilder = mCartItemDao.queryBuilder();
                    queryBuilder.u(CartItemDao.Properties.BrandSkuId.a(mCartItem.getBrandSkuId()));

                    CartItem oldItem = queryBuilder.t();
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
        e.a.a.a_2 mCartItemDao = Session.getInstance(context).getCartItemDao();
        mCartItemDao.deleteAll();
    }

    /**
     * 获取购物车商品数量
     */
    @JavascriptInterface
    public int getCartNum(String temp){
        e.a.a.a_2 mCartItemDao = Session.getInstance(context).getCartItemDao();
        h<CartItem> queryBuilder = mCartItemDao.queryBuilder();
        queryBuilder.u(CartItemDao.Properties.Valid.a("true"));
        int goodsTotalNum = 0;
        for (CartItem mCartItem : queryBuilder.c().f()) {
            int num = StringUtils.toInt(mCartItem.getBuyNum());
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
            String[] ids = skuIds.split(",");
            e.a.a.a_2 mCartItemDao = Session.getInstance(context).getCartItemDao();
            for (String skuId : ids) {
                h<CartItem> queryBuilder = mCartItemDao.queryBuilder();
                queryBuilder.u(CartItemDao.Properties.BrandSkuId.a(skuId));
                queryBuilder.e().d();
            }

        }
    }
}
