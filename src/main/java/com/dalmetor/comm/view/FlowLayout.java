/*
 * Lays out children left to right and wraps to a new row when the next child plus its margins
 * would pass the width inside the padding. The children are handled as a group of CheckBoxes.
 * onMeasure sizes the container by the same wrapping rule and registers itself as each CheckBox's
 * change listener. onLayout rebuilds the rows list that getCheckedPosition, onCheckedChanged and
 * setCheck walk, so those methods see children only after a layout pass. Positions count children
 * row by row, which matches child index order.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Rebuilt on every onLayout; each inner list holds one visual row.
	 */
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();
	private OnChildChangedListener childChangedListener;

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Casts every child to CheckBox, so all children must be CheckBoxes; with none checked it
	 * returns the total child count.
	 */
	public int getCheckedPosition(){
		int positon=0;
		for(List<View> views : rows){
			for(View view:views){
				if(((CheckBox) view).isChecked()){
					return positon;
				}else{
					positon++;
				}
			}
		}
		return positon;
	}

	/**
	 * Click listeners on the container are ignored; selection changes are reported through
	 * OnChildChangedListener instead.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView,
			boolean isChecked) {
		int i=0;
		for(List<View> views : rows){
			for(View view:views){
				if(view==buttonView){
					// The container's tag must be an Integer and a listener must already be set,
					// or this line throws.
					childChangedListener.onChildChanged((Integer) getTag(), i, isChecked, buttonView.getText().toString());
					return;
				}else{
					i++;
				}
			}
		}
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		rows.clear();
		rowHeights.clear();
		int width = getWidth();
		List<View> rowViews = new ArrayList<View>();
		int lineWidth = 0;
		int rowHeight = 0;
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);

			MarginLayoutParams margin = (MarginLayoutParams) child
					.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Same wrap test as in onMeasure, but against the laid-out width rather than the
			// measure spec size.
			if (lineWidth + margin.leftMargin + margin.rightMargin + childWidth >width-this.getPaddingLeft()-this.getPaddingRight()) {
				rowHeights.add(rowHeight);
				rows.add(rowViews);

				rowViews = new ArrayList<View>();
				lineWidth = 0;
				rowHeight = 0;
			}
			lineWidth += childWidth + margin.leftMargin + margin.rightMargin;
			rowHeight = Math.max(rowHeight, childHeight + margin.topMargin
					+ margin.bottomMargin);

			rowViews.add(child);
		}
		// The last row never reaches the wrap test inside the loop, so it is added here.
		rowHeights.add(rowHeight);
		rows.add(rowViews);
		// 设置子View位置
		int left = this.getPaddingLeft();
		int top = this.getPaddingTop();
		int size = rows.size();
		for (int i = 0; i < size; i++) {
			rowViews = rows.get(i);
			rowHeight = rowHeights.get(i);
			for (int j = 0; j < rowViews.size(); j++) {
				View child = rowViews.get(j);
				// Gone children are not placed, yet their measured width still counted toward the
				// row in the first pass.
				if (child.getVisibility() == View.GONE) {
					continue;
				}

				MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();

				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				child.layout(lc, tc, rc, bc);

				left += child.getMeasuredWidth() + lp.rightMargin
						+ lp.leftMargin;
			}
			left = this.getPaddingLeft();
			// Each row's top advances by its tallest child, margins included.
			top += rowHeight;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		// wrap_content
		int width = 0;
		int height = 0;


		Log.e("FlowLayout", sizeWidth + "," + sizeHeight);
		int cCount = getChildCount();

		int i = 0;

		int lineWidth = 0;
		int lineHeight = 0;
		for (i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// Registering in every measure pass also covers children added after construction.
			if(child instanceof CheckBox){
				((CheckBox)child).setOnCheckedChangeListener(this);
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			LayoutParams lp = child.getLayoutParams();
			int childWidth = child.getMeasuredWidth()
					+ ((MarginLayoutParams) lp).leftMargin
					+ ((MarginLayoutParams) lp).rightMargin;
			int childHeihgt = child.getMeasuredHeight()
					+ ((MarginLayoutParams) lp).topMargin
					+ ((MarginLayoutParams) lp).bottomMargin;
			// 换行时
			if (lineWidth + childWidth > sizeWidth-this.getPaddingLeft()-this.getPaddingRight()) {
				// Example: with 300 px inside the padding and three 120 px children, the first two
				// fill 240 and the third would make 360, so 240 becomes the width candidate and
				// the third child starts a new line.
				width = Math.max(width, Math.max(lineWidth, childWidth));
				height += lineHeight;

				lineHeight = childHeihgt;
				lineWidth = childWidth;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeihgt);
			}
			// The final line is added here, since no later child triggers the wrap branch for it.
			if (i == cCount - 1) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}
		}

		// An EXACTLY spec keeps the given size; any other mode, AT_MOST included, uses the content
		// size plus padding.
		setMeasuredDimension(
				(modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width
						+ this.getPaddingLeft() + this.getPaddingRight(),
				(modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height
						+ this.getPaddingTop() + this.getPaddingBottom());
	}

	public void setCheck(int checkedPosition){
		int i=0;
		for(List<View> views : rows){
			for(View view:views){
				// Each setChecked that changes a box's state also fires onCheckedChanged on this
				// layout once it has been measured.
				if(i==checkedPosition){
					if(view instanceof CheckBox){
						((CheckBox)view).setChecked(true);
					}

				}else{
					if(view instanceof CheckBox){
						((CheckBox)view).setChecked(false);
					}
				}
				i++;
			}
		}
		invalidate();
	}

	public void setOnChildChangedListener(OnChildChangedListener listener) {
		this.childChangedListener = listener;
	}

	public interface OnChildChangedListener {
		public void onChildChanged(int id, int position, boolean isChecked,
				String des);
	}
}
