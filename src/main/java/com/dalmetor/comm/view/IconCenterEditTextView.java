/*
 * An EditText that draws its left or right compound drawable together with the hint centered
 * horizontally, and reports Enter presses to a search listener. The centering applies while
 * focusedWhenEmpty is false. onFocusChange sets that flag only when focus is gained with empty
 * text and clears it when focus is lost with empty text. While the flag is set, drawable and text
 * are drawn in their normal, unshifted position.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class IconCenterEditTextView extends EditText implements View.OnFocusChangeListener,View.OnKeyListener{  
      
    private boolean focusedWhenEmpty=false;
    private boolean enterPressed=false;
    private OnSearchClickListener searchListener;
    /** 
     * 构造函数 
     * 
     * @param context 
     */  
    public IconCenterEditTextView(Context context) {
        // Delegates down to the three-argument constructor, which already registers the listeners.
        this(context, null);  
        initListeners();
    }  
  
    /** 
     * 构造函数 
     * 
     * @param context 
     * @param attrs 
     */  
    public IconCenterEditTextView(Context context, AttributeSet attrs) {  
        this(context, attrs, android.R.attr.editTextStyle);  
        initListeners();
    }  
  
    /** 
     * 构造函数 
     * 
     * @param context 
     * @param attrs 
     * @param defStyle 
     */  
    public IconCenterEditTextView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        initListeners();
    }  
      
    private void initListeners(){
    	setOnFocusChangeListener(this);
    	setOnKeyListener(this);
    }
  
    /** 
     * 设置图标居中 
     * 
     * @param drawable 
     * @param canvas 
     */  
    public void centerDrawable(Drawable drawable,Canvas canvas){
    	if(drawable!=null){
    		// A hint is required: the width of the hint text, not of the entered text, decides the
    		// centering.
    		float textWidth = getPaint().measureText(getHint().toString());  
    		int drawableWidth = drawable.getIntrinsicWidth();  
            float bodyWidth =getCompoundDrawablePadding()+ textWidth + drawableWidth;  
              
            if(drawable== getCompoundDrawables()[0]){
            	// Example: a width of 400, paddings of 20 each and a body of 160 shift the canvas
            	// by 100, centering the block in the content area.
            	canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2, 0);  
            }else{
            	// For a right drawable, the right padding is set so the content area is exactly
            	// bodyWidth wide, keeping the drawable beside the text before the shift.
            	setPadding(getPaddingLeft(), getPaddingTop(), (int)(getWidth()-bodyWidth-getPaddingLeft()), getPaddingBottom());  
            	canvas.translate((getWidth() - bodyWidth - getPaddingLeft()) / 2, 0);  
            }
    	}
    }
      
  
    @Override  
    protected void onDraw(Canvas canvas) {

    	// The translation comes before super.onDraw, so both text and compound drawables are drawn
    	// shifted.
    	if(!focusedWhenEmpty){
    		Drawable[] drawables = getCompoundDrawables();  
            Drawable drawableLeft = drawables[0];  
            Drawable drawableRight = drawables[2];  
            centerDrawable(drawableLeft,canvas);
            centerDrawable(drawableRight,canvas);
    	}
       
        super.onDraw(canvas);  
    }  
  
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String text=getText().toString();
		if(TextUtils.isEmpty(text)){
			focusedWhenEmpty=hasFocus;
			if(focusedWhenEmpty){
				requestFocus();
			}else{
				// postInvalidate runs onDraw again so the content re-centers now that the flag is
				// false.
				clearFocus();
				postInvalidate();
			}
		}
	}  
	
	public interface OnSearchClickListener{
		public void onSearchClick(View v);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Updated on every key, and true only for Enter.
		enterPressed=(keyCode==KeyEvent.KEYCODE_ENTER);
		if(enterPressed&&searchListener!=null){
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        if(imm.isActive()){
	           // The keyboard is hidden on both the down and the up event of Enter.
	           imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
	        }
	        // Notifying only on ACTION_UP reports each Enter press once.
	        if(event.getAction()==KeyEvent.ACTION_UP){
	        	searchListener.onSearchClick(v);
	        }
		}
		// Returning false leaves the key to the EditText's normal handling.
		return false;
	}
	public void setOnSearchClickListener(OnSearchClickListener listener){
		searchListener=listener;
	}
}
