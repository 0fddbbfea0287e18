/*
 * Shows a list of goods in item_goods rows with a picture, a title, a sales count and a price. One
 * click listener, the adapter itself, serves every row. Each bind stores the row's GoodsSpuLiteDto
 * as the itemView tag, and onClick hands that tag to the GoodsClickListener set by the caller.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.util.ImageLoader;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> implements View.OnClickListener {
    private Context context;
    private List<GoodsSpuLiteDto> goods;
    /**
     * While this is null, clicks on rows are ignored.
     */
    private GoodsClickListener itemClickListener = null;
    public GoodsAdapter(Context context, List<GoodsSpuLiteDto> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        GoodsSpuLiteDto good = goods.get(position);
        String url = good.getMainPicUrl();
        // Only a non-null URL goes to the loader, which gets two placeholder resources. A null URL
        // shows default_goods directly.
        if(url != null) {
            ImageLoader.loadUrlWithPlaceholders(context,url,holder.image,R.mipmap.default_star, R.mipmap.default_goods);
        }else {
            holder.image.setImageResource(R.mipmap.default_goods);
        }
        String name = good.getTitle();
        if(name != null) {
            holder.title.setText(name);
        }else {
            holder.title.setText("");
        }

        int salesCount = good.getSaledCount();
        // The int is concatenated into a string, because an int passed to setText would be read as
        // a resource ID.
        holder.salesCount.setText(""+salesCount);

        // A null minimum price shows as "¥0". Otherwise the amount is appended after the yuan
        // sign.
        holder.price.setText("¥"+(good.getMinPrice() == null ? "0" : good.getMinPrice().getAmount()));
        // Replaces the SparseArray view cache that findCachedView left in the tag. From here on
        // onClick receives this goods item.
        holder.itemView.setTag(good);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsViewHolder holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
        holder = new GoodsViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding happens for it.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            //注意这里使用getTag方法获取数据
            itemClickListener.onItemClick(view, view.getTag());
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView image = null;

        private TextView title = null;

        private TextView price = null;

        private TextView salesCount = null;

        /**
         * The child views are looked up here, before any bind puts the goods item into the tag.
         */
        public GoodsViewHolder(View itemView) {
            super(itemView);
            image = findCachedView(itemView, R.id.img_good);
            title = findCachedView(itemView, R.id.txt_good_name);
            price = findCachedView(itemView, R.id.txt_sale_price);
            salesCount = findCachedView(itemView, R.id.txt_sale_number);
        }

        /**
         * Keeps a per-row SparseArray from view ID to child view in the parent's tag. Each ID is
         * found once with findViewById, and later calls with the same ID return the cached view.
         * The cast to T is unchecked.
         */
        public <T extends View> T findCachedView(View parentView, int viewId) {
            SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                parentView.setTag(viewHolder);
            }
            View childView = viewHolder.get(viewId);
            if (childView == null) {
                childView = parentView.findViewById(viewId);
                viewHolder.put(viewId, childView);
            }
            return (T) childView;
        }

    }

    /**
     * 设置回掉接口
     *
     * @param listener
     */
    public void setOnItemClickListener(GoodsClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 回掉接口
     */
    public interface GoodsClickListener {
        void onItemClick(View itemView, Object o);
    }
}
