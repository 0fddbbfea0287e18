/*
 * Feeds a two-level category list to a PinnedHeaderExpandableListView: each GoodsBuffCatAtom is a
 * group row and its children are the rows below it, both inflated from layouts and filled with
 * names. Besides the normal expandable-list callbacks it implements the pinned-header contract.
 * The list asks getHeaderState which of three states the floating header is in, calls
 * configureHeader to fill it, and stores and reads per-group values through setGroupState and
 * getGroupState. The expand icon on the group row and on the floating header follows the same
 * rules: no children hides it, otherwise the expanded or collapsed state picks the arrow. The
 * listView reference is used only to ask whether a group is expanded.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.view.PinnedHeaderExpandableListView;
import com.dalmetor.smart.commodity.entity.GoodsBuffCatAtom;
import com.dalmetor.smart.commodity.entity.GoodsBuffCatChildrenAtom;

import java.util.List;

/**
 * 商品分类 Adapter
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpandableListView.PinnedHeaderAdapter {
    /**
     * The adapter keeps the list it was given and reads that same list on every callback, so
     * getGroups returns the live data rather than a copy.
     */
    private List<GoodsBuffCatAtom> groups;
    private Context context;
    private PinnedHeaderExpandableListView listView;

    private SparseIntArray pinnedStates = new SparseIntArray();//记录设置setGroupState方法时传递的参数

    /**
     * @param groups    父节点列表数据
     * @param context   上下文
     * @param listView  要绑定适配器的ExpandableListView（为了实现折叠父节点和滚动时，界面上方始终有一个展示父节点内容的"父节点"view，而特地引入）
     */
    public CategoryExpandableAdapter(List<GoodsBuffCatAtom> groups, Context context,
            PinnedHeaderExpandableListView listView) {
        this.groups = groups;
        this.context = context;
        this.listView = listView;
    }

    public List<GoodsBuffCatAtom> getGroups() {
        return groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    //加载子View，在这里实现显示子节点列表数据
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Inflates only when the list offers no recycled row; a reused row already has the child
        // layout, so only its text is replaced.
        if (convertView == null) {
            convertView = createChildView();
        }
        TextView txtContent = (TextView) convertView.findViewById(R.id.txt_content);
        String content = groups.get(groupPosition).getChildren().get(childPosition).getName();
        txtContent.setText(content);
        return convertView;
    }

    @Override
    //获得子节点数量，在这里实现每组返回的子节点数量不同
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having none, which also hides its expand
        // icon and its floating header.
        if (null != groups.get(groupPosition).getChildren()) {
            return groups.get(groupPosition).getChildren().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    //获取父List视图，在这里实现显示父节点列表数据
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createGroupView();
        }
        TextView txt_title = (TextView) convertView.findViewById(R.id.txt_title);//父节点名称
        //父节点图片
        ImageView img = (ImageView) convertView.findViewById(R.id.img_Icon);

        // Recycled rows may carry a previous group's icon state, so every branch sets visibility,
        // and the arrow, explicitly.
        if (getChildrenCount(groupPosition) == 0) {   //如果父节点下无子节点，隐藏展开图标
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            if (isExpanded) {   //展开图标
                img.setImageResource(R.mipmap.down_pull);
            } else {  //收起图标
                img.setImageResource(R.mipmap.right_arrow);
            }
        }
        txt_title.setText(groups.get(groupPosition).getName());
        return convertView;
    }

    //指定位置上的子元素是否可选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //加载顶部目录项显示的view
    private View createGroupView() {
        return View.inflate(context, R.layout.item_commodity_classfication, null);
    }

    //加载子目录项显示的view
    private View createChildView() {
        return View.inflate(context, R.layout.item_commodity_classfication_content, null);
    }

    @Override
    public void setGroupState(int groupPosition, int state) {
        pinnedStates.put(groupPosition, state);
    }

    /**
     * 获取当前父节点的显示状态
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // The returned code follows the pinned-header contract: 0 means no floating header, 1
        // shows it, and 2 is reported when the last child of an expanded group is on top. For an
        // expanded group with 3 children, childPosition 2 gives 2 and childPosition 0 gives 1. The
        // group row itself (childPosition -1) gives 0 while collapsed and 1 while expanded. Any
        // group with no children gives 0.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1 && childCount != 0 && listView.isGroupExpanded(groupPosition)) {  //如果当前子节点是此父节点下的最后一个子节点，且此父节点处于展开状态
            return 2;  //便于放置时的动画显示
        } else if (childPosition == -1 && childCount != 0 && !listView.isGroupExpanded(groupPosition)) {  //如果当前位于父节点上，且父节点和子节点不能同时显示（未展开）
            return 0;      //不需要显示悬浮父节点
        } else if (childCount == 0) {    //如果此分类下无子节点
            return 0;   //不需要显示悬浮父节点
        } else {
            return 1;    //默认都显示父节点
        }
    }

    /**
     * 配置父节点显示方式
     */
    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // The floating header uses its own title and icon ids, separate from the group row's, so
        // it is filled here rather than by getGroupView.
        String title = groups.get(groupPosition).getName();
        //设置父节点内容
        TextView txt_title = (TextView) header.findViewById(R.id.txt_title_head);
        txt_title.setText(title);
        //设置父节点box展开图标
        ImageView img = (ImageView) header.findViewById(R.id.img_Icon_head);
        // The header is a single reused view, so its icon is reset to visible first; the three
        // branches below cover every child count and expansion state.
        img.setVisibility(View.VISIBLE);

        if (getChildrenCount(groupPosition) == 0) {   //如果父节点下无子节点，隐藏展开图标
            img.setVisibility(View.GONE);
        } else if (getChildrenCount(groupPosition) != 0 && listView.isGroupExpanded(groupPosition)) {   //展开图标
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.down_pull);
        } else if (getChildrenCount(groupPosition) != 0 && !listView.isGroupExpanded(groupPosition)) {  //收起图标
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.right_arrow);
        }
    }

    @Override
    public int getGroupState(int groupPosition) {
        // Groups never passed to setGroupState report 0.
        if (pinnedStates.indexOfKey(groupPosition) >= 0) {
            return pinnedStates.get(groupPosition);
        } else {
            return 0;
        }
    }

}
