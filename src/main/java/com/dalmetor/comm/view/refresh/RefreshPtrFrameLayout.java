/*
 * Pull-to-refresh container that installs RefreshHeader as its header in every constructor and can
 * optionally steer touch gestures. With interceptEnabled set, each gesture is classed once as
 * horizontal or vertical. Horizontal gestures go through dispatchTouchEventSupper, the
 * PtrFrameLayout route that skips its pull handling. Vertical gestures go through the normal
 * pull-to-refresh dispatch.
 */
package com.dalmetor.comm.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshPtrFrameLayout extends PtrFrameLayout {
    /**
     * When false, every event takes PtrFrameLayout's own dispatch path unchanged.
     */
    private boolean interceptEnabled;

    /**
     * Minimum movement in pixels before a gesture's direction is decided; it is compared against
     * both dx and dy.
     */
    private int touchSlop;

    public RefreshPtrFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public RefreshPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public RefreshPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader(){
        // The same header instance is set as the header view and passed to addPtrUIHandler.
        RefreshHeader refreshHeader = new RefreshHeader(getContext());
        setHeaderView(refreshHeader);
        addPtrUIHandler(refreshHeader);
    }

    private float downX,downY;

    private boolean intercepting;

    private boolean directionDecided;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (!interceptEnabled){
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                intercepting = false;
                directionDecided = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Until a direction is chosen, moves go to dispatchTouchEventSupper. That includes moves where dx equals
                // dy, such as no movement at all.
                if (!directionDecided) {
                    intercepting = true;
                    float curY = event.getY();
                    float curX = event.getX();
                    float dx = Math.abs(curX - downX);
                    float dy = Math.abs(curY - downY);
                    if (dx != dy) {
                        // With touchSlop 8, dx 12 and dy 3 decide horizontal, and interception
                        // continues for the rest of the gesture. dx 3 and dy 12 decide vertical.
                        // dx 5 and dy 2 leave the gesture undecided, and this move still goes
                        // through dispatchTouchEventSupper.
                        if (dx > touchSlop && (dx > dy)) {
                            intercepting = true;
                            directionDecided = true;
                        } else if (dy > touchSlop) {
                            intercepting = false;
                            directionDecided = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release and cancel clear the state, so the closing event itself takes the normal
                // dispatch path.
                intercepting = false;
                directionDecided = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                directionDecided = false;
                break;
        }

        if (intercepting){
            return dispatchTouchEventSupper(event);
        }

        return super.dispatchTouchEvent(event);
    }

}
