/*
 * List view that reports its full content height: onMeasure replaces the height spec with an
 * AT_MOST spec of a very large size, so ListView measures every row and can sit inside a scrolling
 * parent.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OrderDefineListView extends ListView {
    public OrderDefineListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OrderDefineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    
    }

    public OrderDefineListView(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits in MeasureSpec's 30 size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
          
        super.onMeasure(widthMeasureSpec, expandSpec);  

    }
}
