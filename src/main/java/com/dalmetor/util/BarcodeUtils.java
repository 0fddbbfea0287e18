/*
 * Renders text as Android bitmaps with ZXing: a CODE_128 barcode, optionally stacked over a text
 * label, or a QR code. For the barcode, createBarcode chains three steps. encodeBitmap turns the
 * bit matrix into black and white pixels, createTextBitmap draws the text through an off-screen
 * TextView, and combineBitmaps stacks the two on one canvas. The class has no fields, so each call
 * builds fresh bitmaps.
 */
package com.dalmetor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class BarcodeUtils {

    /**
     * With drawText, the label is 40 px wider than the bars and is placed directly below them at y
     * = height. A failed encode yields null here, and combineBitmaps then returns null too.
     */
    public static Bitmap createBarcode(Context context, String text, int width, int height, boolean drawText) {
        Bitmap barcodeBitmap = null;
        if(drawText){
            Bitmap codeBitmap = encodeBitmap(text, BarcodeFormat.CODE_128, width, height);
            Bitmap labelBitmap = createTextBitmap(text, width + 40, height, context);
            barcodeBitmap = combineBitmaps(codeBitmap, labelBitmap, new PointF(0, height));
        }else {
            barcodeBitmap = encodeBitmap(text, BarcodeFormat.CODE_128, width, height);
        }
        return barcodeBitmap;
    }

    /**
     * Returns the drawing cache of an off-screen TextView that holds the text in black at 12 sp,
     * centered horizontally.
     */
    protected static Bitmap createTextBitmap(String content, int width, int height,Context context) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(content);
        tv.setHeight(height);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(12);
        // Measuring with UNSPECIFIED lets the exact width and height set above decide the size.
        // Layout must then apply that size before the cache is built, or the view has no area to
        // draw.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }

    /**
     * Returns null only when encode throws WriterException. The bitmap takes the matrix's
     * dimensions rather than the requested ones.
     */
    protected static Bitmap encodeBitmap(String content, BarcodeFormat format, int width, int height) {
        MultiFormatWriter codeWriter = new MultiFormatWriter();
        BitMatrix bitMatrix;

        try {
            bitMatrix = codeWriter.encode(content, format, width, height, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        // Pixels are stored row by row: the pixel at (x, y) goes to index y * width + x, which
        // matches the stride passed to setPixels below.
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Draws the first bitmap at (20, 0) and the second at fgPoint. If any argument is null, it
     * returns null.
     */
    protected static Bitmap combineBitmaps(Bitmap mixtureBitmap, Bitmap fgBitmap, PointF fgPoint) {
        if (mixtureBitmap == null || fgBitmap == null || fgPoint == null)
            return null;

        // The canvas is as wide as the wider of the shifted bars and the label, and the bars are
        // shifted 20 px right. With a 300-wide code and 340-wide label the canvas is 340 px wide.
        Bitmap newBitmap = Bitmap.createBitmap(Math.max(mixtureBitmap.getWidth() + 20, fgBitmap.getWidth()),
                mixtureBitmap.getHeight() + fgBitmap.getHeight(), Bitmap.Config.ARGB_4444);

        // In createBarcode the bars span x = 20 to width + 20, so their center 20 + width/2 equals
        // the label's center (width + 40)/2. The bars therefore sit centered over the centered
        // text.
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(mixtureBitmap, 20, 0, null);
        cv.drawBitmap(fgBitmap, fgPoint.x, fgPoint.y, null);
        cv.save();
        cv.restore();

        return newBitmap;
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQrCode(String str,int size) throws WriterException
    {
        //配置参数
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        // The hint makes ZXing encode the text as UTF-8 bytes, so non-ASCII characters can be
        // stored.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        //生成二维码矩阵信息
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, size, size, hints);
        //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Unlike encodeBitmap, only dark modules are written here. The rest stay 0, which in
        // ARGB_8888 is fully transparent, not white. A failed encode throws WriterException to the
        // caller instead of returning null.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x =0; x < width; x++) {
                if (matrix.get(x, y)) {
                    //记录黑块信息
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap  bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels,0,width,0,0,width,height);
        return bitmap;
    }
}
