/*
 * Binds album entries into list rows: staff name, creation time and optional remarks as text,
 * delete and edit as child clicks, and a nine-image grid built from each entry's JSON list of
 * image URLs.
 */
package com.dalmetor.adapter2;

import android.content.Context;

import com.dalmetor.R;
import com.dalmetor.member.entity.CustomAlbumDto;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomAlbumAdapter extends BaseQuickAdapter<CustomAlbumDto, BaseViewHolder> {


    private Context context;

    public CustomAlbumAdapter(Context context, List<CustomAlbumDto> arrayList) {
        super(R.layout.item_member_album, arrayList);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, CustomAlbumDto item) {
        helper.setText(R.id.txt_staff_name, "导购:" + item.getOpStaffName());
        helper.setText(R.id.txt_date, item.getCreateTime());
        // A null remark leaves the field empty rather than showing the prefix alone.
        helper.setText(R.id.txt_desc, item.getRemarks() != null ? "备注：" + item.getRemarks() : "");
        // These register child-click targets, so taps on delete and edit reach the adapter's
        // item-child-click listener with the row position.
        helper.addOnClickListener(R.id.txt_delete);
        helper.addOnClickListener(R.id.txt_editor);
        // Wrapping the stored text, e.g. ["a.jpg","b.jpg"], as {url:["a.jpg","b.jpg"]} lets Gson's
        // lenient parser read it as an object whose url field is that array; each element must be
        // a string.
        String imgjson = "{url:" + item.getImgUrlJson() + "}";
        com.google.gson.JsonArray array = new com.google.gson.JsonParser().parse(imgjson).getAsJsonObject().getAsJsonArray("url");
        ArrayList<ImageInfo> mImageInfo = new ArrayList<ImageInfo>();//构造集合

        for (int i = 0; i < array.size(); i++) {
            String url = array.get(i).getAsString();
            //构造图片实体
            ImageInfo info = new ImageInfo();
            // The same URL serves as both thumbnail and full-size image.
            info.setThumbnailUrl(url);
            info.setBigImageUrl(url);

            //把所有图片添加到一个 ArrayList<ImageInfo> 中
            mImageInfo.add(info);
        }

        NineGridView nineGrid = (NineGridView) helper.getView(R.id.nineGrid);
        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(context, mImageInfo);
        nineGrid.setAdapter(adapter);


    }
}
