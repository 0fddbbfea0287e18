/*
 * Adapts the NineGridView image-loader interface to the app's ImageLoader utility.
 */
package com.dalmetor.member.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.lzy.ninegrid.NineGridView;

public class GlideImageLoader implements NineGridView.ImageLoader{

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // Loads the url into the given view through loadUrlAllCacheSized, passing along the
        // R.mipmap.default_image resource.
        ImageLoader.loadUrlAllCacheSized(context,url,imageView, R.mipmap.default_image);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }

}
