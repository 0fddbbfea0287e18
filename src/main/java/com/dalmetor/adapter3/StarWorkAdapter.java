/*
 * Shows a star's works in item_show_mainwork rows, each with a work image and a name. Unlike the
 * goods and star adapters, it sets no click handling and no row tag. The data is the list passed
 * to the constructor.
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
import com.dalmetor.smart.commodity.entity.StarDetailInfo;
import com.dalmetor.util.ImageLoader;

import java.util.List;

public class StarWorkAdapter extends RecyclerView.Adapter<StarWorkAdapter.WorkViewHolder>{
    private Context context;
    private List<StarDetailInfo.ResultObjectBean.StarWorkDtosBean> works;

    public StarWorkAdapter(Context context, List<StarDetailInfo.ResultObjectBean.StarWorkDtosBean> works ) {
        this.context = context;
        this.works = works;
    }

    @Override
    public void onBindViewHolder(WorkViewHolder holder, int position) {
        StarDetailInfo.ResultObjectBean.StarWorkDtosBean work = works.get(position);
        // getWorkImg() is dereferenced directly, so every work must carry a non-null image object.
        // Only its URL may be null.
        String imgUrl = work.getWorkImg().getUrl();
        if(imgUrl != null) {
            // The loader gets default_comodity and default_goods as fallbacks. A null URL shows
            // default_goods directly.
            ImageLoader.loadUrlWithPlaceholders(context,imgUrl,holder.image, R.mipmap.default_comodity, R.mipmap.default_goods);
        }else {
            holder.image.setImageResource(R.mipmap.default_goods);
        }
        String workName = work.getWorkName();
        if(workName != null) {
            holder.name.setText(workName);
        }else {
            // The name is cleared when it is null, so a recycled row never shows an earlier work's
            // name.
            holder.name.setText("");
        }
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkViewHolder holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_mainwork, parent, false);
        holder = new WorkViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return works != null ? works.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the base adapter's single view type is used, so onCreateViewHolder ignores
        // viewType.
        return super.getItemViewType(position);
    }

    public class WorkViewHolder extends RecyclerView.ViewHolder {

        private ImageView image = null;

        private TextView name = null;

        public WorkViewHolder(View itemView) {
            super(itemView);
            image = findCachedView(itemView, R.id.img_main);
            name = findCachedView(itemView, R.id.txt_main_work);
        }

        /**
         * Caches each child view by ID in a SparseArray kept in the row's tag, so findViewById
         * runs once per ID. Nothing else in this adapter writes that tag.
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
}
