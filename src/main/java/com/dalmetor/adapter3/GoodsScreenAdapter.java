/*
 * Renders filter groups. Each row is a titled 3-column grid of option tags built by
 * GoodsScreenTagAdapter. A collapsed row shows up to 3 tags and an expanded row up to 18, plus a
 * "more" footer when it holds over 18. The first row alone gets a category header. Tag taps come
 * back through onItemChildClick, which flips the atom's checked flag and stores or removes its id
 * in one of five maps picked by the atom's data type. That map then goes to the OnCheckedListener.
 * Header and footer taps go to OnMoreClickListener.
 */
package com.dalmetor.adapter3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.smart.commodity.entity.GoodsScreenAtom;
import com.dalmetor.smart.commodity.entity.GoodsScreenDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsScreenAdapter extends BaseQuickAdapter<GoodsScreenDto, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener,View.OnClickListener {

    /**
     * selectedText feeds the first row's header as "已选：" plus the text. setSelectedText changes it
     * only for later binds.
     */
    public GoodsScreenAdapter(int layoutResId, List<GoodsScreenDto> data, String selectedText) {
        super(layoutResId, data);
        this.selectedText = selectedText;
    }
    //type=3属性
    private Map<Integer,String> selectedIdsType3=new HashMap<>();
    //type=2属性
    private Map<Integer,String> selectedIdsType2=new HashMap<>();
    //type=1属性
    private Map<Integer,String> selectedIdsType1=new HashMap<>();
    //type=0属性
    private Map<Integer,String> selectedIdsType0=new HashMap<>();
    //type=-1属性
    private Map<Integer,String> selectedIdsTypeMinus1=new HashMap<>();
    private String selectedText="";

    @Override
    protected void convert(BaseViewHolder helper, final GoodsScreenDto item) {
        helper.setText(R.id.txt_screen_name, item.getTypeName());
        TextView tvSelectCount = helper.getView(R.id.txt_select_count);
        // A zero count uses INVISIBLE rather than GONE, so the badge keeps its space and the title
        // does not shift.
        if(item.getSelectedCount()==0){
            tvSelectCount.setVisibility(View.INVISIBLE);
            helper.setText(R.id.txt_select_count, String.valueOf(0));
        }else{
            tvSelectCount.setVisibility(View.VISIBLE);
            helper.setText(R.id.txt_select_count, String.valueOf(item.getSelectedCount()));
        }
        RecyclerView recyclerView = helper.getView(R.id.tag_view);
        //设置recyclerView的布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        List<GoodsScreenAtom> fullList =  item.getGoodsScreenAtoms();
        List<GoodsScreenAtom> list;
        // Example: a group of 25 atoms shows 3 tags collapsed. Expanded, it shows 18 tags plus the
        // footer, since 25 > 18. A group of 10 shows 3 collapsed, all 10 expanded and no footer,
        // with the arrow visible because 10 > 3.
        if(!item.isExpansion()){
            // 默认显示最多3个
            list = limitAtoms(fullList, 3);
            helper.setBackgroundRes(R.id.img_screen, R.mipmap.arrow_pull);
        }else {
            // 展开显示最多18个
            list = limitAtoms(fullList, 18);
            helper.setBackgroundRes(R.id.img_screen, R.mipmap.arrow_up);
        }
        // 只有原始列表 > 3 才显示箭头（注意用原始长度判断）
        if(fullList.size() > 3) {
            helper.setVisible(R.id.img_screen,true);
        }else {
            helper.setVisible(R.id.img_screen,false) ;
        }
        // A new tag adapter is built on every bind over the trimmed list. The atoms are the DTO's
        // own objects, so flipping checked on a tag changes the group's data too.
        BaseQuickAdapter tagView = new GoodsScreenTagAdapter(R.layout.item_screen_tag, list);
        // 展开且原始列表 > 18 才显示 footer
        if(item.isExpansion() && hasMoreThan18(fullList)) {
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_screen_tag_footer, null);
            TextView checkBox = footerView.findViewById(R.id.checkBox);
            checkBox.setOnClickListener(this);
            // The footer carries its DTO in the tag so onClick can tell the listener which group
            // to expand.
            checkBox.setTag(item);
            tagView.addFooterView(footerView);
        }
        //只有第一个加header
        if (helper.getAdapterPosition() == 0) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_category_layout, null);
            TextView tv = headerView.findViewById(R.id.yx_tv);
            // With an empty selectedText the header keeps the text from its layout.
            if(!TextUtils.isEmpty(selectedText)){
                tv.setText("已选："+selectedText);
            }
            LinearLayout LmView = headerView.findViewById(R.id.lm_view);
            tagView.addHeaderView(headerView);
            LmView.setOnClickListener(this);
        }
        recyclerView.setAdapter(tagView);
        // relativeLayout taps go to the item-child listener the owner sets on this outer adapter.
        helper.addOnClickListener(R.id.relativeLayout);
        // This adapter handles tag taps itself through onItemChildClick.
        tagView.setOnItemChildClickListener(this);
    }

    /**
     * Returns a subList view of the same list, not a copy. If max is at least the size, the
     * original list comes back unchanged.
     */
    private List<GoodsScreenAtom> limitAtoms(List<GoodsScreenAtom> atoms, int max) {
        return atoms.size() > max ? atoms.subList(0, max) : atoms;
    }

    //判断是否>18
    private boolean hasMoreThan18(List<GoodsScreenAtom> list) {
        return list.size() > 18;
    }

    /**
     * Clears the maps in place. Maps handed in through the setters belong to the caller, so the
     * caller's maps are emptied as well.
     */
    public void clearSelections(){
        if(selectedIdsType2!=null){
            selectedIdsType2.clear();
        }
        if(selectedIdsType3!=null){
            selectedIdsType3.clear();
        }
        if(selectedIdsType1!=null){
            selectedIdsType1.clear();
        }
        if(selectedIdsType0!=null){
            selectedIdsType0.clear();
        }
        if(selectedIdsTypeMinus1!=null){
            selectedIdsTypeMinus1.clear();
        }
    }

    /**
     * Stores the caller's map by reference. Later tag taps then edit that map directly.
     */
    public void setSelectedIdsType3(Map<Integer, String> type3SelectedIds) {
        this.selectedIdsType3=type3SelectedIds;
    }
    public void setSelectedIdsType1(Map<Integer, String> type1SelectedIds) {
        this.selectedIdsType1=type1SelectedIds;
    }
    public void setSelectedIdsType2(Map<Integer, String> type2SelectedIds) {
        this.selectedIdsType2=type2SelectedIds;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the tag adapter's data. setData writes the atom back and refreshes that
        // one tag, so its colours flip right away.
        GoodsScreenAtom atom = (GoodsScreenAtom) adapter.getData().get(position);
        atom.setChecked(!atom.isChecked());
        adapter.setData(position, atom);
        onAtomChecked(atom, position, adapter);
    }

    /**
     * Each map is keyed by the tag's position in its grid, with the atom's id as the value.
     * Example: checking a type-1 atom at position 2 with id "a" puts 2→"a", and unchecking it
     * removes key 2. A data type other than 3, 2, 1, 0 or -1 matches no case, records nothing and
     * calls no listener.
     */
    private void onAtomChecked(GoodsScreenAtom atom, int position, BaseQuickAdapter adapter) {
        switch (atom.getDataType()) {
            case 3:
                if (atom.isChecked()) {
                    selectedIdsType3.put(position, atom.getId());
                } else {
                    selectedIdsType3.remove(position);
                }
                // The listener gets the live map, not a copy, together with the tag adapter that
                // was tapped.
                if (checkedListener != null) checkedListener.onType3Selected(selectedIdsType3, adapter);
                break;

            case 2:
                if (atom.isChecked()) {
                    selectedIdsType2.put(position, atom.getId());
                } else {
                    selectedIdsType2.remove(position);
                }
                if (checkedListener != null) checkedListener.onType2Selected(selectedIdsType2, adapter);
                break;

            case 1:
                if (atom.isChecked()) {
                    selectedIdsType1.put(position, atom.getId());
                } else {
                    selectedIdsType1.remove(position);
                }
                if (checkedListener != null) checkedListener.onType1Selected(selectedIdsType1, adapter);
                break;

            case 0:
                if (atom.isChecked()) {
                    selectedIdsType0.put(position, atom.getId());
                } else {
                    selectedIdsType0.remove(position);
                }
                if (checkedListener != null) checkedListener.onType0Selected(selectedIdsType0, adapter);
                break;
            case -1:
                if (atom.isChecked()) {
                    selectedIdsTypeMinus1.put(position, atom.getId());
                } else {
                    selectedIdsTypeMinus1.remove(position);
                }
                if (checkedListener != null) checkedListener.onFallbackSelected(selectedIdsTypeMinus1, adapter);
                break;
        }
    }

    public void setSelectedText(String text) {
        selectedText=text;
    }

    public interface OnCheckedListener {
        void onType3Selected(Map<Integer, String> type3SelectedIds, BaseQuickAdapter adapter);
        void onType2Selected(Map<Integer, String> type2SelectedIds, BaseQuickAdapter adapter);
        void onType1Selected(Map<Integer, String> type1SelectedIds, BaseQuickAdapter adapter);
        void onType0Selected(Map<Integer, String> type0SelectedIds, BaseQuickAdapter adapter);
        void onFallbackSelected(Map<Integer, String> defaultSelectedIds, BaseQuickAdapter adapter);
    }

    /**
     * Replaces all five maps by reference in one call. Later taps then write into the maps
     * supplied here.
     */
    public void setAllSelections(Map<Integer, String> type3, Map<Integer, String> type2,
                                 Map<Integer, String> type1, Map<Integer, String> type0, Map<Integer, String> fallback) {
        this.selectedIdsType3 = type3;
        this.selectedIdsType2 = type2;
        this.selectedIdsType1 = type1;
        this.selectedIdsType0 = type0;
        this.selectedIdsTypeMinus1 = fallback;
    }
    @Override
    public void onClick(View view) {
        // Header taps (lm_view) report type 1 with a null DTO. Footer taps (checkBox) report type
        // 0 with the DTO taken from the view's tag.
        switch (view.getId()){
            case R.id.lm_view:
                if(clickMoreListener!=null){
                    clickMoreListener.onMoreClick(null,1);
                }
                break;
            case R.id.checkBox:
                GoodsScreenDto hot=(GoodsScreenDto) view.getTag();
                if(clickMoreListener!=null){
                    clickMoreListener.onMoreClick(hot,0);
                }
                break;
        }
    }

    private OnMoreClickListener clickMoreListener;
    public interface OnMoreClickListener{
        /**
         * 点击更多
         * @param hotDto dto
         * @param type  0 展开 1更多
         */
        void onMoreClick(GoodsScreenDto hotDto,int type);

    }
    private OnCheckedListener checkedListener;

    /**
     * Without a registered listener, taps still update the maps but nobody is notified.
     */
    public void setOnCheckekedListener(OnCheckedListener checkedListener){
        this.checkedListener = checkedListener;
    }
    public void setOnClickMoreListener(OnMoreClickListener clickMoreListener) {
        this.clickMoreListener = clickMoreListener;
    }
}
