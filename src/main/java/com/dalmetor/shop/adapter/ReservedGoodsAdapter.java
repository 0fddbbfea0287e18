/*
 * Lists OrderItemDto rows with name, price, quantity, sale properties and main picture. It reuses
 * convertView and caches child views in a SparseArray kept in the row's tag, so findViewById runs
 * once per id per row. Every field is set on each bind, so a recycled row never keeps the previous
 * item's data.
 */
package com.dalmetor.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.entity.BrandPropValDto;
import com.dalmetor.comm.entity.OrderItemDto;
import com.dalmetor.lib.util.StringUtils;

import java.util.List;

@SuppressLint("ViewHolder")
public class ReservedGoodsAdapter extends BaseAdapter {
    private List<OrderItemDto> orderItems;
    private Context context;

    public ReservedGoodsAdapter(List<OrderItemDto> orderItems, Context context) {
        this.orderItems = orderItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return orderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Only a null view is inflated; otherwise the recycled row and its cached children are
        // reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_reserved_goods, parent, false);
        }
        ImageView img = ReservedViewFinder.findView(view, R.id.item_reservedGoods_img);
        TextView name = ReservedViewFinder.findView(view, R.id.item_reservedGoods_title);
        TextView price = ReservedViewFinder.findView(view, R.id.item_reservedGoods_price);
        TextView prop = ReservedViewFinder.findView(view, R.id.item_reservedGoods_prop);
        TextView count = ReservedViewFinder.findView(view, R.id.item_reservedGoods_count);
        OrderItemDto orderItem = orderItems.get(position);
        name.setText(orderItem.getComdName());
        price.setText("¥" + StringUtils.formatNumber(orderItem.getSalePrice().getAmount()));
        count.setText("x" + orderItem.getAmount());
        List<BrandPropValDto> props = orderItem.getSalePropValues();
        // Cleared first so a recycled row shows nothing when this item has no properties.
        prop.setText("");
        // The first property sets the text, and later ones are
        // appended one per line, e.g. "Color：Red\nSize：M".
        for (int i = 0; i < props.size(); i++) {
            BrandPropValDto propVal = props.get(i);
            if (i == 0)
                prop.setText(propVal.getBrandProp().getPropName() + "：" + propVal.getBrandPropVal().getValue());
            else
                prop.append("\n" + propVal.getBrandProp().getPropName() + "：" + propVal.getBrandPropVal().getValue());
        }
        // An empty URL falls back to default_goods, which also replaces the picture a recycled row
        // still shows.
        if (!StringUtils.isEmpty(orderItem.getMainPicUrl())) {
            ImageLoader.loadUrl(context, orderItem.getMainPicUrl(), img);
        } else {
            img.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_goods));
        }
        return view;
    }

    /**
     * The row's tag must hold only this SparseArray; any other tag object would fail the cast. A
     * miss calls findViewById once and stores the result under the id.
     */
    private static class ReservedViewFinder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View view, int id) {
            SparseArray<View> views = (SparseArray<View>) view.getTag();
            if (views == null) {
                views = new SparseArray<>();
                view.setTag(views);
            }
            View viewById = views.get(id);
            if (viewById == null) {
                viewById = view.findViewById(id);
                views.put(id, viewById);
            }
            return (T) viewById;
        }
    }

}
