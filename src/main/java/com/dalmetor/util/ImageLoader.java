package com.dalmetor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalmetor.lib.util.StringUtils;

import java.io.File;

/**
 * Static helpers only; nothing is kept between calls.
 */
public class ImageLoader {

    public static Bitmap loadBitmapSync(Context context, String imgUrl, int widthPx, int heightPx) {
        Bitmap bitmap = null;
        try {
            // Any exception from this chain is printed and swallowed, so a failed load returns
            // null, which callers must check.
            bitmap = (Bitmap) c.a.a.i.v(context).u(imgUrl).N().l(widthPx,
                    heightPx).get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 不指定大小，根据控件属性大小来自动适配
    public static void loadFile(Context context, File file, ImageView imageView) {
        // A missing file is skipped and the view keeps whatever it showed before; a null file
        // throws here.
        if (file.exists()) {
            c.a.a.c_2 builder = c.a.a.i.v(context)
                    .s(file);
            builder.K(true);
            builder.C(c.a.a.p.i.b_2.NONE);
            builder.m(imageView);
        }
    }

    // 加载本地资源
    public static void loadResource(Context context, int res, ImageView imageView) {
        c.a.a.i.v(context)
                .t(res)
                .m(imageView);
    }

    // 加载图片并指定所需的图片像素
    public static void loadFileResized(Context context, File file, ImageView imageView, int
            defaultImg, int errorImg, int w, int h) {
        // Same guard as loadFile: when the file does not exist no request is made, so neither
        // defaultImg nor errorImg is applied.
        if (file.exists()) {
            c.a.a.c_2 builder = c.a.a.i.v(context)
                    .s(file);
            builder.H(w, h);
            builder.I(defaultImg);
            builder.E(errorImg);
            builder.m(imageView);
        }
    }

    // 加载网络图片并指定所需的图片像素
    public static void loadUrlResized(Context context, String url, int w, int h, int image, int
            errorImage, ImageView imageView) {
        // There is no empty-URL check here, so the URL is passed on as given.
        c.a.a.c_2 builder = c.a.a.i.v(context)
                .u(url);
        builder.H(w, h);
        builder.y();
        builder.I(image);
        builder.E(errorImage);
        builder.m(imageView);
    }

    // 加载网络图片
    public static void loadUrl(Context context, String url, ImageView imageView) {
        // An empty URL skips the request, so the view is neither cleared nor given an image.
        if (!StringUtils.isEmpty(url)) {
            c.a.a.i.v(context).u(url).m(imageView);
        }
    }

    // 加载网络图片填充
    public static void loadUrlPlaceholder(Context context, String url,
                                          ImageView imageView, int defaultImg) {
        if (!StringUtils.isEmpty(url)) {
            c.a.a.c_2 builder = c.a.a.i.v(context)
                    .u(url);
            builder.D();
            builder.I(defaultImg);
            builder.E(defaultImg);
            builder.m(imageView);
        }
    }

    // 加载网络图片加载失败指定图片
    public static void loadUrlWithPlaceholders(Context context, String url,
                                               ImageView imageView, int defaultImg, int errorImg) {
        if (!StringUtils.isEmpty(url)) {
            c.a.a.c_2 builder = c.a.a.i.v(context)
                    .u(url);
            builder.I(defaultImg);
            builder.E(errorImg);
            builder.m(imageView);
        }
    }

    // 缓存策略ALL
    public static void loadUrlAllCache(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            c.a.a.c_2 builder = c.a.a.i.v(context)
                    .u(url);
            builder.C(c.a.a.p.i.b_2.ALL);
            builder.m(imageView);
        }
    }

    // 缓存策略ALL，并指定占位图
    public static void loadUrlAllCacheSized(Context context, String url, ImageView imageView,
                                            int showImg) {
        // Unlike loadUrlAllCache, the URL is not checked for emptiness before the request is
        // built.
        c.a.a.c_2 builder = c.a.a.i.v(context)
                .u(url);
        builder.C(c.a.a.p.i.b_2.ALL);
        builder.I(showImg);
        builder.m(imageView);
    }

    public static void loadResourceCrossFade(Context context, int res, ImageView imageView) {
        c.a.a.c_2 builder = c.a.a.i.v(context).t(res);
        builder.y();
        builder.m(imageView);
    }

    public static void loadUrlCrossFade(Context context, String url, ImageView imageView) {
        c.a.a.c_2 builder = c.a.a.i.v(context).u(url);
        builder.y();
        builder.m(imageView);
    }

    public static void loadUrlCrossFadeSized(Context context, String url, ImageView imageView,
                                             int placeholder, int error) {
        if (!StringUtils.isEmpty(url)) {
            c.a.a.c_2 builder = c.a.a.i.v(context).u(url);
            builder.y();
            builder.I(placeholder);
            builder.E(error);
            builder.m(imageView);
        }

    }

    /**
     * 加载本地gif，缓存策略SOURCE
     */
    public static void loadResourceSourceCache(Context context, int res, ImageView imageView) {
        c.a.a.h<Integer> builder = c.a.a.i.v(context)
                .t(res)
                .O();
        builder.B(c.a.a.p.i.b_2.SOURCE);
        // The resource id is also passed to E.
        builder.E(res);
        builder.C();
        builder.m(imageView);
    }

    // 缓存策略NONE
    public static void loadUrlNoCache(Context context, final String url, final ImageView view, int
            defaultImg, int errorImg) {
        // As in the other guarded methods, an empty URL leaves the view untouched.
        if (!StringUtils.isEmpty(url)) {
            c.a.a.c_2 builder = c.a.a.i.v(context)
                    .u(url);
            builder.I(defaultImg);
            builder.E(errorImg);
            builder.C(c.a.a.p.i.b_2.NONE);
            builder.m(view);
        }
    }

    // 加载网络图片并将图片变形
    public static void loadUrlWithTransform(Context context, String url, ImageView imageView,
                                            int showDefaultImg, int showErrorImg, c.a.a.p.k.e.d_2
                                                    transformation) {
        // No empty-URL check here or in loadUrlWithTransformNoCache.
        c.a.a.c_2 imageRequest = c.a.a.i.v(context).u(url);
        imageRequest.M((transformation));
        imageRequest.E(showErrorImg);
        imageRequest.I(showDefaultImg);
        imageRequest.m(imageView);
    }

    // 加载网络图片并将图片变形，跳过内存缓存
    public static void loadUrlWithTransformNoCache(Context context,
                                                   String url,
                                                   ImageView imageView,
                                                   c.a.a.p.k.e.d_2
                                                           transformation) {
        c.a.a.c_2 imageRequest = c.a.a.i.v(context).u(url);
        imageRequest.K(true);
        imageRequest.M((transformation));
        imageRequest.m(imageView);
    }

    // 对图片进行加载
    public static void loadUrlIntoTarget(Context context, String url, c.a.a
            .t.j.g<Bitmap> target) {
        // With an empty URL the target is never passed on, so this method causes no call on it.
        if (!StringUtils.isEmpty(url)) {
            c.a.a.i.v(context).u(url).N().n(target);
        }
    }

    // 继续glide加载
    public static void resumeRequests(Context context) {
        c.a.a.i.v(context).y();
    }

    // 暂停glide加载
    public static void pauseRequests(Context context) {
        c.a.a.i.v(context).z();
    }
}
