/*
 * Binds a flat list of mixed rows for a stock-count difference view: product rows (type 0), SKU
 * size rows (type 1) and a closing "see all" row (type 2). convert switches on the item type and
 * binds type 0 and 1 only when the item is the matching SpuDto or SkuDto. diffNumVisible shows or
 * removes the product-level difference block, and together with privacyMode it decides whether SKU
 * figures are masked. Both flag setters rebind every row; the listener setters only store
 * callbacks that click handlers read when tapped.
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

public class DiffDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Boxed and unboxed in convert, so setDiffNumVisible must not pass null; true by default, so
     * difference figures start shown.
     */
    private Boolean diffNumVisible = true;

    private CountingOrderDetailAdapter.OnItemActionListener skuClickListener;

    private CountingOrderCallback moreClickListener;

    // 隐私模式      0：普通模式、1：隐私模式
    private int privacyMode;

    /**
     * The value each item's getItemType returns picks the layout: 0 for a product, 1 for a SKU, 2
     * for the closing link row.
     */
    public DiffDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_detail_list_diff_spu);
        addItemType(1, R.layout.item_detail_list_diff_sku);
        addItemType(2, R.layout.item_detail_list_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        int position = holder.getLayoutPosition();
        int itemViewType = item.getItemType();
        switch (itemViewType){
            case 0:
                if(item instanceof SpuDto){
                    SpuDto spuDto = (SpuDto) item;


                    ImageView imageView = holder.getView(R.id.item_detail_list_diff_icon);
                    ImageLoader.loadUrl(mContext,spuDto.getPicUrl(),imageView);

                    holder.setText(R.id.item_detail_list_diff_title, spuDto.getSpuName());
                    holder.setText(R.id.item_detail_list_diff_desc, spuDto.getSpuCode());

                    holder.setText(R.id.item_detail_list_diff_paper_num, spuDto.getPaperNum());
                    // 盘点量（总）
                    holder.setText(R.id.item_detail_list_diff_bill_num, spuDto.getBillNum());
                    holder.setText(R.id.item_detail_list_diff_num, spuDto.getDiffNum());

                    // Falls back to the text "0" when the amount object is missing or its amount
                    // is null or empty, so the cell is never blank.
                    String amount = "0";
                    if (spuDto.getDiffAmount() != null && !TextUtils.isEmpty(spuDto.getDiffAmount().getAmount())) {
                        amount = spuDto.getDiffAmount().getAmount();
                    }

                    holder.setText(R.id.item_detail_list_diff_amount, amount);


                    LinearLayout layoutRoot =  holder.getView(R.id.item_detail_list_diff_root);


                    // Every product row but the first gets a top divider; clearing it on the first
                    // row matters because a recycled holder may still carry one.
                    if(position > 0){
                        layoutRoot.setBackgroundResource(R.drawable.shape_top_line);
                    } else {
                        layoutRoot.setBackgroundResource(0);
                    }

                    // setGone shows the difference layout when diffNumVisible is true and sets it
                    // GONE otherwise.
                    holder.setGone(R.id.item_detail_list_diff_num_layout, diffNumVisible);
                }
                break;
            case 1:
                if(item instanceof SkuDto){

                    // Masking needs both privacy mode 1 and hidden difference figures: privacyMode
                    // 1 with diffNumVisible false masks, 1 with true does not, and 0 never does.
                    boolean isPrivacyMode = false;
                    if (privacyMode == 1) {
                        isPrivacyMode = !diffNumVisible;
                    }

                    // A SKU starts a colour group unless the row directly above is also a SKU with
                    // the same colour id; a product row above keeps it true. For product, red S,
                    // red M, blue S the flags are true, false, true.
                    boolean firstItemOfColor = true;

                    SkuDto skuDto = (SkuDto) item;
                    MultiItemEntity entity = mData.get(position -1);
                    if(entity instanceof SkuDto) {
                        SkuDto beforeSkuDto = (SkuDto) entity;
                        firstItemOfColor = !(TextUtils.equals(beforeSkuDto.getColorId(),skuDto.getColorId()));

                    }

                    LinearLayout skuItemLLay = holder.getView(R.id.diff_sku_item_llay);
                    // Group starts draw the divider across the whole row, while later sizes of
                    // that colour draw it only on the size column below, so each colour reads as
                    // one block.
                    if(firstItemOfColor){
                        skuItemLLay.setBackgroundResource(R.drawable.shape_top_line);
                    } else {
                        skuItemLLay.setBackgroundResource(0);
                    }


                    // 颜色
                    TextView colorNameTv = holder.getView(R.id.diff_sku_item_color_name);
                    colorNameTv.setText(skuDto.getColorName());
                    // INVISIBLE rather than GONE keeps the colour column's width, so size columns
                    // stay aligned.
                    colorNameTv.setVisibility(firstItemOfColor ?View.VISIBLE:View.INVISIBLE);

                    // 尺码阴影
                    LinearLayout skuRightLLay = holder.getView(R.id.diff_sku_item_right_llay);
                    if(!firstItemOfColor){
                        skuRightLLay.setBackgroundResource(R.drawable.shape_top_line);
                    } else {
                        skuRightLLay.setBackgroundResource(0);
                    }

                    // 尺码名称
                    holder.setText(R.id.diff_sku_item_size_name, skuDto.getSizeName());
                    // 牌价
                    holder.setText(R.id.diff_sku_item_suggest_price, skuDto.getSuggestPrice().getAmount());
                    // 纸质量
                    holder.setText(R.id.diff_sku_item_paper_num, isPrivacyMode ? "**" : skuDto.getPaperNum());

                    TextView skuBillNumTv = holder.getView(R.id.diff_sku_item_bill_num);
                    skuBillNumTv.setText(skuDto.getBillNum());
                    // The SKU id rides on the view tag so the click handler knows which SKU was
                    // tapped; it reports action code 3 with that id, and does nothing if no
                    // listener is set.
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

                    // 盘点差异量
                    holder.setText(R.id.diff_sku_item_diff_num, isPrivacyMode ? "**" : skuDto.getDiffNum());

                    // Same "0" fallback as the product row. Unlike the bill number above, this
                    // amount, the paper number and the difference count are masked in privacy
                    // mode.
                    String amount = "0";
                    if (skuDto.getDiffAmount() != null && !TextUtils.isEmpty(skuDto.getDiffAmount().getAmount())) {
                        amount = skuDto.getDiffAmount().getAmount();
                    }

                    // 盘点差异额
                    holder.setText(R.id.diff_sku_item_diff_amount, isPrivacyMode ? "**" : amount);

                }
                break;
            case 2:
                LinearLayout moreLLay =  holder.getView(R.id.diff_more_llay);
                holder.setText(R.id.detail_list_more_tv,"查看全部盘点差异单");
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

    public void setPrivacyMode(int privacyMode) {
        this.privacyMode = privacyMode;
        notifyDataSetChanged();
    }

    /**
     * A full rebind is needed because both product rows and SKU rows read this flag.
     */
    public void setDiffNumVisible(Boolean diffNumVisible) {
        this.diffNumVisible = diffNumVisible;
        notifyDataSetChanged();
    }

    public void setSkuClickListener(CountingOrderDetailAdapter.OnItemActionListener skuClickListener) {
        this.skuClickListener = skuClickListener;
    }

    public void setMoreClickListener(CountingOrderCallback moreClickListener) {
        this.moreClickListener = moreClickListener;
    }
}
