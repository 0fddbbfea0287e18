/*
 * Draws its text in three runs on one baseline: the text before the digits and the text after them
 * with textPaint, and the digits with numPaint, separated by gap pixels on each side. The digit
 * run is found by deleting every non-digit and searching for what remains, so it only lines up
 * when all the digits are adjacent. setTextNum replaces that digit run with a new string and keeps
 * the prefix and suffix.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalmetor.R;

public class NumNoticeView extends TextView {

    private Paint numPaint, textPaint;
    private float gap;


    public NumNoticeView(Context context) {
        super(context);
        applyFont();
        // This constructor gives numPaint no colour, so the digits use Paint's default black, and
        // gap stays 0.
        numPaint = new Paint();
        numPaint.setTextSize(getTextSize());
        numPaint.setAntiAlias(true);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff999999);
        textPaint.setTextSize(getTextSize());

    }

    private void applyFont(){
        Typeface typeface;

        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/custom_sc.TTF");

        setTypeface(typeface);
    }


    public NumNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumNoticeView);
        int color = a.getColor(R.styleable.NumNoticeView_noticeColor, 0xfffd3544);
        numPaint = new Paint();
        numPaint.setColor(color);
        numPaint.setAntiAlias(true);
        numPaint.setTextSize(getTextSize());


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(a.getColor(R.styleable.NumNoticeView_noticeTextColor, 0xff999999));
        textPaint.setTextSize(getTextSize());

        gap = a.getDimension(R.styleable.NumNoticeView_noticeGap, 5.0F);

        a.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString().trim();
        String s = text.replaceAll("[^0-9]", "");
        // With no digits s is empty and indexOf gives 0, so all the text is drawn as the suffix;
        // with split digits, e.g. "a1b2", s is "12", indexOf gives -1 and substring throws.
        int index = text.indexOf(s);
        String prefix = text.substring(0, index);
        canvas.drawText(prefix, 0, getBaseline(), textPaint);
        canvas.drawText(s, textPaint.measureText(prefix) + gap, getBaseline(), numPaint);
        String suffix = text.substring(index + s.length(), text.length());
        // The suffix x is the prefix and digit widths measured with textPaint plus two gaps; e.g.
        // 40 px plus 20 px with gap 5 gives 70.
        canvas.drawText(suffix, textPaint.measureText(s + prefix) + 2 * gap, getBaseline(), textPaint);
    }

    /**
     * The current text acts as a template; e.g. "Total 3 items" with "12" becomes "Total 12
     * items".
     */
    public void setTextNum(String text) {
        String textstr = getText().toString().trim();
        String s = textstr.replaceAll("[^0-9]", "");
        int index = textstr.indexOf(s);
        setText(textstr.substring(0, index) + text + textstr.substring(index + s.length(), textstr.length()));
        invalidate();
    }
}
