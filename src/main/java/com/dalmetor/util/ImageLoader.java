/*
 * Wraps Glide's request builders in static helpers that load images from URLs, files and resources
 * into ImageViews or Bitmap targets. Each helper combines options such as placeholder and error
 * images, a fixed size, crossfade, a transformation and a cache policy. Every request starts from
 * Glide.with(context), so it belongs to that context's request manager, which pauseRequests and
 * resumeRequests also act on. Several URL helpers skip empty URLs, the file helpers skip missing
 * files, and the loadImage and loadBitmap overloads only delegate.
 */
package com.dalmetor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalmetor.lib.util.StringUtils;

import java.io.File;

public class ImageLoader {

    /**
     * Blocks the calling thread until Glide has loaded and decoded the image at the given pixel
     * size. Any failure is printed and yields null, so callers must handle null.
     */
    public static Bitmap loadBitmapSync(Context context, String imgUrl, int widthPx, int heightPx) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context).load(imgUrl).asBitmap().into(widthPx,
                    heightPx).get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 不指定大小，根据控件属性大小来自动适配
    public static void loadFile(Context context, File file, ImageView imageView) {
        // A missing file is ignored and the view is left as it was. Both caches are skipped, so a
        // file rewritten at the same path is read again rather than served from cache.
        if (file.exists()) {
            DrawableTypeRequest builder = Glide.with(context)
                    .load(file);
            // The builder's option methods change the request in place, so calling them as
            // separate statements before into() has the same effect as chaining them.
            builder.skipMemoryCache(true);
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(imageView);
        }
    }

    // 加载本地资源
    public static void loadResource(Context context, int res, ImageView imageView) {
        Glide.with(context)
                .load(res)
                .into(imageView);
    }

    // 加载图片并指定所需的图片像素
    public static void loadFileResized(Context context, File file, ImageView imageView, int
            defaultImg, int errorImg, int w, int h) {
        if (file.exists()) {
            DrawableTypeRequest builder = Glide.with(context)
                    .load(file);
            // override fixes the decoded size at w by h pixels instead of deriving it from the
            // view.
            builder.override(w, h);
            builder.placeholder(defaultImg);
            builder.error(errorImg);
            builder.into(imageView);
        }
    }

    // 加载网络图片并指定所需的图片像素
    public static void loadUrlResized(Context context, String url, int w, int h, int image, int
            errorImage, ImageView imageView) {
        // An empty url is not filtered here and is passed to Glide as given.
        DrawableTypeRequest builder = Glide.with(context)
                .load(url);
        builder.override(w, h);
        builder.crossFade();
        builder.placeholder(image);
        builder.error(errorImage);
        builder.into(imageView);
    }

    // 加载网络图片
    public static void loadUrl(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            // With an empty url no request is made, so whatever the view showed before stays.
            Glide.with(context).load(url).into(imageView);
        }
    }

    // 加载网络图片填充
    public static void loadUrlPlaceholder(Context context, String url,
                                          ImageView imageView, int defaultImg) {
        if (!StringUtils.isEmpty(url)) {
            DrawableTypeRequest builder = Glide.with(context)
                    .load(url);
            // centerCrop scales the image to fill the view and crops the overflow. The same image
            // serves as both placeholder and error image.
            builder.centerCrop();
            builder.placeholder(defaultImg);
            builder.error(defaultImg);
            builder.into(imageView);
        }
    }

    // 加载网络图片加载失败指定图片
    public static void loadUrlWithPlaceholders(Context context, String url,
                                               ImageView imageView, int defaultImg, int errorImg) {
        if (!StringUtils.isEmpty(url)) {
            DrawableTypeRequest builder = Glide.with(context)
                    .load(url);
            builder.placeholder(defaultImg);
            builder.error(errorImg);
            builder.into(imageView);
        }
    }

    // 缓存策略ALL
    public static void loadUrlAllCache(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            DrawableTypeRequest builder = Glide.with(context)
                    .load(url);
            // ALL keeps both the original data and the resized result in the disk cache.
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.into(imageView);
        }
    }

    // 缓存策略ALL，并指定占位图
    public static void loadUrlAllCacheSized(Context context, String url, ImageView imageView,
                                            int showImg) {
        // Unlike loadUrlAllCache, an empty url is not filtered here, and showImg is only the
        // placeholder, with no error image set.
        DrawableTypeRequest builder = Glide.with(context)
                .load(url);
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.placeholder(showImg);
        builder.into(imageView);
    }

    public static void loadResourceCrossFade(Context context, int res, ImageView imageView) {
        DrawableTypeRequest builder = Glide.with(context).load(res);
        // crossFade fades the loaded image in over the placeholder or the previous content.
        builder.crossFade();
        builder.into(imageView);
    }

    public static void loadUrlCrossFade(Context context, String url, ImageView imageView) {
        DrawableTypeRequest builder = Glide.with(context).load(url);
        builder.crossFade();
        builder.into(imageView);
    }

    public static void loadUrlCrossFadeSized(Context context, String url, ImageView imageView,
                                             int placeholder, int error) {
        if (!StringUtils.isEmpty(url)) {
            DrawableTypeRequest builder = Glide.with(context).load(url);
            builder.crossFade();
            builder.placeholder(placeholder);
            builder.error(error);
            builder.into(imageView);
        }

    }

    /**
     * 加载本地gif，缓存策略SOURCE
     */
    public static void loadResourceSourceCache(Context context, int res, ImageView imageView) {
        GifTypeRequest<Integer> builder = Glide.with(context)
                .load(res)
                .asGif();
        // SOURCE keeps only the original bytes in the disk cache. The same resource doubles as the
        // error image, and dontAnimate turns off the transition effect.
        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        builder.error(res);
        builder.dontAnimate();
        builder.into(imageView);
    }

    // 缓存策略NONE
    public static void loadUrlNoCache(Context context, final String url, final ImageView view, int
            defaultImg, int errorImg) {
        if (!StringUtils.isEmpty(url)) {
            DrawableTypeRequest builder = Glide.with(context)
                    .load(url);
            builder.placeholder(defaultImg);
            builder.error(errorImg);
            // Only disk caching is turned off; the memory cache and the placeholder and error
            // images still apply.
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(view);
        }
    }

    // 加载网络图片并将图片变形
    public static void loadUrlWithTransform(Context context, String url, ImageView imageView,
                                            int showDefaultImg, int showErrorImg, BitmapTransformation
                                                    transformation) {
        DrawableTypeRequest imageRequest = Glide.with(context).load(url);
        // The BitmapTransformation is applied to the loaded image; the placeholder and error
        // images are shown without it.
        imageRequest.transform(transformation);
        imageRequest.error(showErrorImg);
        imageRequest.placeholder(showDefaultImg);
        imageRequest.into(imageView);
    }

    // 加载网络图片并将图片变形，跳过内存缓存
    public static void loadUrlWithTransformNoCache(Context context,
                                                   String url,
                                                   ImageView imageView,
                                                   BitmapTransformation
                                                           transformation) {
        DrawableTypeRequest imageRequest = Glide.with(context).load(url);
        // Only the memory cache is skipped, so a result may still come from disk. No placeholder
        // or error image is set.
        imageRequest.skipMemoryCache(true);
        imageRequest.transform(transformation);
        imageRequest.into(imageView);
    }

    // 对图片进行加载
    public static void loadUrlIntoTarget(Context context, String url, SimpleTarget<Bitmap> target) {
        if (!StringUtils.isEmpty(url)) {
            // asBitmap delivers a decoded Bitmap to the target's callbacks instead of a drawable
            // to a view.
            Glide.with(context).load(url).asBitmap().into(target);
        }
    }

    // 继续glide加载
    public static void resumeRequests(Context context) {
        // Lets this context's request manager run the requests that pauseRequests held back.
        Glide.with(context).resumeRequests();
    }

    // 暂停glide加载
    public static void pauseRequests(Context context) {
        // Pauses the requests of this context's request manager until resumeRequests is called for
        // the same context.
        Glide.with(context).pauseRequests();
    }

    /**
     * Same as loadUrl.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadUrl(context, url, imageView);
    }

    /**
     * Same as loadUrlWithPlaceholders.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultImg, int errorImg) {
        loadUrlWithPlaceholders(context, url, imageView, defaultImg, errorImg);
    }

    /**
     * Same as loadUrlIntoTarget.
     */
    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        loadUrlIntoTarget(context, url, target);
    }
}
