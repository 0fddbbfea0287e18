/*
 * Decodes bitmaps from resources or file paths at reduced size in two passes. A bounds-only decode
 * fills in the image dimensions, calculateInSampleSize derives a subsampling factor from them and
 * the target size, and a second decode applies that factor.
 */
package com.dalmetor.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // 计算压缩比率
        if (height > reqHeight || width > reqWidth) {
            // 宽和高的压缩比率
            final int heightRatio = Math.round((float) height / reqHeight);
            // Taking the smaller ratio keeps the decoded image at least about the target size on
            // one side. For a 4000 by 3000 image against 680 by 800, the width ratio rounds 5.88
            // to 6 and the height ratio rounds 3.75 to 4. The method uses 4, so the result is
            // about 1000 by 750. Images already within both bounds keep a sample size of 1.
            final int widthRatio = Math.round((float) width / reqWidth);

            // 选择宽和高中压缩比率最小的
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth,
                                               int reqHeight) {

        // 首次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Uses a fixed target of 680 wide by 800 high.
     */
    public static Bitmap decodeSampledFile(String picPath) {

        // 首次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, 680, 800);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(picPath, options);
    }
}
