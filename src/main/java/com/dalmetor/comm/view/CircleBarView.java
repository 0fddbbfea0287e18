/*
 * Draws a two-color ring sized from the pull_mg image's dimensions, and the red share grows with
 * sweepAngle. Up to 360 degrees, a red arc starting at −50 degrees covers a pull-colored circle;
 * past 360, the circle turns red and a pull-colored arc shows the excess, so the ring can show a
 * second lap. setSweepAngle stores the angle and redraws.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;

public class CircleBarView extends View {

  private Paint pullPaint;
  private Paint redPaint;
  private int padding = 0;
  private int overlapInset = 0;
  private int insetSmall=0;
  private int strokeWidth = 0;
  private float startAngle = -50;
  private float sweepAngle = 0;
  private int viewWidth;
  private int viewHeight;


  public CircleBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDimensions(context, attrs);
  }
  private void initDimensions(Context context, AttributeSet attrs) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // inJustDecodeBounds makes decodeResource fill only outWidth and outHeight, without loading
    // pixels.
    options.inJustDecodeBounds = true;
    Resources resources = context.getResources();
    int id = R.mipmap.pull_mg;
    BitmapFactory.decodeResource(resources, id, options);
    padding = DensityUtils.dp2px(context,14/3.0f);
    overlapInset = DensityUtils.dp2px(context,10/3.0f);
    insetSmall = DensityUtils.dp2px(context,3);
    strokeWidth = DensityUtils.dp2px(context,8/3.0f);
    int sourceWidth = options.outWidth;
    int sourceHeight = options.outHeight;

    // The ring's box is the image size plus padding; onMeasure adds strokeWidth so the stroke
    // fits.
    viewWidth = sourceWidth + padding;
    viewHeight = sourceHeight + padding;

    redPaint = new Paint();
    redPaint.setStyle(Paint.Style.STROKE);
    redPaint.setColor(Color.RED);
    redPaint.setAntiAlias(true);
    redPaint.setStrokeWidth(strokeWidth);

    pullPaint = new Paint();
    pullPaint.setStyle(Paint.Style.STROKE);
    pullPaint.setColor(context.getResources().getColor(R.color.pull));
    pullPaint.setAntiAlias(true);
    pullPaint.setStrokeWidth(strokeWidth);
  }

  public float getSweepAngle() {
    return sweepAngle;
  }

  public void setSweepAngle(float sweepAngle) {
    this.sweepAngle = sweepAngle;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Arcs use a box from strokeWidth to the view size, and circles are centred in that box
    // (integer division).
    RectF arcBounds = new RectF(strokeWidth, strokeWidth, viewWidth, viewHeight);
    // 310 degrees is the same point as −50, so the overflow lap continues from the first lap's
    // start; sweepAngle 450 gives a full red circle plus a 90 degree arc.
    if(sweepAngle>360){
      canvas.drawCircle((strokeWidth+viewWidth)/2,(strokeWidth+viewHeight)/2, (viewWidth-overlapInset)/2,redPaint);
      canvas.drawArc(arcBounds, 310, sweepAngle - 360, false, pullPaint);
    }else{

      // This base circle is inset by insetSmall, while the overflow circle is inset by
      // overlapInset, so the two radii differ.
      canvas.drawCircle((strokeWidth+viewWidth)/2,(strokeWidth+viewHeight)/2,(viewWidth-insetSmall)/2, pullPaint);
      canvas.drawArc(arcBounds, startAngle, sweepAngle, false, redPaint);
    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    // Replaces the size that super computed, so the parent's measure specs are ignored.
    setMeasuredDimension(viewWidth + strokeWidth, viewHeight + strokeWidth);
  }
}
