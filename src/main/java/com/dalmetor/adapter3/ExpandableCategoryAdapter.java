/*
 * Renders a three-level selectable category tree as one flat list: type 0 rows are AChildren
 * groups, type 1 rows are BChildren and type 2 rows are CChildren leaves. Selection is an int per
 * item: 0 and 2 are the two plain states and 1 is a mixed state that only parents with children
 * can get. Clicking a head icon writes one state down through all descendants, and clicking a leaf
 * flips only that leaf. Each click then calls notifyDataSetChanged, so on the next bind every
 * parent with children works out its own state again from its descendants. selectAll sets state 2
 * on the whole tree at once.
 */
package com.dalmetor.adapter3;

import android.view.View;

import com.dalmetor.R;
import com.dalmetor.comm.entity.AChildren;
import com.dalmetor.comm.entity.BChildren;
import com.dalmetor.comm.entity.CChildren;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Each item's view type picks both its layout and the class it is cast to in convert, so a type 0
 * item that is not an AChildren fails with a ClassCastException.
 */
public class ExpandableCategoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ExpandableCategoryAdapter(List<MultiItemEntity> data) {
        super(data);

        // These keys must match the values the entities report as their item type and the cases in
        // convert's switch. A type with no case here gets no layout.
        addItemType(0, R.layout.item_expandable_lv0);
        addItemType(1, R.layout.item_expandable_lv1);
        addItemType(2, R.layout.item_expandable_lv2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Listeners are set again on every bind, so each captured item (g, s or p) is the one that
        // is bound to this holder now.
        switch (helper.getItemViewType()) {
            case 0:
                AChildren g = (AChildren) item;

                // A group with children has isSelect recomputed from its descendants on every
                // bind, overwriting the stored value. All 0 gives 0, none 0 gives 2, and a mix
                // gives 1. An empty child list counts as all 0. This level counts childless
                // children and grandchildren together: a child at 0 and a grandchild at 2 yield 1.
                if(g.getChildren()!=null) {
                    // unselectAll stays true only while no counted entry is non-zero, and
                    // selectSome turns true as soon as one counted entry is 0. Together the two
                    // flags tell all-zero, mixed and none-zero apart.
                    boolean unselectAll=true;
                    boolean selectSome=false;
                    // Example: child A has no grandchildren and is at 2, and child B has
                    // grandchildren at 0 and 2 but is stored at 2. A clears unselectAll, and B's
                    // own value is skipped. B's 0 grandchild sets selectSome, so the group becomes
                    // 1 and shows ms_icon.
                    for (int i = 0; i < g.getChildren().size(); i++) {
                        // A child with grandchildren is counted through them, since its own stored
                        // value may not be derived yet. An empty child list counts as 0.
                        if(g.getChildren().get(i).getChildren()==null || g.getChildren().get(i).getChildren().size()==0) {
                            if(g.getChildren().get(i).getIsSelect()==0 || g.getChildren().get(i).getChildren()!=null){
                                selectSome=true;
                            }else{
                                unselectAll=false;
                            }
                        }

                        if(g.getChildren().get(i).getChildren()!=null) {
                            for (int j = 0; j < g.getChildren().get(i).getChildren().size(); j++) {
                                if(g.getChildren().get(i).getChildren().get(j).getIsSelect()==0){
                                    selectSome=true;
                                }else{
                                    unselectAll=false;
                                }
                            }
                        }
                    }

                    // The derived state is written back to g before the icon is chosen, so the
                    // click handler and selectAll act on the value just computed.
                    if(unselectAll) {
                        g.setIsSelect(0);
                        helper.setImageResource(R.id.iv_head, R.mipmap.select);
                    }else{
                        if(selectSome){
                            g.setIsSelect(1);
                            helper.setImageResource(R.id.iv_head, R.mipmap.ms_icon);
                        }else{
                            g.setIsSelect(2);
                            helper.setImageResource(R.id.iv_head, R.mipmap.unselect);
                        }
                    }

                }else{
                    // A group without a child list keeps its stored value, and anything other than
                    // 0 shows the unselect image, including a stale 1.
                    if (g.getIsSelect() == 0){
                        helper.setImageResource(R.id.iv_head, R.mipmap.select);
                    }else{
                        helper.setImageResource(R.id.iv_head, R.mipmap.unselect);
                    }
                }
                helper.setText(R.id.title, g.getName());
                helper.setImageResource(R.id.iv, g.isExpanded() ? R.mipmap.arrow_up : R.mipmap.arrow_pull);
                // Only a null child list hides the arrow. An empty but non-null list still shows
                // it.
                if(g.getChildren()==null){
                    helper.setVisible(R.id.iv,false);
                }else {
                    helper.setVisible(R.id.iv, true);
                }
                helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A group at 0 goes to 2, and a group at 1 or 2 goes to 0. The new value
                        // is copied to every child and grandchild so that the next bind derives
                        // the same state.
                        if (g.getIsSelect() == 0){
                            g.setIsSelect(2);
                            if(g.getChildren()!=null) {
                                for (int i = 0; i < g.getChildren().size(); i++) {
                                    g.getChildren().get(i).setIsSelect(2);
                                    if(g.getChildren().get(i).getChildren()!=null) {
                                        for (int j = 0; j < g.getChildren().get(i).getChildren().size(); j++) {
                                            g.getChildren().get(i).getChildren().get(j).setIsSelect(2);
                                        }
                                    }
                                }
                            }
                        }else{
                            g.setIsSelect(0);
                            if(g.getChildren()!=null) {
                                for (int i = 0; i < g.getChildren().size(); i++) {
                                    g.getChildren().get(i).setIsSelect(0);
                                    if(g.getChildren().get(i).getChildren()!=null) {
                                        for (int j = 0; j < g.getChildren().get(i).getChildren().size(); j++) {
                                            g.getChildren().get(i).getChildren().get(j).setIsSelect(0);
                                        }
                                    }
                                }
                            }
                        }
                        // A full refresh is needed because the cascade changes rows other than
                        // this one. The refresh also makes every ancestor derive its state again.
                        notifyDataSetChanged();
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, because expanding or
                        // collapsing groups above this row moves it in the list.
                        int pos = helper.getAdapterPosition();
                        if (g.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;

            case 1:
                BChildren s = (BChildren) item;

                // A level-1 item counts only its direct children. An empty child list leaves
                // unselectAll true, so the item is set to 0.
                if (s.getChildren() != null) {
                    boolean unselectAll = true;
                    boolean selectSome = false;
                    for (int i = 0; i < s.getChildren().size(); i++) {
                        if (s.getChildren().get(i).getIsSelect() == 0) {
                            selectSome = true;
                        } else {
                            unselectAll = false;
                        }
                    }
                    if (unselectAll) {
                        s.setIsSelect(0);
                        helper.setImageResource(R.id.iv_head, R.mipmap.select);
                    } else {
                        if (selectSome) {
                            s.setIsSelect(1);
                            helper.setImageResource(R.id.iv_head, R.mipmap.ms_icon);
                        } else {
                            s.setIsSelect(2);
                            helper.setImageResource(R.id.iv_head, R.mipmap.unselect);
                        }
                    }
                } else {
                    if (s.getIsSelect() == 0) {
                        helper.setImageResource(R.id.iv_head, R.mipmap.select);
                    } else {
                        helper.setImageResource(R.id.iv_head, R.mipmap.unselect);
                    }
                }

                helper.setText(R.id.title, s.getName());
                helper.setImageResource(R.id.iv, s.isExpanded() ? R.mipmap.arrow_up : R.mipmap.arrow_pull);
                if (s.getChildren() == null) {
                    helper.setVisible(R.id.iv, false);
                } else {
                    helper.setVisible(R.id.iv, true);
                }
                helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Works like the group head: 0 goes to 2, and anything else goes to 0. The
                        // value is pushed to the direct children. The parent group picks up the
                        // change when it is derived again during the refresh.
                        if (s.getIsSelect() == 0) {
                            s.setIsSelect(2);
                            if (s.getChildren() != null) {
                                for (int i = 0; i < s.getChildren().size(); i++) {
                                    s.getChildren().get(i).setIsSelect(2);
                                }
                            }
                        } else {
                            s.setIsSelect(0);
                            if (s.getChildren() != null) {
                                for (int i = 0; i < s.getChildren().size(); i++) {
                                    s.getChildren().get(i).setIsSelect(0);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = helper.getAdapterPosition();
                        if (s.isExpanded()) {
                            // Unlike groups, level-1 rows pass false as the second argument to
                            // collapse and expand.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;

            case 2:
                CChildren p = (CChildren) item;
                // Leaves store their state and never derive it, so any value other than 0 shows
                // the unselect image.
                if(p.getIsSelect()==0){
                    helper.setImageResource(R.id.iv_head, R.mipmap.select);
                }else{
                    helper.setImageResource(R.id.iv_head, R.mipmap.unselect);
                }
                helper.setText(R.id.title, p.getName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole leaf row toggles between 0 and 2. The refresh lets the leaf's
                        // parents work out their mixed state again.
                        if (p.getIsSelect() == 0){
                            p.setIsSelect(2);
                        }else{
                            p.setIsSelect(0);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * Only top-level entries that are AChildren are handled directly. Expanded child rows in the
     * same data list are reached through their group's nested loops. Every affected item ends at
     * 2, so parents with children derive 2 again on the next bind.
     */
    public void selectAll() {
        List<MultiItemEntity> list =  getData();
        for(int i=0;i<list.size();i++){
            if(list.get(i) instanceof AChildren){
                AChildren g = (AChildren)list.get(i);
                g.setIsSelect(2);
                if(g.getChildren()!=null) {
                    for (int j = 0; j < g.getChildren().size(); j++) {
                        g.getChildren().get(j).setIsSelect(2);
                        if(g.getChildren().get(j).getChildren()!=null) {
                            for (int k = 0; k < g.getChildren().get(j).getChildren().size(); k++) {
                                g.getChildren().get(j).getChildren().get(k).setIsSelect(2);
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
