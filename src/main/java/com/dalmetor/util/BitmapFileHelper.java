/*
 * Decodes image files at reduced size in RGB_565 and writes bitmaps to files.
 * decodeSampledFileRgb565 reads the bounds first and picks a sample size with
 * calculateInSampleSizeCeil. It then decodes, and on failure retries once with a coarser sample.
 * saveBitmap checks the bitmap and its parent directory, compresses at quality 100 through a
 * buffered stream, optionally recycles the bitmap, and reports success as a boolean.
 */
package com.dalmetor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileHelper {

    public static Bitmap decodeSampledFileRgb565(String path, int reqWidth, int reqHeight) {

        // 首次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 使用RGB_565格式色彩（内存减半）
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = calculateInSampleSizeCeil(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap src;
        try {
            src = BitmapFactory.decodeFile(path, options);
        } catch (Exception | OutOfMemoryError e) {
            // On an exception or out-of-memory error the targets are halved, which roughly doubles
            // the sample size: for 4000x3000, 680x800 gives 6 and 340x400 gives 12. The retry is
            // not guarded, so a second failure propagates.
            options.inSampleSize = calculateInSampleSizeCeil(options, reqWidth / 2, reqHeight / 2);
            // 使用获取到的inSampleSize值再次解析图片
            options.inJustDecodeBounds = false;
            src = BitmapFactory.decodeFile(path, options);
        }

        return src;
    }

    /**
     * A missing bitmap, or one with a zero width or height, counts as nothing to save.
     */
    private static boolean isInvalidBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    public static boolean isImageFile(String path) {
        final String BMP = ".BMP";
        final String PNG = ".PNG";
        final String GIF = ".GIF";
        final String JPG = ".JPG";
        final String JPEG = ".JPEG";
        // Upper-casing makes the match case-insensitive, so photo.Jpeg passes. Only the ending of
        // the name is checked, not the file's content.
        String strPath = path.toUpperCase();
        return strPath.endsWith(PNG) || strPath.endsWith(JPG)
                || strPath.endsWith(JPEG) || strPath.endsWith(BMP)
                || strPath.endsWith(GIF);
    }

    private static int calculateInSampleSizeCeil(BitmapFactory.Options options, int reqWidth,
                                                 int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // 计算压缩比率
        if (height > reqHeight || width > reqWidth) {
            // 宽和高的压缩比率
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // Taking the larger ratio makes both sides fit within the target. A 4000 by 3000 image
            // against 680 by 800 gives max(6, 4) = 6, about 667 by 500, where BitmapDecoder's
            // smaller-ratio rule gives 4.
            if (heightRatio > widthRatio) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    public static boolean saveBitmapToPath(Bitmap bitmap, String path,
                                           Bitmap.CompressFormat format, boolean recycle) {
        // Converts the path with FileUtils and leaves all checks to saveBitmap.
        File file = FileUtils.toFile(path);
        return saveBitmap(bitmap, file, format, recycle);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file,
                                     Bitmap.CompressFormat format, boolean recycle) {
        // Returns false before any stream is opened when the bitmap is unusable or the parent
        // directory cannot be ensured.
        if (isInvalidBitmap(bitmap) || !FileUtils.ensureParentDir(file)) {
            return false;
        }
        System.out.println(bitmap.getWidth() + ", " + bitmap.getHeight());
        boolean result = false;
        BufferedOutputStream outputStream = null;

        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // 100 is the highest quality setting; lossless PNG ignores the value.
            result = bitmap.compress(format, 100, outputStream);

            // The bitmap is recycled whenever the stream opened, even if compress returned false.
            // If opening the file throws, the method returns false and the bitmap stays unrecycled
            // with the caller.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the stream may still be null here if opening the file failed.
            IoUtils.closeQuietly(outputStream);
        }

        return result;
    }
}
