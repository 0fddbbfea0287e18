/*
 * Binds a list of product summaries to RecyclerView rows showing picture, title, sales count and
 * lowest price, and forwards row clicks to an optional listener. Each bound row's view tag is set
 * to its GoodsSpuLiteDto. The single onClick registered on every row reads that tag back, so the
 * listener receives the product behind the clicked row. The view holder resolves its child views
 * once when it is created, caching them in the row's tag, before binding replaces that tag with
 * the product.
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
import com.dalmetor.util.ImageLoader;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;

import java.util.List;

public class GoodsAdapter2 extends RecyclerView.Adapter<GoodsAdapter2.GoodsViewHolder> implements View.OnClickListener {
    
    public GoodsAdapter2(Context mContext, List<GoodsSpuLiteDto> goods) {
        this.mContext = mContext;
        this.goods = goods;
    }
    
    @Override
    public void onBindViewHolder(GoodsViewHolder gsHolder, int position) {
        
        GoodsSpuLiteDto spu = goods.get(position);
        String mainPicUrl = spu.getMainPicUrl();
        // A null URL skips loading and shows the default goods image directly; otherwise
        // ImageLoader is given two fallback drawables.
        if (mainPicUrl != null) {
            ImageLoader.loadImage(mContext, mainPicUrl, gsHolder.image, R.mipmap.default_star, R.mipmap.default_goods);
        } else {
            gsHolder.image.setImageResource(R.mipmap.default_goods);
        }
        
        String name = spu.getTitle();
        // A null title is set to empty text so a recycled row does not keep the previous product's
        // name.
        if (name != null) {
            gsHolder.title.setText(name);
        } else {
            gsHolder.title.setText("");
        }
        // The int count is concatenated with an empty string, so 12 is shown as the text "12".
        int saleCount = spu.getSaledCount();
        gsHolder.saleCount.setText(saleCount + "");
        
        // A missing minimum price prints as "¥0"; otherwise the value from getAmount follows the
        // yen sign.
        gsHolder.price.setText("¥" + (spu.getMinPrice() == null ? "0" : spu.getMinPrice().getAmount()));
        
        // onClick relies on this tag to hand the product to the listener; it also replaces the
        // SparseArray cache stored during holder construction.
        gsHolder.itemView.setTag(spu);
    }
    
    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false);
        GoodsViewHolder gsHolder = new GoodsViewHolder(convertView);
        // The adapter itself is the click listener for every row, so rows need no per-position
        // listener.
        convertView.setOnClickListener(this);
        return gsHolder;
    }
    
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return goods != null ? goods.size() : 0;
    }
    
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    
    
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, v.getTag());
        }
    }
    
    private OnItemClickListener listener = null;
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView price;
        private TextView saleCount;
        
        public GoodsViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) findView(itemView, R.id.img_good);
            this.title = (TextView) findView(itemView, R.id.txt_good_name);
            this.price = (TextView) findView(itemView, R.id.txt_sale_price);
            this.saleCount = (TextView) findView(itemView, R.id.txt_sale_number);
        }
        
        /**
         * Must run before onBindViewHolder, because it casts the tag to a SparseArray and binding
         * replaces the tag with the product; the constructor does all four lookups at that point.
         */
        public <T extends View> T findView(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                view.setTag(viewHolder);
            }
            
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
    
    private Context mContext;
    private List<GoodsSpuLiteDto> goods;
    
    public interface OnItemClickListener {
        public void onItemClick(View view, Object object);
    }
}
