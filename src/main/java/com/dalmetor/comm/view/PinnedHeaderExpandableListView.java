/*
 * Expandable list that draws a header view pinned over its top for the group of the first visible
 * row. On every scroll and layout the first visible packed position is split into group and child,
 * and the adapter, which must also implement PinnedHeaderAdapter, returns a state: 0 hides the
 * header, 1 pins it at the top, and 2 slides it up and fades it as the first row's bottom passes
 * it. The header is not a child of the list: onMeasure sizes it, updateHeader lays it out,
 * dispatchDraw paints it over the rows, and onTouchEvent treats a tap on it as a toggle of that
 * group. Expansion state is kept in the adapter through setGroupState and getGroupState, updated
 * with every expand or collapse done here.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dalmetor.lib.util.LogUtils;

public class PinnedHeaderExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
	private View headerView;
	/** 头部ListView头部是否可见 */
	private boolean headerVisible;
	/**
	 * Header size from the last onMeasure; it sets the header's layout bounds and the tap area.
	 */
	private int headerWidth;
	private int headerHeight;
	
	/**
	 * The list adapter cast to PinnedHeaderAdapter in setAdapter; group clicks and header taps use
	 * it without a null check, so it must be set before those happen.
	 */
	private PinnedHeaderAdapter adapter;
	private float downX;
	private float downY;

	/**
	 * State seen at the previous layout; it starts at -1 so the first layout with any other state
	 * resets the header's position.
	 */
	private int lastHeaderState = -1;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	/*************************************************
	 * 
	 * Click event methods
	 * 
	 *************************************************/
	/** 切换第一个可见组的展开/收起状态 */
	private void toggleFirstGroup() {
		// The first visible flat position is converted to get its group, which is the group the
		// header shows.
		long  packedPosition = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = getPackedPositionGroup(packedPosition);
		// 根据组的状态修改相应的数据，组状态：0收起，1展开
		if (adapter.getGroupState(groupPosition) == 1) {
			collapseGroup(groupPosition);
			adapter.setGroupState(groupPosition,
					0);

		} else {
			expandGroup(groupPosition);
			adapter.setGroupState(groupPosition,
					1);

		}
		setSelectedGroup(groupPosition);
	}

	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	/*****************
	 * 
	 * Pinned methods
	 * 
	 *****************/
	/** 更新头部View */
	public void updateHeader(int firstVisibleGroupPos, int firstVisibleChlidPos){
		// With no header, adapter or groups, nothing changes, and headerVisible keeps its previous
		// value.
		if (headerView == null || adapter == null || ((ExpandableListAdapter) adapter).getGroupCount() == 0)
			return;
		int state = adapter.getHeaderState(firstVisibleGroupPos, firstVisibleChlidPos);
		
		switch (state) {
		case 0: { // 不显示头部
			headerVisible = false;
			break;
		}
		case 1: { // 头部固定在顶部
			adapter.configureHeader(headerView, firstVisibleGroupPos, firstVisibleChlidPos, 255);
			// Re-lays out only when the header was moved, e.g. after being pushed up in state 2.
			if (headerView.getTop() != 0)
			{
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		}
		case 2: { // 头部被下一组推上去
			// 获取第一个可见的View
			View firstView = getChildAt(0);
			// 获取第一个可见View的bottom
			int bottom = firstView.getBottom();
			// 获取头部的高度
			int height = headerView.getHeight();
			int y;
			int alpha;
			// 更新View的顶部坐标
			if (bottom < height) {
				y = (bottom - height);
				alpha = 255*(y+height)/height;
			} else {
				y = 0;
				alpha = 255;
			}
			// 配置HeaderView
			adapter.configureHeader(headerView, firstVisibleGroupPos, firstVisibleChlidPos, alpha);
			
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		}
		}	
	}
	
	/** 绘制HeaderView */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Rows are drawn first so the header is painted over them.
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// 调用组件中绘制子组件的方法将HeaderView绘制上
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
	
	/*************************************************
	 *  覆写OnGroupClickListener接口获取用户的展开/收缩的列表
	 *************************************************/
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// 根据组的状态修改相应的数据，组状态：0收起，1展开
		if (adapter.getGroupState(groupPosition) == 0) {
			adapter.setGroupState(groupPosition,
					1);
			parent.expandGroup(groupPosition);
		} else if (adapter.getGroupState(groupPosition) == 1) {
			adapter.setGroupState(groupPosition,
					0);
			parent.collapseGroup(groupPosition);
		}
		// Returning true consumes the click, so the list's built-in expand and collapse do not run
		// as well; a state other than 0 or 1 does nothing.
		return true;
	}
	
	
	/*************************************************
	 * 覆写layout()方法，确定HeaderView显示的位置
	 *************************************************/
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
		int groupPostion = ExpandableListView.getPackedPositionGroup(packedPosition);
		int childPostion = ExpandableListView.getPackedPositionChild(packedPosition);
		
		if ( adapter == null)  return;

		int state =  adapter.getHeaderState(groupPostion, childPostion);
		// When the state differs from the last layout, the header is put back at the top before
		// updateHeader positions it for the new state.
		if ( headerView != null && adapter != null && state != lastHeaderState)
		{
			lastHeaderState =  state;
			headerView.layout(0, 0, headerWidth, headerHeight);
		}
		updateHeader(groupPostion,childPostion);
		
	}
	/*************************************************
	 * 覆写measure()方法确定Header的尺寸
	 *************************************************/
	 @Override  
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
		 if (headerView != null) {  
		 // Measured with the list's own specs and the params from setHeaderView, so it is as wide
		 // as the list and as tall as its content.
		 measureChild(headerView, widthMeasureSpec, heightMeasureSpec); 
		 headerWidth = headerView.getMeasuredWidth();  
		 headerHeight = headerView.getMeasuredHeight();  
		 }  
	 } 
	/*************************
	 * 
	 * Scroll event methods
	 * 
	 *************************/
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Don't need to use this method
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs for every scroll step, so the header follows the first visible row continuously.
		long packedPosition = getExpandableListPosition(firstVisibleItem);
		int groupPosition = getPackedPositionGroup(packedPosition);
		int childPosition =  getPackedPositionChild(packedPosition);
		updateHeader(groupPosition,childPosition);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Taps are tested against a rectangle from (0,0) to the header size, not the header's
		// current top, so the area stays full height during a state-2 slide.
		if (headerVisible) {
			float x, y;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = event.getX();
				y = event.getY();
				downX = x;
				downY = y;
				// A down inside the header area is consumed, so the rows under it do not receive
				// it.
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;}
				break;
			case MotionEvent.ACTION_UP:
				x = event.getX();
				y = event.getY();
				float offsetX = Math.abs(x - downX);
				float offsetY = Math.abs(y - downY);
				// Example: header 1080x100, down at y 50 and up at y 90 toggles the group; up at y
				// 150 falls through to the list.
				if (x <= headerWidth && y <= headerHeight
						&& offsetX <= headerWidth && offsetY <= headerHeight) {
					if (headerView != null) {toggleFirstGroup();}
					return true;}
				break;
			}
		}
		return super.onTouchEvent(event);
	}	
	
	/************************************************
	 * Adapter prepare methods
	 * 
	 *************************************************/
	/** 覆写setAdapter,判断Adapter的合法性 */
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException unless the adapter also implements
		// PinnedHeaderAdapter.
		this.adapter = (PinnedHeaderAdapter) adapter;
		LogUtils.log("--info", "1"+this.adapter.hashCode());
	}
	
	/**
	 * List-style layout params let measureChild size the header, and requestLayout makes onMeasure
	 * and onLayout size and place the new header.
	 */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		this.headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (this.headerView != null) {setFadingEdgeLength(0);}
		requestLayout();
	}

	/**
	 * getHeaderState is read as 0, 1 or 2 for a group and child position, with child -1 for a
	 * group row; configureHeader receives an alpha from 0 to 255; group state is 0 collapsed or 1
	 * expanded.
	 */
	public interface PinnedHeaderAdapter {
		int getHeaderState(int groupPosition, int childPosition);

		void configureHeader(View header, int groupPosition, int childPosition,
				int alpha);

		void setGroupState(int groupPosition, int state);

		int getGroupState(int groupPosition);
	}

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		initListeners();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}
}
