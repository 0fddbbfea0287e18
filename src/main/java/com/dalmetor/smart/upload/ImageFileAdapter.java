/*
 * Backs a grid whose item count and items are read fresh on each call from the static
 * AlbumActivity.albums list. Every cell is the same placeholder image, and the album's own
 * pictures are not drawn.
 */
package com.dalmetor.smart.upload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Folder grid of ImageFile: one cell per album in AlbumActivity.albums.
 */
public class ImageFileAdapter extends BaseAdapter {

    private Context context;

    public ImageFileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return AlbumActivity.albums == null ? 0 : AlbumActivity.albums.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here, so this is only safe for positions below getCount.
        return AlbumActivity.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is returned unchanged, because every cell shows the same image.
        if (convertView == null) {
            ImageView folderView = new ImageView(context);
            folderView.setImageResource(com.dalmetor.R.mipmap.plugin_camera_no_pictures);
            convertView = folderView;
        }
        return convertView;
    }
}
