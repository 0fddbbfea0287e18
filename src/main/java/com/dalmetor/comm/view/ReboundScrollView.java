/*
 * Scroll view that lets its single child be dragged past the top or bottom edge and springs it
 * back. Touch down records whether the scroll is at an edge; while the finger moves outward from
 * that edge, the child is re-laid out offset by half the finger's travel. On up or cancel the
 * child returns to the bounds saved in onLayout, and a 300 ms translate animation runs from where
 * it was. Every event still reaches ScrollView, so normal scrolling works away from the edges.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

	private View content;
	private Rect originalRect = new Rect();

	private float lastTouchY;
	private boolean atTop = false;
	private boolean atBottom = false;
	private boolean pulled = false;

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean isAtTop() {
		// Also true when the content is shorter than the view plus the scroll offset, so short
		// content counts as being at both edges.
		return getScrollY() == 0
				|| content.getHeight() < getHeight() + getScrollY();
	}

	private boolean isAtBottom() {
		return content.getHeight() <= getHeight() + getScrollY();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (content == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			atTop = isAtTop();
			atBottom = isAtBottom();
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE: {
			if (atTop || atBottom) {
				boolean scroll = true;
				// Measured from the Y stored at down or at the last move away from an edge, so the
				// pull is cumulative; e.g. 200 px of travel moves the child 100 px.
				int offSet = (int) (ev.getY() - lastTouchY);
				if (atTop && offSet > 0) {
					scroll = true;
				} else if (atBottom && offSet < 0) {
					scroll = true;
				} else if (atBottom && atTop) {
					scroll = true;
				} else {
					scroll = false;
				}
				if (scroll) {
					offSet *= 0.5f;
					content.layout(originalRect.left, originalRect.top
							+ offSet, originalRect.right, originalRect.bottom
							+ offSet);
					pulled = true;
				}
			} else {
				// Away from an edge the start point follows the finger, so reaching an edge
				// mid-gesture starts the pull from there.
				lastTouchY = ev.getY();
				atTop = isAtTop();
				atBottom = isAtBottom();
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (pulled) {
				// The animation goes from the child's current displacement to 0 while the child is
				// laid back at once, so it appears to slide home.
				final TranslateAnimation ta = new TranslateAnimation(0.0f,
						0.0f, content.getTop() - originalRect.top, 0.0f);
				ta.setDuration(300);
				content.startAnimation(ta);
				atTop = false;
				atBottom = false;
				pulled = false;
				content.layout(originalRect.left, originalRect.top,
						originalRect.right, originalRect.bottom);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		// Only a child present after XML inflation is used; with none, content stays null and
		// touches pass straight to ScrollView.
		if (getChildCount() > 0) {
			content = getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (content == null) {
			return;
		}
		// Saved after every layout, giving the child's rest position for both the pull and the
		// return.
		originalRect.set(content.getLeft(), content.getTop(),
				content.getRight(), content.getBottom());
	}

}
