/*
 * Lists designers in a RecyclerView, and each row shows an avatar, a name and a summary, with the
 * job label hidden. At bind time each row view's tag is set to its data item. The adapter itself
 * is the click listener of every row and forwards the clicked view and that tag to the listener
 * set with setOnItemClickListener. The holder finds its four child views once, when it is created.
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
import com.dalmetor.smart.commodity.entity.DesingnerInfo;

import java.util.List;

public class DesignerAdapter extends RecyclerView.Adapter<DesignerAdapter.DesignerViewHolder> implements View.OnClickListener{
    private List<DesingnerInfo.ResultObjectBean> designers;
    /**
     * Null until a listener is set; taps made before then are ignored.
     */
    private DesignerAdapter.OnItemClickListener onItemClickListener = null;
    private Context context;

    public DesignerAdapter(Context context, List<DesingnerInfo.ResultObjectBean> designers){
        this.designers = designers;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(DesignerViewHolder holder, int position) {
        DesingnerInfo.ResultObjectBean designerInfo = designers.get(position);
        String headImgUrl = designerInfo.getHeadImg();
        // Only a null URL goes straight to the default avatar; the same image serves as
        // placeholder while loading and as the error image.
        if(headImgUrl != null) {
            ImageLoader.loadUrlWithPlaceholders(context, headImgUrl, holder.headImage, R.mipmap.default_star, R.mipmap.default_star);
        } else {
            holder.headImage.setImageResource(R.mipmap.default_star);
        }

        // Null summaries and names fall back to "未知", so a recycled row never shows the previous
        // designer's text.
        String summary = designerInfo.getStaffAtom().getSummary();
        if(summary != null) {
            holder.descText.setText(summary);
        } else {
            holder.descText.setText("未知");
        }

        String realName = designerInfo.getStaffAtom().getRealName();
        if(realName != null) {
            holder.nameText.setText(realName);
        } else {
            holder.nameText.setText("未知");
        }
        holder.jobText.setVisibility(android.view.View.GONE);

        designerInfo.getStaffAtom().getStaffId();

        // This replaces the SparseArray tag left by the holder's lookup. The holder already keeps
        // its views in fields, so from here on only onClick reads the tag.
        holder.itemView.setTag(designerInfo);
    }

    @Override
    public DesignerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_show, parent, false);
        DesignerViewHolder holder  = new DesignerViewHolder(view);
        // A single listener instance serves all rows; the clicked item is found from the view's
        // tag, not from a position captured here.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return designers != null ? designers.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null)
        {
            //注意这里使用getTag方法获取绑定的数据项
            onItemClickListener.onItemClick(v,v.getTag());
        }
    }
    public void setOnItemClickListener(DesignerAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public class DesignerViewHolder extends RecyclerView.ViewHolder {

        private ImageView headImage;    //头像
        private TextView nameText;  //名字
        private TextView jobText;  //职务
        private TextView descText; //描述

        public DesignerViewHolder(android.view.View itemView) {
            super(itemView);

            headImage = DesignerViewHolder.this.findCachedView(itemView,R.id.img_person);
            nameText = DesignerViewHolder.this.findCachedView(itemView,R.id.txt_person_name);
            jobText = DesignerViewHolder.this.findCachedView(itemView,R.id.txt_person_job);
            descText = DesignerViewHolder.this.findCachedView(itemView,R.id.txt_person_desc);
        }

        /**
         * Keeps found views in a SparseArray stored as the given view's tag. It is called only
         * from the constructor, before any bind replaces that tag.
         */
        public <T extends View> T findCachedView(View view, int id) {
            SparseArray viewHolder = (SparseArray) view.getTag();
            if( viewHolder == null) {
                viewHolder = new SparseArray();
                view.setTag(viewHolder);
            }
            View childView = (View)viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return  (T) childView;
        }
    }
    /**
     * object is the row's bound data item, a DesingnerInfo.ResultObjectBean.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view,Object object);
    }

}
