/*
 * Binds knowledge entries into item_dianjia_secretary rows that show only each entry's title.
 */
package com.dalmetor.knowledge.adapter;

import android.content.Context;

import com.dalmetor.R;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeAtom;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeDetailDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SecretaryAdapter extends BaseQuickAdapter<BrandKnowledgeDetailDto, BaseViewHolder> {

    public SecretaryAdapter(Context context, List<BrandKnowledgeDetailDto> data) {
        super(R.layout.item_dianjia_secretary, data);
        // Stores the given context in the inherited mContext field. convert below does not read
        // it.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandKnowledgeDetailDto item) {
        BrandKnowledgeAtom atom = item.getBrandKnowledgeAtom();
        // Only the title is bound; no other atom field reaches this row.
        helper.setText(R.id.txt_title, atom.getKlTitle());
    }

}
