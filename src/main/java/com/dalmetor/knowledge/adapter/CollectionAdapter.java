/*
 * Binds collected knowledge entries into item_knowledge_collection rows. Each row shows the title
 * from the entry's nested atom and a delete control whose taps go through the quick adapter's
 * child-click callback.
 */
package com.dalmetor.knowledge.adapter;

import android.content.Context;

import com.dalmetor.R;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeAtom;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeDetailDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<BrandKnowledgeDetailDto, BaseViewHolder> {

    public CollectionAdapter(Context context, List<BrandKnowledgeDetailDto> data) {
        super(R.layout.item_knowledge_collection, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandKnowledgeDetailDto item) {
        BrandKnowledgeAtom atom = item.getBrandKnowledgeAtom();
        helper.setText(R.id.knowledgeCollectItem_title, atom.getKlTitle());
        // Registers the delete view, so the item-child click listener set on this adapter receives
        // the tap with the row's position. Nothing in this adapter removes the entry itself.
        helper.addOnClickListener(R.id.knowledgeCollectItem_delete);
    }

}
