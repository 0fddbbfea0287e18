/*
 * Shows a list of image paths in a RecyclerView, loading each path into an item image through
 * ImageLoader. Each item except the last has a delete button that reports its position to the
 * OnDeleteListener given at construction. Items from position 9 on hide their image. The adapter
 * never edits paths itself, so removal and any notify call are left to the listener.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;

import java.util.List;

/**
 * 显示图片列表，最后一项不显示删除按钮
 */
public class DynamicImageAdapter extends RecyclerView.Adapter<DynamicImageAdapter.ImageViewHolder> {
    private final LayoutInflater inflater;
    private final Context mContext;
    private List<String> paths;
    private OnDeleteListener listener;

    public DynamicImageAdapter(Context context, List<String> list, OnDeleteListener listener) {
        this.paths = list;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // Only positions 0 to 8 show their image; position 9 and later are bound but set to GONE.
        if(position>=9){
            holder.image.setVisibility(View.GONE);
        }else{
            holder.image.setVisibility(View.VISIBLE);
        }
        // The last path gets no delete button: with three paths, positions 0 and 1 show one and
        // position 2 does not.
        if (position == paths.size() - 1) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this holder was bound.
                    listener.onDelete(position);
                }
            });
        }

        ImageLoader.loadUrlAllCache(mContext, paths.get(position), holder.image);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建新的View实例
        View view = inflater.inflate(R.layout.item_member_dynamic, parent, false);

        // 返回一个ImageViewHolder
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder, which reads paths directly, is not
        // reached in that case.
        return paths == null ? 0 : paths.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sdv);
            deleteButton = itemView.findViewById(R.id.delete_im);
        }
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
