/*
 * Feeds a GridView with tiles for a list of ImageItem entries, loading each picture through its
 * own BitmapCache. getView recycles tile layouts, tags each ImageView with the image path it
 * should show, and asks the cache for the thumbnail; loadCallback applies the asynchronous result
 * only if the view still carries that path. Tiles whose path contains "camera_default" show a
 * fixed placeholder and answer a tap with a toast, while a tap on a real tile passes its path to
 * the listener set through setOnItemClickListener.
 */
package com.dalmetor.smart.upload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalmetor.R;
import com.dalmetor.comm.view.ImageItem;
import com.dalmetor.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private Context context;

    private List<ImageItem> items;

    private DisplayMetrics metrics;

    /**
     * One cache per adapter, so bitmaps decoded here are not shared with other adapters.
     */
    BitmapCache bitmapCache;

    final String className = this.getClass().getSimpleName();

    public ImageAdapter(Context c, List<ImageItem> imageItems,
                        ArrayList<ImageItem> selectedPhotos) {
        context = c;

        bitmapCache = new BitmapCache();
        items = imageItems;

        metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    BitmapCache.LoadCallback loadCallback = new BitmapCache.LoadCallback() {

        @Override
        public void onBitmapLoaded(ImageView view, Bitmap bitmap, Object... args) {
            if (view == null || bitmap == null) {
                Log.e(className, "callback, bmp null");
                return;
            }
            String path = (String) args[0];
            // Recycled tiles can be rebound to another position before an earlier load finishes;
            // comparing the source path against the view's tag drops such stale results, and a
            // view tagged null, as placeholders are, never matches.
            if (path == null || !path.equals(view.getTag())) {
                Log.e(className, "callback, bmp not match");
                return;
            }
            view.setImageBitmap(bitmap);
        }
    };

    private ItemClickListener itemClickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        // 判断convertView是否为空
        // 如果不为空可以使用他之间初始化过得布局，重得创建和初始化布局中的元素
        if (convertView == null) {
            // 通过在res/layout下定义的xml来获取相应的view
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
            imageView = (ImageView) convertView.findViewById(R.id.image_view);

            RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            int margin = 0;
            {
                imageViewParam.setMargins(margin, margin, margin, margin);
            }
            imageView.setLayoutParams(imageViewParam);
            // The layout root's tag holds its ImageView, so a recycled convertView skips
            // findViewById.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }

        // The placeholder name stands in for any position past the end of the list, so such tiles
        // show the default picture.
        String selectedPath = "camera_default";

        if (items != null && items.size() > position) {
            selectedPath = items.get(position).path;
        }                    //向ImageView中添加图片

        if (selectedPath.contains("camera_default")) {
            imageView.setTag(null);
            imageView.setImageResource(R.mipmap.plugin_camera_no_pictures);
        } else {
            ImageItem item = items.get(position);
            // The tag must be set before loadBitmap, since a cache miss posts a callback that
            // compares against it.
            imageView.setTag(item.path);
            bitmapCache.loadBitmap(imageView, item.thumbnailPath, item.path, loadCallback);
        }

        final String finalSelectedPath = selectedPath;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalSelectedPath.contains("camera_default")) {
                    ToastUtils2.showCenterToast(context, "选择图片文件不正确");
                } else {
                    // Requires setOnItemClickListener to have been called before a real tile is
                    // tapped.
                    itemClickListener.onItemClick(finalSelectedPath);
                }
            }
        });

        return convertView;
    }

    public interface ItemClickListener {

        public void onItemClick(String s);

    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
