/*
 * Adds two behaviours to BaseActivity. On each touch-down, if the focused view is an EditText and
 * the touch lands outside it, focus is cleared and the soft keyboard is hidden. A single
 * OrderUpdateReceiver listens for five order actions and passes their data to the
 * SearchResultListener a subclass sets. The remark action arrives as (remarks, 0), and any other
 * action arrives as (refundDetailDatas, 1). The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.dalmetor.comm.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/**
 * 包含搜索框并在Activity外部获取焦点时自动隐藏键盘的基类Activity
 *
 */
public abstract class EditSearchBaseActivity extends BaseActivity {
    //搜索回调接口
    private SearchResultListener searchResultListener;

    /**
     * One instance is registered five times, once per action, and a single unregisterReceiver call
     * removes all of its filters.
     */
    private OrderUpdateReceiver orderUpdateReceiver;

    /**
     * 搜索结果接口
     */
    public interface SearchResultListener{
        /**
         * type is 0 for the remark broadcast and 1 for every other order action.
         */
        void onSearchResult(String input,int type);
    }

    /**
     * 消息接收类
     */
    private class OrderUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //接收备注信息
            if (intent.getAction().equals("action.update.order.remark")) {
                //备注
                String input = intent.getStringExtra("remarks");
                if(null != searchResultListener){
                    searchResultListener.onSearchResult(input, 0);
                }
            }else{
                if(null!=searchResultListener){
                    // For list-refresh actions without this extra, getStringExtra returns null and
                    // the listener receives null with type 1.
                    String refundDetailDatas = intent.getStringExtra("refundDetailDatas");
                    searchResultListener.onSearchResult(refundDetailDatas, 1);
                }
            }
        }
    }

    /**
     * 隐藏软件盘
     *
     * @param binder
     */
    private void hideKeyboard(IBinder binder) {
        // A null window token means there is no window to hide the keyboard from, so nothing is
        // done.
        if (null != binder) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void registerOrderReceivers() {
        //修改备注
        orderUpdateReceiver = new OrderUpdateReceiver();
        IntentFilter updateRemarkFilter = new IntentFilter("action.update.order.remark");
        ContextCompat.registerReceiver(this, orderUpdateReceiver, updateRemarkFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //更新订单状态
        IntentFilter updateOrderState = new IntentFilter("action.update.order.state");
        ContextCompat.registerReceiver(this, orderUpdateReceiver, updateOrderState, ContextCompat.RECEIVER_NOT_EXPORTED);

        //订单列表刷新
        IntentFilter updateOrderList = new IntentFilter("action.update.order.list");
        ContextCompat.registerReceiver(this, orderUpdateReceiver, updateOrderList, ContextCompat.RECEIVER_NOT_EXPORTED);

        //物流订单列表刷新
        IntentFilter updateDeliverOrderList = new IntentFilter("action.update.order.deliver.list");
        ContextCompat.registerReceiver(this, orderUpdateReceiver, updateDeliverOrderList, ContextCompat.RECEIVER_NOT_EXPORTED);

        //自取订单列表刷新
        IntentFilter updateTakeOrderList = new IntentFilter("action.update.order.take.list");
        ContextCompat.registerReceiver(this, orderUpdateReceiver, updateTakeOrderList, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void setSearchResultListener(SearchResultListener searchResultListener) {
        this.searchResultListener = searchResultListener;
    }

    /**
     * 判断点击区域是否在EditText区域之外
     *
     * @param view
     * @param event
     * @return
     */

    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (null != view && view instanceof EditText) {
            int[] location = {0, 0};
            EditText editText = (EditText) view;
            // The edit box's window position is compared with the touch coordinates, which
            // Activity.dispatchTouchEvent receives relative to the same window.
            editText.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + editText.getHeight();
            int right = left + editText.getWidth();
            // Strict comparisons make the border count as outside. For a 300×80 field at (40,
            // 200), a touch at x=150, y=240 is inside, but x=40 or y=280 counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                //使用后，清除焦点
                editText.clearFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus can be null. isTouchOutsideEditText then returns false, so
            // getWindowToken is never called on null.
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so the tap still reaches whatever view was touched.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerOrderReceivers();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, which then removes the face-bind receiver and the
        // activityStack entry.
        unregisterReceiver(orderUpdateReceiver);
        super.onDestroy();
    }
}
