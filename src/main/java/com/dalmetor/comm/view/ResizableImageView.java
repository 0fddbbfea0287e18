/*
 * Image view whose height follows its drawable's aspect ratio at the width it is given; without a
 * drawable it measures like a plain image view.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context) {
        super(context);
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();

		if(d!=null){
			// height follows the drawable's aspect ratio, rounded up
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Example: width 1080 and a 640x427 drawable give 1080*427/640 = 720.5625, so the
			// height is 721.
			int height = (int) Math.ceil((float) width
					* (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
}
