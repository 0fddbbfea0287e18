/*
 * Text view that colours itself by sign, using grow_green for text starting with "-" and themeClr
 * for anything else, choosing the colour again on every draw.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalmetor.R;

public class NumberTextView extends TextView {

	public NumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public NumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberTextView(Context context) {
		super(context);
	}

	/**
	 * Sets the text colour itself and also returns the colour resource id, which onDraw resolves
	 * and applies once more.
	 */
	private int getColorByText() {
		String str = getText().toString().trim();
		int color = R.color.white;
		try {
			if (str.startsWith("-")) {
				color = R.color.grow_green;
			}
			else {
				color = R.color.themeClr;
			}
			setTextColor(getResources().getColor(color));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return color;
	}

	@Override protected void onDraw(Canvas canvas) {
        setTextColor(getResources().getColor(getColorByText()));
             
        // The colour is set before super.onDraw, so the current frame already uses it.
        super.onDraw(canvas);
	}
	
}
