/*
 * Binds mixed product, SKU and "see all" rows for a counting-order detail list, showing only
 * counted quantities, with no paper numbers, differences or masking. convert picks the layout by
 * item type and binds only when the item is the matching SpuDto or SkuDto. SKU rows look one item
 * back in mData to group consecutive sizes of one colour. Click handlers read skuClickListener and
 * moreClickListener only when tapped, so the setters may be called before or after binding.
 */
package com.dalmetor.countingOrder.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.countingOrder.callback.CountingOrderCallback;
import com.dalmetor.smart.countingOrder.entity.SkuDto;
import com.dalmetor.smart.countingOrder.entity.SpuDto;
import com.dalmetor.util.ImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SpuSkuDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private CountingOrderDetailAdapter.OnItemActionListener skuClickListener;

    private CountingOrderCallback moreClickListener;

    /**
     * Types 0, 1 and 2 map to the product, SKU and closing-link layouts.
     */
    public SpuSkuDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_detail_list_spu);
        addItemType(1, R.layout.item_detail_list_sku);
        addItemType(2, R.layout.item_detail_list_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Layout position serves both to drop the divider on the very first row and to find the
        // previous item for SKU grouping.
        int position = holder.getLayoutPosition();
        int itemViewType = item.getItemType();
        switch (itemViewType){
            case 0:
                if(item instanceof SpuDto){
                    SpuDto spuDto = (SpuDto) item;

                    ImageView imageView = holder.getView(R.id.item_detail_list_icon);
                    ImageLoader.loadUrl(mContext,spuDto.getPicUrl(),imageView);

                    holder.setText(R.id.item_detail_list_title, spuDto.getSpuName());
                    holder.setText(R.id.item_detail_list_desc, spuDto.getSpuCode());

                    // 盘点量（总）
                    holder.setText(R.id.item_detail_list_total_num, spuDto.getBillNum());
                    LinearLayout layoutRoot =  holder.getView(R.id.item_detail_list_spu_root);

                    // Only the first row lacks a top divider; clearing it explicitly matters
                    // because holders are recycled.
                    if(position > 0){
                        layoutRoot.setBackgroundResource(R.drawable.shape_top_line);
                    } else {
                        layoutRoot.setBackgroundResource(0);
                    }
                }
                break;
            case 1:
                if(item instanceof SkuDto){

                    // Stays true when the row above is a product; for product, red S, red M, blue
                    // S the flags come out true, false, true.
                    boolean firstItemOfColor = true;

                    SkuDto skuDto = (SkuDto) item;
                    MultiItemEntity entity = mData.get(position -1);
                    if(entity instanceof SkuDto) {
                        SkuDto beforeSkuDto = (SkuDto) entity;
                        firstItemOfColor = !(TextUtils.equals(beforeSkuDto.getColorId(),skuDto.getColorId()));

                    }

                    LinearLayout skuItemLLay = holder.getView(R.id.sku_item_llay);
                    // The first size of a colour gets the full-width divider and shows the colour
                    // name; later sizes get the divider only on the size column, and the name
                    // turns INVISIBLE so the columns stay aligned.
                    if(firstItemOfColor){
                        skuItemLLay.setBackgroundResource(R.drawable.shape_top_line);
                    } else {
                        skuItemLLay.setBackgroundResource(0);
                    }

                    // 颜色且只有颜色和第一尺码显示颜色名称
                    TextView colorNameTv = holder.getView(R.id.sku_color_name_tv);
                    colorNameTv.setText(skuDto.getColorName());
                    colorNameTv.setVisibility(firstItemOfColor ?View.VISIBLE:View.INVISIBLE);

                    // 尺码阴影 非颜色第一个尺码
                    LinearLayout skuRightLLay = holder.getView(R.id.sku_right_llay);
                    if(!firstItemOfColor){
                        skuRightLLay.setBackgroundResource(R.drawable.shape_top_line);
                    } else {
                        skuRightLLay.setBackgroundResource(0);
                    }

                    // 尺码名称
                    holder.setText(R.id.sku_size_name_tv, skuDto.getSizeName());

                    // 盘点量
                    TextView skuBillNumTv = holder.getView(R.id.sku_bill_num_tv);
                    skuBillNumTv.setText(skuDto.getBillNum());
                    // The tag carries the SKU id into the click handler, which reports action code
                    // 3 with it when a listener is set.
                    skuBillNumTv.setTag(skuDto.getSkuId());
                    skuBillNumTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String tag = (String) view.getTag();
                            if (skuClickListener != null) {
                                skuClickListener.onItemAction(3,0,0,tag);
                            }
                        }
                    });
                }
            break;
            case 2:
                LinearLayout moreLLay =  holder.getView(R.id.diff_more_llay);
                // Reuses the difference list's link layout with its own label; a tap calls
                // notifyDone on the more-click callback if one is set.
                holder.setText(R.id.detail_list_more_tv,"查看全部盘点单");
                moreLLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (moreClickListener != null) {
                            moreClickListener.notifyDone();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setSkuClickListener(CountingOrderDetailAdapter.OnItemActionListener skuClickListener) {
        this.skuClickListener = skuClickListener;
    }

    public void setMoreClickListener(CountingOrderCallback moreClickListener) {
        this.moreClickListener = moreClickListener;
    }
}
