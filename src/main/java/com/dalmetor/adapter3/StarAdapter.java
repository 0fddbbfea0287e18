/*
 * Shows a list of StarInfo.ResultObjectBean entries in item_show rows with a head image, a name,
 * an occupation and a summary. The adapter itself is the click listener for every row. Each bind
 * stores the star as the row tag, and onClick forwards that tag to the StarClickListener, if one
 * has been set.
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
import com.dalmetor.smart.commodity.entity.StarInfo;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.util.ImageLoader;

import java.util.List;

public class StarAdapter extends RecyclerView.Adapter<StarAdapter.StarViewHolder> implements View.OnClickListener {
    private Context context;
    private List<StarInfo.ResultObjectBean> stars;
    private StarClickListener itemClickListener = null;

    public StarAdapter(Context context, List<StarInfo.ResultObjectBean> stars) {
        this.stars = stars;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(StarViewHolder holder, int position) {
        StarInfo.ResultObjectBean star = stars.get(position);
        String url = star.getHeadImg();
        if(url != null) {
            // default_star is used for both loader fallbacks, and also directly when the URL is
            // null.
            ImageLoader.loadUrlWithPlaceholders(context,url,holder.image, R.mipmap.default_star, R.mipmap.default_star);
        }else {
            holder.image.setImageResource(R.mipmap.default_star);
        }
        // getStarAtom() is dereferenced with no null check, so every item needs a non-null star
        // atom or binding throws.
        String occupation = star.getStarAtom().getOccupation();
        if(!StringUtils.isEmpty(occupation)) {
            // Visibility is set in both branches, because a recycled row may still be hidden from
            // an earlier item.
            holder.job.setVisibility(View.VISIBLE);
            holder.job.setText(occupation);
        }else {
            holder.job.setVisibility(View.GONE);
        }
        String summary = star.getStarAtom().getSummary();
        if(!StringUtils.isEmpty(summary)) {
            holder.description.setText(summary);
        }else {
            // An empty summary shows the fixed text "未知" instead of leaving the field blank. The
            // name below follows the same rule.
            holder.description.setText("未知");
        }

        String realName = star.getStarAtom().getRealName();
        if(!StringUtils.isEmpty(realName)) {
            holder.name.setText(realName);
        }else {
            holder.name.setText("未知");
        }

        star.getStarAtom().getStarId();
        // Replaces the view-cache SparseArray left in the tag by the holder constructor. onClick
        // passes this star to the listener.
        holder.itemView.setTag(star);
    }

    @Override
    public StarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StarViewHolder holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_show, parent, false);
        holder = new StarViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return stars != null ? stars.size() : 0;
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

    public class StarViewHolder extends RecyclerView.ViewHolder {

        private ImageView image = null;

        private TextView name = null;

        private TextView description = null;

        private TextView job = null;

        /**
         * The view lookups run here, once, while the tag still holds the SparseArray cache and
         * before a bind overwrites it.
         */
        public StarViewHolder(View itemView) {
            super(itemView);
            image = findCachedView(itemView, R.id.img_person);
            name = findCachedView(itemView, R.id.txt_person_name);
            job = findCachedView(itemView, R.id.txt_person_job);
            description = findCachedView(itemView, R.id.txt_person_desc);
        }

        /**
         * Caches child views by ID in a SparseArray kept in the parent's tag, calling findViewById
         * only on the first lookup of each ID.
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
    public void setOnItemClickListener(StarClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 回掉接口
     */
    public interface StarClickListener {
        void onItemClick(View itemView, Object o);
    }
}
