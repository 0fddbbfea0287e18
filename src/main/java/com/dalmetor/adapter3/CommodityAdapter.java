/*
 * Binds product summary rows showing name, stock figures, prices, picture, shelf badge and a
 * collapsible stock-detail panel. Which rows are expanded is held in a set of brand SPU ids,
 * changed with setBrandSpuExpanded and read with isExpanded. The per-colour size breakdown comes
 * from a map installed with setSkcInfoMap. When a row is expanded and the map holds its SPU,
 * convert rebuilds one tab per colour and fills a size list whenever a tab is selected. Share and
 * expand taps are registered as child clicks, so the hosting screen handles them through the
 * adapter's child-click listener.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.commodity.entity.SkcInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommodityAdapter extends BaseQuickAdapter<GoodsSpuLiteDto,BaseViewHolder>
{
    /**
     * The delegate returns this value for every row; type 1 maps to item_commodity and type 2 to
     * item_commodity_2.
     */
    private int itemType=1;
    /**
     * Keyed by brand SPU id rather than by position, so the expanded state follows the product
     * when rows move.
     */
    private Set<String> expandedBrandSpuIds = new HashSet<String>();
    /**
     * The outer key is the brand SPU id; the inner key is the colour prop id that each tab carries
     * as its tag.
     */
    private HashMap<String, HashMap<String, SkcInfo>> skcInfoMap = new HashMap<>();

    public CommodityAdapter(Context context, List<GoodsSpuLiteDto> data)
    {
        super(R.layout.item_commodity, data);

        setMultiTypeDelegate(new MultiTypeDelegate<GoodsSpuLiteDto>() {
            @Override
            protected int getItemType(GoodsSpuLiteDto data) {
                return itemType;
            }
        });
        // The layouts are registered on the delegate after it is installed, because the delegate
        // holds the type-to-layout table that the base adapter uses to inflate rows.
        MultiTypeDelegate<GoodsSpuLiteDto> multiTypeDelegate = getMultiTypeDelegate();
        multiTypeDelegate.registerItemType(1,R.layout.item_commodity);
        multiTypeDelegate.registerItemType(2,R.layout.item_commodity_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSpuLiteDto item)
    {
        //商品基本信息
        int allianceStock = Integer.valueOf(item.getAllianceStock())
                -Integer.valueOf(item.getStorageStock());
        helper.setText(R.id.txt_goods_name, item.getTitle());
        helper.setText(R.id.storageStock_tv, "本店库存 "+item.getStorageStock());//本店库存
        helper.setText(R.id.storageTranStock_tv, "本店在途 "+item.getStorageTranStock());//本店在途库存
        // The shown figure is alliance stock minus this store's stock, both parsed from strings;
        // for example, alliance "10" and storage "4" display 6.
        helper.setText(R.id.allianceStock_tv, "其他可用 "+allianceStock);//联盟库存
        helper.setText(R.id.txt_goods_spu, item.getMerchantCode());
        // A missing sale price is shown as 0, so a recycled row never keeps the previous product's
        // price.
        helper.setText(R.id.txt_sale_price,
                String.valueOf(item.getSalePrice() == null ? 0 : item.getSalePrice().getAmount()));

        // -1 marks the absence of a member price. A price of 12.5 becomes "¥12.5起" and the label
        // is shown, while a null price hides the label.
        double memberPrice  = (item.getMinMemberPrice() != null) ? item.getMinMemberPrice().getAmount() : -1;
        String memberPriceStr = (memberPrice != -1) ? String.format("¥%s起", memberPrice) : "";
        if (TextUtils.isEmpty(memberPriceStr))
        {
            helper.setVisible(R.id.i_comm_member_price, false);
        } else {
            helper.setVisible(R.id.i_comm_member_price, true);
            helper.setText(R.id.i_comm_member_price, String.format("会员价：%s", memberPriceStr));
        }

        //商品图片
        ImageView img = helper.getView(R.id.img_good);
        if (!StringUtils.isEmpty(item.getMainPicUrl()))
        {
            ImageLoader.loadUrlCrossFadeSized(mContext, item.getMainPicUrl(),img, R.mipmap.commodity,
                    R.mipmap.default_goods);
        } else {
            img.setImageResource(R.mipmap.default_goods);
        }

        // Only status 3 shows txt_goods_type. markSpuOnShelf sets 3 and markSpuOffShelf sets 2.
        if (item.getSpuStatus() != null && item.getSpuStatus() == 3)
        {
            helper.setVisible(R.id.txt_goods_type, true);
        } else {
            helper.setVisible(R.id.txt_goods_type, false);
        }

        // In this library setGone(id, true) makes the view visible, so the panel is shown here and
        // hidden in the else branch.
        if(expandedBrandSpuIds.contains(item.getBrandSpuId())) {
            helper.setImageResource(R.id.stock_detail_show, R.mipmap.arrow_up);
            helper.setGone(R.id.stock_layout, true);

            TabLayout stockColorTab = helper.getView(R.id.stock_color_tablayout);//库存详情TabLayout
            if(skcInfoMap.containsKey(item.getBrandSpuId())) {
                final HashMap<String, SkcInfo> skcMap = skcInfoMap.get(item.getBrandSpuId());
                // The TabLayout belongs to a recycled holder, so the old listeners and tabs are
                // cleared first; otherwise listeners from earlier products would pile up and their
                // tabs would remain.
                stockColorTab.clearOnTabSelectedListeners();
                stockColorTab.removeAllTabs();
                // Tab order follows HashMap iteration order, so the colour order is not fixed.
                for(SkcInfo skcInfo : skcMap.values()) {
                    TabLayout.Tab tab = stockColorTab.newTab();//新建一个Tab选项卡
                    tab.setText(skcInfo.getPropName());
                    // The prop id is stored on the tab so the listener can find that colour's
                    // SkcInfo in skcMap.
                    tab.setTag(skcInfo.getPropId());
                    stockColorTab.addTab(tab);
                }
                // Each selection builds a new StockSkcAdapter over that colour's child list,
                // installs it with a vertical layout manager and updates the column heading.
                stockColorTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        String propId = (String)tab.getTag();
                        if(skcMap.containsKey(propId)) {
                            SkcInfo skcInfo = skcMap.get(propId);
                            List<SkcInfo> childs = skcInfo.getChilds();
                            StockSkcAdapter stockSkcAdapter = new StockSkcAdapter(childs);
                            RecyclerView stockSizeRv = helper.getView(R.id.stock_size_recyclerView);
                            stockSizeRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                            stockSizeRv.setAdapter(stockSkcAdapter);

                            helper.setText(R.id.stock_columName, skcInfo.getColumName());
                        }
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        String propId = (String)tab.getTag();
                        if(skcMap.containsKey(propId)) {
                            SkcInfo skcInfo = skcMap.get(propId);
                            List<SkcInfo> childs = skcInfo.getChilds();
                            StockSkcAdapter stockSkcAdapter = new StockSkcAdapter(childs);
                            RecyclerView stockSizeRv = helper.getView(R.id.stock_size_recyclerView);
                            stockSizeRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                            stockSizeRv.setAdapter(stockSkcAdapter);

                            helper.setText(R.id.stock_columName, skcInfo.getColumName());
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }
                });

                // TabLayout already selects the first tab added to an empty layout, before this
                // listener is attached, so this select() reaches the listener as a reselection.
                // That is why onTabReselected does the same work as onTabSelected.
                stockColorTab.getTabAt(0).select();//选中第一个选项卡
            }

        } else {
            // Both branches set the arrow and the panel, because the holder may come from a row
            // that was expanded.
            helper.setImageResource(R.id.stock_detail_show, R.mipmap.arrow_pull);
            helper.setGone(R.id.stock_layout, false);
        }

        //商品分享
        helper.addOnClickListener(R.id.share_layout);
        //库存详情展开
        helper.addOnClickListener(R.id.stock_detail_show);
    }

    /**
     * Lets callers read the current state before flipping it with setBrandSpuExpanded.
     */
    public boolean isExpanded(String brandSpuId) {
        return expandedBrandSpuIds.contains(brandSpuId);
    }

    public void setGoodsList(List<GoodsSpuLiteDto> list) {
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole map by reference and redraws, so expanded rows rebuild their tabs from
     * the new data.
     */
    public void setSkcInfoMap(HashMap<String, HashMap<String, SkcInfo>> skcInfos) {
        skcInfoMap = skcInfos;
        notifyDataSetChanged();
    }

    /**
     * Writes status 2 into the item, then setData puts the same object back at that position,
     * which refreshes only that row.
     */
    public void markSpuOffShelf(int position) {
        GoodsSpuLiteDto goodsSpu = getItem(position);
        goodsSpu.setSpuStatus(2);
        setData(position, goodsSpu);
    }

    public void markSpuOnShelf(int position) {
        GoodsSpuLiteDto goodsSpu = getItem(position);
        goodsSpu.setSpuStatus(3);
        setData(position, goodsSpu);
    }

    /**
     * Adding an id that is already present or removing one that is absent changes nothing, because
     * the ids are held in a set; every row is redrawn either way.
     */
    public void setBrandSpuExpanded(String brandSpuId, boolean expanded) {
        if(expanded) {
            expandedBrandSpuIds.add(brandSpuId);
        } else {
            expandedBrandSpuIds.remove(brandSpuId);
        }
        notifyDataSetChanged();
    }
}
