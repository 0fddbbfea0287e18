/*
 * Text view that replaces its typeface with a bold font loaded from the app's assets in both
 * constructors, so views created in code and from XML both use it.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NumFontTextView extends AppCompatTextView {

	public NumFontTextView(Context context) {
		super(context);
		applyFont();
	}

	public NumFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	private void applyFont(){
		Typeface typeface;

		typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");
		setTypeface(typeface);
	}

}
