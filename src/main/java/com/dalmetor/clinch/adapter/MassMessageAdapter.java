/*
 * Shows a history of mass-sent messages in a RecyclerView, one row per MassInfoDto. bind picks an
 * icon and a title from the message type: 0 parses text content, 1 reads a single activity or
 * falls back to an activity list, 2 shows a fixed label, and 3 shows the first goods title. It
 * then converts the creation date string into a display time through StringUtils.formatTime and
 * fills the send and deal counts, showing 0 for missing ones. Clicks and long clicks pass the row
 * position to an optional OnMassClickListener, and removeItem drops an entry and rebinds every
 * row.
 */
package com.dalmetor.clinch.adapter;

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
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.action.entity.ActionInfo;
import com.dalmetor.smart.mass.entity.MassActionMessage;
import com.dalmetor.smart.mass.entity.MassDto;
import com.dalmetor.smart.mass.entity.MassGoodsMessage;
import com.dalmetor.smart.mass.entity.MassInfoDto;
import com.dalmetor.smart.mass.entity.MassTxtImgMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MassMessageAdapter extends RecyclerView.Adapter<MassMessageAdapter.MassMessageViewHolder> {
    private Context context;
    private List<MassInfoDto> messages;
    private SimpleDateFormat dateFormat;
    /**
     * May stay null; both click handlers check it before calling.
     */
    private OnMassClickListener onClickListener;

    public interface OnMassClickListener {
        void onMassClick(int position);
        void onMassLongClick(int position);
    }

    public void setOnMassClickListener(OnMassClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public MassMessageAdapter(List<MassInfoDto> messages, Context context) {
        // A null list becomes an empty list, so getItemCount and bind never see null; a list that
        // is given is kept by reference.
        this.messages = messages == null ? new ArrayList<MassInfoDto>() : messages;
        this.context = context;
        // Creation dates must match this pattern with a two-digit year, or parse throws
        // ParseException and bind stops before the time and counts.
        dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.CHINA);

    }

    @Override
    public MassMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mass, parent, false);
        return new MassMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MassMessageViewHolder holder, int position) {
        holder.bind(position);
    }

    public void removeItem(int position) {
        messages.remove(position);
        // notifyDataSetChanged rebinds every row, so the positions captured by the click listeners
        // and the hidden divider on the last row follow the shifted list.
        notifyDataSetChanged();
    }

    /**
     * Looks up its views once at creation through ViewFinder; bind(position) rewrites them each
     * time the holder is reused.
     */
    public class MassMessageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView timeView;
        TextView countView;
        TextView cjCountView;
        View lineView;

        public MassMessageViewHolder(View itemView) {
            super(itemView);
            imageView = ViewFinder.findView(itemView, R.id.itemMass_img);
            titleView = ViewFinder.findView(itemView, R.id.itemMass_title);
            timeView = ViewFinder.findView(itemView, R.id.itemMass_time);
            countView = ViewFinder.findView(itemView, R.id.itemMass_count);
            cjCountView = ViewFinder.findView(itemView, R.id.itemMassCj_count);
            lineView = ViewFinder.findView(itemView, R.id.view_line);

            // The deal-count label and value are switched on once when the holder is built, not on
            // each bind.
            ViewFinder.findView(itemView, R.id.itemMassCj_count_title).setVisibility(View.VISIBLE);
            cjCountView.setVisibility(View.VISIBLE);
        }

        public void bind(final int position) {
            // Only the last row hides its divider: with three messages, position 2 gets GONE while
            // positions 0 and 1 get VISIBLE.
            if (position == messages.size()-1){
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            MassInfoDto task = messages.get(position);
            // A ParseException or NullPointerException anywhere in this block is printed and ends
            // it, so the remaining fields of the row are not set in that bind; the click listeners
            // below are still attached.
            try {
                if (task.getMsgAtom().getType() == 0) {
                    imageView.setImageResource(R.mipmap.ic_message_mass_txt);
                    // 解析失败时直接显示原始内容
                    try {
                        // The content is read as JSON for MassTxtImgMessage; if parsing throws,
                        // the raw string is shown instead.
                        MassTxtImgMessage massTxtImgMessage = JsonUtil.getInstance().fromJson(task.getMsgAtom().getContent(), MassTxtImgMessage.class);
                        titleView.setText(massTxtImgMessage.getContent());
                    } catch (Exception e) {
                        titleView.setText(task.getMsgAtom().getContent());
                        e.printStackTrace();
                    }
                } else if (task.getMsgAtom().getType() == 1) {
                    imageView.setImageResource(R.mipmap.ic_message_mass_action);
                    try {
                        ActionInfo activity = JsonUtil.getInstance().fromJson(task.getMsgAtom().getContent(), ActionInfo.class);
                        // An activity id marks a single activity whose name is shown directly;
                        // without one, the same content is read as an activity list.
                        if (StringUtils.isEmpty(activity.getActivityId())) {
                            // 没有活动ID时，按活动列表解析
                            showActionName(titleView, task.getMsgAtom());
                        } else {
                            titleView.setText(activity.getName());
                        }
                    } catch (Exception e) {
                        // This fallback runs outside the inner try, so if it fails as well, only a
                        // NullPointerException is caught, by the outer handler.
                        showActionName(titleView, task.getMsgAtom());
                        e.printStackTrace();
                    }
                } else if (task.getMsgAtom().getType() == 2) {
                    imageView.setImageResource(R.mipmap.ic_message_mass_img);
                    // Image messages have no text to show, so a fixed label stands in for the
                    // title.
                    titleView.setText("图片");
                } else if (task.getMsgAtom().getType() == 3) {
                    imageView.setImageResource(R.mipmap.ic_message_mass_goods);

                    // Unlike types 0 and 1, goods content has no local fallback, and a null or
                    // empty list leaves the title as it was.
                    MassGoodsMessage massGoodsMessage = JsonUtil.getInstance().fromJson(task.getMsgAtom().getContent(), MassGoodsMessage.class);
                    List<GoodsSpuLiteDto> list = massGoodsMessage.getContent();
                    if (list != null && list.size() > 0) {
                        GoodsSpuLiteDto message = list.get(0);
                        titleView.setText(message.getTitle());
                    }
                }
                Date createDate = dateFormat.parse(task.getMsgAtom().getCreateDate());
                String time = StringUtils.formatTime(createDate.getTime());
                timeView.setText(time);
                // Missing counts show as 0 instead of keeping text from an earlier bind.
                countView.setText(task.getSendPerconCount() != null ? String.valueOf(task.getSendPerconCount()) : "0");
                if (task.getOrderCount() != null && task.getOrderCount().getMsgPersonCount() != null) {
                    cjCountView.setText(String.valueOf(task.getOrderCount().getMsgPersonCount()));
                } else {
                    cjCountView.setText("0");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The listeners are replaced on every bind and capture this bind's position, which
            // stays valid because removeItem rebinds all rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onMassClick(position);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onMassLongClick(position);
                    }
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    /**
     * Reads the content as a MassActionMessage holding a list of activities and shows the first
     * one's name; a null or empty list leaves the text unchanged.
     */
    private void showActionName(TextView textView, MassDto data) {
        MassActionMessage actionMessage = JsonUtil.getInstance().fromJson(data.getContent(), MassActionMessage.class);
        List<ActionInfo> list = actionMessage.getContent();
        if (list != null && list.size() > 0) {
            ActionInfo activity = list.get(0);
            textView.setText(activity.getName());
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The same tag-based cache as in the other adapter: the item view's tag must be free for it,
     * and ids that are not found are stored as null and searched again.
     */
    private static class ViewFinder {
        public static <T extends View> T findView(View parent, int id) {
            SparseArray<View> mViews = (SparseArray<View>) parent.getTag();
            if (mViews == null) {
                // 如果不存在则生成一个 SparseArray 对象，用来保存子 View
                mViews = new SparseArray<View>();
                parent.setTag(mViews);
            }

            View childView = mViews.get(id);
            // 如果 SparseArray 中不存在这个子 View，则通过 findViewById 来查找，然后再保存到 SparseArray 中
            if (childView == null) {
                childView = parent.findViewById(id);
                mViews.put(id, childView);
            }
            return (T) childView;
        }
    }

}
