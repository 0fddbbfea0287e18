/*
 * A search-box EditText that can shift its left or right compound icon, together with the hint,
 * toward the middle while drawing. Each constructor registers the view as its own focus and key
 * listener. onDraw offsets the canvas through positionIcon only when normalDraw is false;
 * otherwise it draws as a plain EditText. When a search listener is set, Enter hides the soft
 * keyboard and reports a search to that single listener.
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

/**
 * 描述：自定义图片显示的搜索框
 */
public class IconLeftEditTextView extends EditText
		implements View.OnFocusChangeListener, View.OnKeyListener {

	/**
	 * Chooses between plain drawing and the icon-shifting path in onDraw; onFocusChange sets it
	 * back to true whenever the text is empty.
	 */
	private boolean normalDraw = true;
	private boolean enterPressed = false;

	public IconLeftEditTextView(Context context) {
		this(context, null);
		initListeners();
	}

	public IconLeftEditTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
		initListeners();
	}

	public IconLeftEditTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	private void initListeners() {
		setOnFocusChangeListener(this);
		setOnKeyListener(this);
	}

	/**
	 * Translates the canvas so the icon, the drawable padding and the hint text form one centered
	 * block, which requires a hint to measure. Example for the left icon: width 400, paddings 20
	 * each, hint 100px, icon 40 and padding 10 give a body of 150 and a shift of (400-150-40)/2 =
	 * 105. For any other icon it also rewrites the right padding to the space left after the body
	 * and the left padding.
	 */
	public void positionIcon(Drawable icon, Canvas canvas) {

		if (icon != null) {
			float fontWidth = getPaint()
					.measureText(getHint().toString());
			int drawablePadding = getCompoundDrawablePadding();
			int drawableWidth = icon.getIntrinsicWidth();
			float bodyWidth = fontWidth + drawableWidth + drawablePadding;
			if (icon == getCompoundDrawables()[0]) {

				canvas.translate(
						(getWidth() - bodyWidth - getPaddingLeft()
								- getPaddingRight()) / 2, 0);
			} else {
				setPadding(getPaddingLeft(), getPaddingTop(),
						(int) (getWidth() - bodyWidth - getPaddingLeft()),
						getPaddingBottom());
				canvas.translate((getWidth() - bodyWidth - getPaddingLeft()) / 2,
						0);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (normalDraw) {
			super.onDraw(canvas);
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		Drawable drawableLeft = drawables[0];
		Drawable drawableRight = drawables[2];
		positionIcon(drawableLeft, canvas);
		positionIcon(drawableRight, canvas);
		super.onDraw(canvas);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (TextUtils.isEmpty(getText().toString())) {
			normalDraw = true;
			if (hasFocus) {
				requestFocus();
			} else {
				clearFocus();
				postInvalidate();
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		enterPressed = keyCode == KeyEvent.KEYCODE_ENTER;
		if (enterPressed) {
			// 收起键盘
			if (searchListener != null) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 判断软键盘是否激活
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				// The keyboard is hidden on both down and up. The search fires only when the
				// action is ACTION_UP, so one press gives one search.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					searchListener.onSearchClick(v);
				}
			}
		}
		// Returning false lets the EditText still handle the key itself, including Enter.
		return false;
	}

	private OnSearchClickListener searchListener;

	public void setOnSearchClickListener(OnSearchClickListener listener) {
		this.searchListener = listener;
	}

	public interface OnSearchClickListener {
		void onSearchClick(View view);
	}
}
