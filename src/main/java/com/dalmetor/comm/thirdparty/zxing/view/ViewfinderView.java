/*
 * Draws the barcode-scanner overlay over the camera preview: a mask outside the framing rectangle,
 * a nine-patch corner frame, an animated scan line and the candidate points reported by the
 * decoder. The framing rectangle is fetched from the CameraManager on every draw, so nothing is
 * drawn until setCameraManager has been called. Points arrive through addPossibleResultPoint into
 * a list that onDraw swaps out and draws, and each animated draw schedules the next one 8 ms
 * later. Once setResultBitmap supplies a decoded image, that image replaces the animation inside
 * the frame until clearResultBitmap recycles it.
 */
package com.dalmetor.comm.thirdparty.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import com.dalmetor.R;
import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;
import com.dalmetor.util.BitmapDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** 扫描框自定义View */
public final class ViewfinderView extends View {
  private int bgPadding;
  /**
   * Field initializers run before the constructor body, while bgPadding is still 0, so this starts
   * at 0 and the constructor then sets it to the padding in px. It holds the current drawn height
   * of the scan line, growing 5 px per frame up to scanLineHeight.
   */
  int scanProgress = bgPadding;
  /**
   * Top edge of the scan line in px; frameBottom is the frame's bottom edge. Both are captured on
   * the first draw, while initialized is true.
   */
  private int scanY;
  private int frameBottom;
  boolean initialized = true;
  Bitmap scanLineBitmap;
  Bitmap cornerBitmap;
  private CameraManager cameraManager;
  private Paint paint;
  private Bitmap resultBitmap;
  private final int maskColor;
  private final int resultColor;
  private final int pointColor;
  private List<ResultPoint> possibleResultPoints;
  private List<ResultPoint> lastPossibleResultPoints;
  /**
   * Static, so all instances share these; each constructor overwrites them, and the first draw
   * replaces scanLineHeight with the decoded bitmap's height.
   */
  private static int scanLineHeight;
  private static int scanLineInset; //px
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    bgPadding = dpToPx(context, 8.0f);
    scanProgress = bgPadding;
    scanLineInset = dpToPx(context, 20.0f);
    scanLineHeight = dpToPx(context, 86.0f);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    pointColor = resources.getColor(R.color.possible_result_points);
    possibleResultPoints = new ArrayList<ResultPoint>(5);
    lastPossibleResultPoints = null;
    // Both bitmaps are recycled and nulled on detach and decoded again in onAttachedToWindow.
    scanLineBitmap = BitmapDecoder.decodeSampledResource(getResources(), R.mipmap.scan_line, 178, 86);
    cornerBitmap = BitmapDecoder.decodeSampledResource(resources, R.drawable.scan_bgcorner, 800, 800);
  }
  public void setCameraManager(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
  }
  @Override
  public void onDraw(Canvas canvas) {
    if (cameraManager == null) {
      return; // not ready yet, early draw before done configuring
    }
    Rect rect = new Rect();
    // The view's id picks the rectangle: the multi-capture id uses the multi-capture framing
    // rectangle, and every other id uses the normal one.
    switch (getId()) {
      case R.id.capture_viewfinder_view:
        rect = cameraManager.getFramingRect();
        break;
      case R.id.multicapture_viewfinder_view:
        rect = cameraManager.getMultiCaptureFramingRect();
        break;
      default:
        rect = cameraManager.getFramingRect();
        break;
    }
    if (rect == null) {
      return;
    }
    // 绘制扫描区域以外的遮罩
    drawMask(canvas, rect);
    // Read once into a local so the null check and the draw use the same bitmap. Drawn at alpha
    // 160 over the mask, it replaces the frame, scan line and points, and this branch schedules no
    // further redraw.
    Bitmap currentBitmap = resultBitmap;
    if (currentBitmap != null) {
      paint.setAlpha(160);
      canvas.drawBitmap(currentBitmap, null, rect, paint);
    } else {
      // 绘制角落边框
      drawFrameCorners(canvas, rect);
      // 绘制扫描线
      drawScanLine(canvas, rect);
      List<ResultPoint> currentPossible = possibleResultPoints;
      Collection<ResultPoint> currentLast = lastPossibleResultPoints;
      // Each batch of points is drawn twice: first at radius 6 and full alpha as the current list,
      // then on the next frame at radius 3 and alpha 127 as the last list. Swapping in a fresh
      // list before drawing lets addPossibleResultPoint keep filling the new one; a frame with no
      // new points clears the last list, so faded points vanish one frame later.
      if (currentPossible.isEmpty()) {
        lastPossibleResultPoints = null;
      } else {
        possibleResultPoints = new ArrayList<ResultPoint>(5);
        lastPossibleResultPoints = currentPossible;
        paint.setAlpha(255);
        paint.setColor(pointColor);
        synchronized (currentPossible) {
          for (ResultPoint point : currentPossible) {
            // point.getX() and point.getY() are offset by the frame's left and top edges.
            canvas.drawCircle(rect.left + point.getX(), rect.top + point.getY(), 6.0f, paint);
          }
        }
      }
      if (currentLast != null) {
        paint.setAlpha(127);
        paint.setColor(pointColor);
        synchronized (currentLast) {
          for (ResultPoint point : currentLast) {
            canvas.drawCircle(rect.left + point.getX(), rect.top + point.getY(), 3.0f, paint);
          }
        }
      }
      // Redrawing only the frame area 8 ms later keeps the scan line moving, and each such draw
      // schedules the next.
      postInvalidateDelayed(8L,
          rect.left, rect.top, rect.right, rect.bottom);
    }
  }
  /** 绘制扫描框以外的遮罩 */
  private void drawMask(Canvas canvas, Rect frame) {
    // Paints four bands around the frame, using the result color while a decoded bitmap is shown.
    // The +1 on the right and bottom leaves the frame's right column and bottom row unmasked, so
    // both edges count as inside the frame.
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    paint.setColor(resultBitmap != null ? resultColor : maskColor);
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);
  }
  /**
   * 绘制角落边框
   */
  private void drawFrameCorners(Canvas canvas, Rect frame) {
    paint.setColor(Color.WHITE);
    paint.setAlpha(255);
    // The nine-patch is stretched over a rectangle bgPadding px larger than the frame on every
    // side, so its corners sit just outside the scan area. cornerBitmap must be non-null here,
    // which holds only while the view is attached.
    Rect bgCornerRect = new Rect();
    bgCornerRect.left = frame.left - bgPadding;
    bgCornerRect.right = frame.right + bgPadding;
    bgCornerRect.top = frame.top - bgPadding;
    bgCornerRect.bottom = frame.bottom + bgPadding;
    NinePatch ninePatch = new NinePatch(cornerBitmap, cornerBitmap.getNinePatchChunk(), null);
    ninePatch.draw(canvas, bgCornerRect);
  }
  /**
   * 绘制扫描线
   */
  private void drawScanLine(Canvas canvas, Rect frame) {
    // The line first grows downward in place, then slides. With bgPadding 8, an 86 px line bitmap
    // and a frame from 100 to 500: scanProgress goes 13, 18, …, 83, then 88 is clamped to 86 and
    // scanY starts moving 5 px per frame; once scanY reaches 500 − 86 − 8 = 406 it jumps back to
    // 100 and scanProgress back to 8.
    if (initialized) {
      initialized = false;
      scanY = frame.top;
      frameBottom = frame.bottom;
      scanLineHeight = scanLineBitmap.getHeight();
    }
    scanProgress += 5;
    if (scanProgress >= scanLineHeight) {
      scanY += 5;
      scanProgress = scanLineHeight;
    }
    if (scanY >= frameBottom - scanLineHeight - bgPadding) {
      scanY = frame.top;
      scanProgress = bgPadding;
    }
    // srcRect is passed as the destination, so the whole bitmap is scaled into a box inset
    // scanLineInset from each side and spanning scanY + bgPadding to scanY + scanProgress.
    Rect srcRect = new Rect();
    srcRect.left = frame.left + scanLineInset;
    srcRect.right = frame.right - scanLineInset;
    srcRect.top = scanY + bgPadding;
    srcRect.bottom = scanY + scanProgress;
    canvas.drawBitmap(scanLineBitmap, null, srcRect, paint);
  }
  /**
   * Decodes again any bitmap that onDetachedFromWindow recycled, so a view re-added to a window
   * can draw.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (scanLineBitmap == null) {
      scanLineBitmap = BitmapDecoder.decodeSampledResource(getResources(), R.mipmap.scan_line, 178, 86);
    }
    if (cornerBitmap == null) {
      cornerBitmap = BitmapDecoder.decodeSampledResource(getResources(), R.drawable.scan_bgcorner, 800, 800);
    }
  }
  // 回收位图
  @Override
  protected void onDetachedFromWindow() {
    // Recycles both bitmaps and nulls the fields; onAttachedToWindow must run before the next
    // draw, because the draw methods use them without a null check.
    super.onDetachedFromWindow();
    cornerBitmap.recycle();
    cornerBitmap = null;
    scanLineBitmap.recycle();
    scanLineBitmap = null;
  }
  /**
   * Locks the list it read, which is the same object onDraw locks while drawing it. When a 21st
   * point arrives, the oldest 11 are removed so only the newest 10 remain.
   */
  public void addPossibleResultPoint(ResultPoint point) {
    List<ResultPoint> points = possibleResultPoints;
    synchronized (points) {
      points.add(point);
      int size = points.size();
      if (size > 20) {
        // trim it
        points.subList(0, size - 10).clear();
      }
    }
  }
  /**
   * dp转成px
   */
  public int dpToPx(Context context, float dp) {
    // Adds 0.5 before truncating so positive results round to the nearest pixel: 8 dp at density
    // 1.33 gives 10.64 + 0.5 = 11.14, hence 11.
    return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
  }
  /** 将扫描成功的image显示在扫描框中 */
  public void setResultBitmap(Bitmap barcode) {
    // invalidate makes onDraw show this bitmap inside the frame in place of the animation.
    resultBitmap = barcode;
    invalidate();
  }
  /** 清除Bitmap */
  public void clearResultBitmap() {
    // Recycles the old bitmap, so callers must not use it afterwards; the invalidate brings back
    // the animated overlay, which then reschedules itself.
    Bitmap bitmap = resultBitmap;
    resultBitmap = null;
    if (bitmap != null) {
      bitmap.recycle();
    }
    invalidate();
  }
}
