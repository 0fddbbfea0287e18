/*
 * Binds the product rows of the order confirmation list from maps keyed "brandSkuId", "picUrl",
 * "comdName", "discountPrice", "goodsChannels", "buyNum" and "brandSpuId". Each row shows an
 * image, name, price, quantity, spec text, activity tags and an activity title. setActivityData
 * supplies the activity lists and per-sku results, and the code indexes skuResults and
 * customerSkuResults by the same position as items, so they must stay aligned. Activity text
 * depends on the per-position activityChecks in the shared CouponSelectDialog singleton. Tapping
 * the activity area calls ActivityClickListener with the position and the shown activity id, or
 * shows a toast when no activity applies.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.db.CartItemProperty;
import com.dalmetor.comm.entity.orderconfirm.SingleActvityDto;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ListUtils;
import com.dalmetor.util.SpecValUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.api.request.CouponSelectDialog;
import com.dalmetor.smart.shop.entity.MktSkuActivityInDto;
import com.dalmetor.smart.shop.entity.MktSkuResultInfo;

import java.util.List;
import java.util.Map;

/**
 * order_confirm 订单确认的 adapter
 */
public class OrderConfirmItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * One map per product row; values are read by fixed keys and cast to String, except "buyNum".
     */
    private List<Map<String, Object>> items;
    private ActivityClickListener listener;

    //商品可参与的活动集合
    List<SingleActvityDto> activityList;

    //判断是否有赠券
    List<SingleActvityDto> couponActivityList;

    //拼上了商品详情接口的活动集合
    List<MktSkuResultInfo> skuResults;

    /**
     * Read by row position for the customer-price label, and scanned for activities that also
     * appear in couponActivityList.
     */
    List<MktSkuResultInfo> customerSkuResults;

    public OrderConfirmItemAdapter(List<Map<String, Object>> items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if(itemView == null)
            itemView = LayoutInflater.from(context).inflate(R.layout.item_order_confirm, parent, false);

        ImageView icon = ItemViewFinder.findView(itemView, R.id.item_orderConfirm_icon);
        final TextView name = ItemViewFinder.findView(itemView, R.id.item_orderConfirm_name);
        final TextView tvActivityType = ItemViewFinder.findView(itemView, R.id.item_orderConfirm_activityType);
        TextView price = ItemViewFinder.findView(itemView, R.id.item_orderConfirm_price);
        AppCompatImageView ivMpLabel = ItemViewFinder.findView(itemView, R.id.ioc_iv_mp_label);
        TextView num = ItemViewFinder.findView(itemView, R.id.item_orderConfirm_num);
        TextView color = ItemViewFinder.findView(itemView, R.id.item_orderConfirm_color);
        final TextView size = ItemViewFinder.findView(itemView, R.id.item_orderConfirm_size);
        LinearLayout activity = ItemViewFinder.findView(itemView, R.id.orderConfirm_activity);
        final TextView status = ItemViewFinder.findView(itemView, R.id.orderConfirm_status);
        final TextView title = ItemViewFinder.findView(itemView, R.id.orderConfirm_activity_title);


        // "buyNum" must hold a boxed Double, since casting another boxed type to double throws
        // ClassCastException.
        Map<String, Object> item = items.get(position);
        String brandSkuId = (String) item.get("brandSkuId");
        String picUrl = (String) item.get("picUrl");
        String comdName = (String) item.get("comdName");
        String discountPrice = (String) item.get("discountPrice");
        String goodsChannels = (String) item.get("goodsChannels");
        double buyNum = (double) item.get("buyNum");
        String brandSpuId= (String) item.get("brandSpuId");
        // The suffix is appended unchanged to the picture URL; an empty URL falls back to the
        // default goods drawable.
        if (!StringUtils.isEmpty(picUrl))
            ImageLoader.loadUrl(context,picUrl+"@!a200-200",icon);
        else
            icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_goods));
        // Reset on every bind because rows are recycled; only types 10 and 7 show it again.
        tvActivityType.setVisibility(View.GONE);
        // Sku-based price and tags are applied only after setActivityData has set
        // couponActivityList. A matching sku result's discount replaces the map price: an amount
        // of 12.5 becomes "12.5" and is shown as "¥12.5".
        if (couponActivityList != null) {
            if(skuResults != null && skuResults.size() > 0) {
                MktSkuResultInfo mktSkuResultInfo = findSkuWithDiscount(skuResults, brandSkuId);
                if (mktSkuResultInfo != null) {
                    if (mktSkuResultInfo.getDiscountPrice() != null) {
                        discountPrice = mktSkuResultInfo.getDiscountPrice().getAmount() + "";
                    }
                    if(mktSkuResultInfo.getActivityInDtos() != null) {
                        // Every available activity is visited in order, so the last one of type 1,
                        // 2 or 9 decides the status text. Other types leave the views unchanged.
                        for (MktSkuActivityInDto mktSkuActivityInDto : mktSkuResultInfo.getActivityInDtos()) {
                            if (mktSkuActivityInDto.isAvailableEnabled()) {
                                if (mktSkuActivityInDto != null) {
                                    switch (mktSkuActivityInDto.getType()) {
                                        case 1:
                                            status.setText("满减");
                                            break;
                                        case 2:
                                            status.setText("满折");
                                            break;
                                        case 9:
                                            status.setText("组合购");
                                            break;
                                        case 10:
                                            tvActivityType.setVisibility(View.VISIBLE);
                                            tvActivityType.setText("第N件优惠");
                                            break;
                                        case 7:
                                            tvActivityType.setText("限时折扣");
                                            tvActivityType.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                } else {
                                    tvActivityType.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
        // TextView.setTextSize(float) takes scaled pixels, so this is 13sp.
        title.setTextSize(13);
        name.setText(comdName);
        price.setText("¥"+discountPrice);
        // The quantity is truncated, so 2.0 shows as "x2".
        num.setText("x"+(int)buyNum);
        color.setText("");
        size.setText("");
        // goodsChannels is parsed by SpecValUtils first. On any exception it is read as JSON for a
        // CartItemProperty and shown as "color,size". If that yields null, size stays empty.
        try {
            size.setText(SpecValUtils.getSpecValNames(goodsChannels));
        } catch (Exception e) {
            e.printStackTrace();
            CartItemProperty shopChannelsColorAndSize =  JsonUtil.getInstance().fromJson(goodsChannels, CartItemProperty.class);
            if (shopChannelsColorAndSize != null) {
                size.setText(shopChannelsColorAndSize.getColor() +","+ shopChannelsColorAndSize.getSize());
            }
        }
        // Runs after the spec text, so the activity area is rebound on every getView.
        bindActivityStatus(activity, status, title, brandSkuId,brandSpuId, position);
        if (customerSkuResults != null && customerSkuResults.size()>0) {
            // Indexed by row position; when the list is null or empty the label's visibility is
            // left as the recycled row had it.
            ivMpLabel.setVisibility((customerSkuResults.get(position).isChangeCustomerPrice() || customerSkuResults.get(position).isUseCustomerPrice()) ? View.VISIBLE : View.GONE);
        }
        return itemView;
    }
    /**
     * Receives the row position and the id of the activity shown in that row, which may be empty.
     */
    public static interface ActivityClickListener {
        void onActivityClick(int position,String activityId);
    }

    /**
     * view 缓存类
     */
    private static class ItemViewFinder{
        /**
         * Same tag-held SparseArray cache as in the coupon adapter: one lookup per id per row
         * view, with a null result re-searched next time.
         */
        public static  <T extends View> T findView(View layout,int id)
        {
            SparseArray<View> viewSparseArray;
            if (null!=layout.getTag())
                viewSparseArray = (SparseArray<View>) layout.getTag();
            else
            {
                viewSparseArray = new SparseArray<View>();
                layout.setTag(viewSparseArray);
            }

            View view = viewSparseArray.get(id);
            if (null!=view)
                return (T)viewSparseArray.get(id);
            else
            {
                view = layout.findViewById(id);
                viewSparseArray.put(id,view);
                return (T) view;
            }
        }

    }

    /**
     * Returns the first result whose sku id equals brandSkuId and which has a discount price, or
     * null. Every result needs a non-null sku id, since equals is called on it.
     */
    private MktSkuResultInfo findSkuWithDiscount(List<MktSkuResultInfo> skuResults, String brandSkuId) {
        for (MktSkuResultInfo m : skuResults){
            if (m.getSkuId().equals(brandSkuId) && m.getDiscountPrice() != null)
                return m;
        }
        return null;
    }


    /**
     *
     * @param activity  整体布局
     * @param status    活动标签
     * @param title     活动名称
     * @param brandSkuId 单品id
     * @param pos        商品下标
     */
    private void bindActivityStatus(LinearLayout activity, final TextView status, final TextView title, String brandSkuId, String brandSpuId,
                                    final int pos) {
        // Both visibilities are reset first because a recycled row may hold another product's
        // state.
        status.setVisibility(View.GONE);
        activity.setVisibility(View.VISIBLE);

        String activityId = "";
        // A null skuResults list, or a null entry at this position, shows "无活动" with no tag.
        if (isSkuAbsent(pos)) {
            status.setVisibility(View.GONE);
            title.setText("无活动");
        } else {
            // Default tag style; matches found by spu or by coupon switch to shape_coupon_notice
            // with white text.
            status.setBackgroundResource(R.drawable.bg_commit_gray_dp04);
            status.setTextColor(context.getResources().getColor(R.color.pointClr));

            String saveActivityName = "无活动";//全局保持一个活动的值（是为了多个活动时只显示一个）
            // Any NullPointerException inside is printed and swallowed, for example from a null
            // activityList, customerSkuResults or activityChecks entry. The row then reads "无活动"
            // with status hidden.
            try{
                // Selected branch: the user's per-activity checks for this row decide the title.
                boolean isActivitySelected=CouponSelectDialog.getInstance().isActivitySelected(pos);
                if (isActivitySelected) {
                    Map<Integer, Boolean> activityCheck = CouponSelectDialog.getInstance().activityChecks.get(pos);
                    if(!ListUtils.isEmpty(skuResults)) {
                        if(skuResults.get(pos).getActivityInDtos() != null) {
                            saveActivityName = "不参加活动";
                            // For each listed activity and each supported sku activity j with the
                            // same id, activity j is shown when activityCheck holds true at key j.
                            // The k loop only reaches keys below activityCheck.size(). Example:
                            // sku activities [A, B], checks {0:false, 1:true}, and B in
                            // activityList, so B's name and id are shown.
                            for (SingleActvityDto activityDto : activityList) {
                                for (int j = 0; j < skuResults.get(pos).getActivityInDtos().size(); j++) {
                                    if (CouponSelectDialog.getInstance().isActivityTypeSupported(skuResults.get(pos).getActivityInDtos().get(j))) {
                                        if (activityDto.getActivityId().equals(skuResults.get(pos).getActivityInDtos().get(j).getActivityId())) {
                                            for (int k =0;k<activityCheck.size();k++) {
                                                if (k == j && activityCheck.get(k)) {
                                                    status.setVisibility(View.VISIBLE);
                                                    saveActivityName = skuResults.get(pos).getActivityInDtos().get(j).getActivityName();
                                                    activityId =skuResults.get(pos).getActivityInDtos().get(j).getActivityId();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A supported sku activity that also appears in couponActivityList
                        // overrides the checked one, using the coupon style; the last such match
                        // wins.
                        if(!ListUtils.isEmpty(customerSkuResults) && customerSkuResults.get(pos).getActivityInDtos() != null){
                            if (couponActivityList != null && couponActivityList.size() != 0){
                                for(MktSkuActivityInDto mktSkuActivityInDto:customerSkuResults.get(pos).getActivityInDtos()){
                                    for (SingleActvityDto singleActvityDto : couponActivityList) {
                                        if (CouponSelectDialog.getInstance().isActivityTypeSupported(mktSkuActivityInDto)) {
                                            if (singleActvityDto.getActivityId().equals(mktSkuActivityInDto.getActivityId())) {
                                                status.setVisibility(View.VISIBLE);
                                                saveActivityName = mktSkuActivityInDto.getActivityName();
                                                activityId = mktSkuActivityInDto.getActivityId();
                                                status.setBackgroundResource(R.drawable.shape_coupon_notice);
                                                status.setTextColor(context.getResources().getColor(R.color.white));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Still "无活动" when skuResults is empty, and "不参加活动" when activities exist but
                    // none is checked.
                    title.setText(saveActivityName);
                } else {
                    // Unselected branch: an activity is shown only if it matches a supported sku
                    // activity and its spuIds contain the sku's spu id.
                    status.setVisibility(View.GONE);
                    if(!ListUtils.isEmpty(skuResults)) {
                        for (int i = 0; i < activityList.size(); i++) {
                            if(skuResults.get(pos).getActivityInDtos() != null) {
                                for (int j = 0; j < skuResults.get(pos).getActivityInDtos().size(); j++) {
                                    // Each matching pair overwrites saveActivityName, so a later
                                    // pair that fails the spu or type test resets it to "不参加活动".
                                    // The last matching pair decides.
                                    if (activityList.get(i).getActivityId().equals(skuResults.get(pos).getActivityInDtos().get(j).getActivityId())) {
                                        if (CouponSelectDialog.getInstance().isActivityTypeSupported(skuResults.get(pos).getActivityInDtos().get(j))) {
                                            Log.d("12345", "==========1");
                                            if (activityList.get(i).getSpuIds() != null && activityList.get(i).getSpuIds().indexOf(skuResults.get(pos).getSpuId()) != -1) {
                                                Log.d("12345", "==========2");
                                                saveActivityName = skuResults.get(pos).getActivityInDtos().get(j).getActivityName();
                                                status.setBackgroundResource(R.drawable.shape_coupon_notice);
                                                status.setTextColor(context.getResources().getColor(R.color.white));
                                                status.setVisibility(View.VISIBLE);
                                                activityId = skuResults.get(pos).getActivityInDtos().get(j).getActivityId();
                                            }else{
                                                saveActivityName = "不参加活动";
                                            }
                                        }
                                        else
                                            saveActivityName = "不参加活动";
                                    }
                                }
                            }
                        }
                        title.setText(saveActivityName);
                    }else{
                        // Hides the whole activity area when no sku results are present.
                        activity.setVisibility(View.GONE);
                    }
                }
            }catch (NullPointerException e){
                e.printStackTrace();
                status.setVisibility(View.GONE);
                title.setText("无活动");
            }
        }

        // Copied into a final local so the click listener keeps this bind's id.
        final String selectedActivityId = activityId;
        activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any title other than "无活动" or empty is forwarded, including "不参加活动", whose id is
                // empty. The listener must be set beforehand, since it is called without a null
                // check.
                if (!title.getText().toString().equals("无活动") && !title.getText().toString().equals("")) {
                    listener.onActivityClick(pos, selectedActivityId);
                } else {
                    ToastUtils2.showCenterToast(context, "没有可参加的活动");
                }
            }
        });
    }

    /**
     * True when no sku result exists for pos. When the list is non-null, pos must be within its
     * size.
     */
    public boolean isSkuAbsent(int pos) {
        if (skuResults == null)
            return true;
        return skuResults.get(pos) == null ? true : false;
    }

    /**
     * Must be called before the activity area can be clicked.
     */
    public void setActivityClickListener(ActivityClickListener listener) {
        this.listener = listener;
    }

    /**
     * 活动以及sku数据、赠券信息
     */
    public void setActivityData(List<SingleActvityDto> activityList, List<SingleActvityDto> couponActivityList, List<MktSkuResultInfo> skuResults, List<MktSkuResultInfo> customerSkuResults ) {
        // The lists are kept by reference, not copied. skuResults and customerSkuResults must be
        // indexed like items, and notifyDataSetChanged rebinds every visible row with the new
        // data.
        this.activityList = activityList;
        this.couponActivityList = couponActivityList;
        this.skuResults = skuResults;
        this.customerSkuResults = customerSkuResults;
        notifyDataSetChanged();
    }

}
