/*
 * Renders article rows with a title, an outline and a main picture. The picture is loaded through
 * ImageLoader, with the same default image passed for both of its image arguments.
 */
package com.dalmetor.knowledge.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeAtom;
import com.dalmetor.smart.knowledge.entity.BrandKnowledgeDetailDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KnowledgeAdapter extends BaseQuickAdapter<BrandKnowledgeDetailDto, BaseViewHolder> {

    /**
     * Kept because every ImageLoader call takes a context.
     */
    private Context context;
    public KnowledgeAdapter(Context context, List<BrandKnowledgeDetailDto> data) {
        super(R.layout.item_knowledge, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandKnowledgeDetailDto item) {
        BrandKnowledgeAtom atom = item.getBrandKnowledgeAtom();
        helper.setText(R.id.txt_title, atom.getKlTitle());
        helper.setText(R.id.txt_outLine, atom.getKlContentOutline());
        // A present URL has each space replaced by %20 before loading; for example "a b.jpg"
        // becomes "a%20b.jpg". It then goes to the cross-fade sized loader. A null URL can't be
        // run through replace, so it goes to loadUrlWithPlaceholders, still null.
        if (atom.getKlMainPic() != null) {
            ImageLoader.loadUrlCrossFadeSized(context, atom.getKlMainPic().replace(" ", "%20"), (ImageView) helper.getView(R.id.img_main_pic),
                    R.mipmap.default_comodity, R.mipmap.default_comodity);
        } else {
            ImageLoader.loadUrlWithPlaceholders(context, atom.getKlMainPic(), (ImageView) helper.getView(R.id.img_main_pic),
                    R.mipmap.default_comodity, R.mipmap.default_comodity);
        }
    }
}
