/*
 * Shows an order's allocation steps in a list and keeps the matching visible rows redrawing once a
 * second. It reads a JSON "data" extra into orderId, orderType and orderState, then requests the
 * steps with request code 0. It shows them in reverse order through OrderAllocationAdapter and
 * then starts a timer. On each tick the timer raises the shared OrderAllocationProcessTimeCount
 * counter and refreshes each visible row of type 4 with status 10 that has a claim date. onDestroy
 * cancels the timer, resets the counter and releases the singleton.
 */
package com.dalmetor.smart.order.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.feature.order.api.OrderRequests;
import com.dalmetor.order.adapter.OrderAllocationAdapter;
import com.dalmetor.smart.order.entity.OrderAllocationProcess;
import com.dalmetor.smart.order.entity.OrderAllocationProcessList;
import com.dalmetor.smart.order.entity.OrderAllocationProcessParams;
import com.dalmetor.smart.order.entity.OrderAllocationProcessTimeCount;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class OrderAllocationProcessActivity extends BaseActivity {

    TextView titleBar;
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private OrderAllocationAdapter adapter;

    //订单类型
    private int orderType;

    // 需要刷新的条目类型
    private int expectedType = 4;

    // 需要刷新的条目订单状态
    private int expectedStatus = 10;

    private String orderId;
    private int orderState;
    /**
     * Created at most once per activity; startAutoClaimTimer returns early when it is already set,
     * so a second successful load does not start a second timer.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_order_allocation_process);
        initViews();
    }

    @Override
    public String getPageName() {
        return "订单调拨进程页面";
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so that no tick can raise the counter again after it has been reset to
        // 0.
        if (timer != null) {
            timer.cancel();
        }
        OrderAllocationProcessTimeCount.getInstance().setCount(0);
        OrderAllocationProcessTimeCount.destory();
        super.onDestroy();
    }

    public void initViews(){
        titleBar = (TextView) findViewById(R.id.naviBar_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_process_list);

        titleBar.setText(getResources().getString(R.string.order_allocation_process_title));
        String data = getIntent().getStringExtra("data");
        // With no data the method returns before the layout manager is set and before any request,
        // so the list stays empty and the timer never starts.
        if (StringUtils.isEmpty(data)) {
            return;
        }

        parseParams(data);
        initLayoutManager();
        loadProcessList();
    }

    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadProcessList() {
        // Request code 0 is what onSuccess3 matches in its single case, and this activity is
        // passed as the callback.
        OrderRequests.requestAllocation(this, orderId, orderType, 0, this);
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:  // 调拨过程
                OrderAllocationProcessList processList = JsonUtil.getInstance().fromJson(response.get().toString(),
                        OrderAllocationProcessList.class);

                List<OrderAllocationProcess> list = processList.getResultObject();
                if (list == null) {
                    return;
                }

                // Reversed so that the last element of the response is shown first.
                list = reverseList(list);
                adapter = new OrderAllocationAdapter(this, list, orderState);
                recyclerView.setAdapter(adapter);

                // 启动每秒计数的定时器
                startAutoClaimTimer();
                break;
        }
    }

    private void parseParams(String data) {
        OrderAllocationProcessParams params = JsonUtil.getInstance().fromJson(data, OrderAllocationProcessParams.class);
        orderId = params.getOrderId();
        orderType = params.getOrderType();
        orderState = params.getOrderState();
    }

    /**
     * Builds a new list and leaves the input unchanged. For example, [a, b, c] is walked from
     * index 2 down to 0, which gives [c, b, a]. An empty input gives a new empty list.
     */
    private List<OrderAllocationProcess> reverseList(List<OrderAllocationProcess> list) {
        List<OrderAllocationProcess> reversedList = new ArrayList<>();
        int size = list.size();

        if (size == 0) {
            return reversedList;
        }

        while (size > 0) {
            reversedList.add(list.get(size - 1));
            size--;
        }

        return reversedList;
    }

    private void startAutoClaimTimer() {
        // The counter is reset on every successful load, even when the timer already exists, so an
        // already-running timer keeps ticking from 0.
        OrderAllocationProcessTimeCount.getInstance().setCount(0);
        if (timer != null) {
            return;
        }

        // millisInFuture is the current epoch time in milliseconds, so the countdown lasts for
        // decades. In practice the ticks every 1000 ms stop only when onDestroy calls cancel.
        timer = new CountDownTimer(System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long l) {
                // 定时器正数，每次加1
                int count = OrderAllocationProcessTimeCount.getInstance().getCount() + 1;
                OrderAllocationProcessTimeCount.getInstance().setCount(count);

                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // When no row is visible, both positions are RecyclerView.NO_POSITION (-1). The
                // clamp gives start 0 while last stays -1, so the loop body does not run.
                int start = Math.max(first, 0);

                // start runs from first to last inclusive, e.g. first 3 and last 7 checks rows
                // 3 to 7.
                while (start <= last) {
                    // The list is read from the adapter on each pass rather than from the list
                    // passed in at creation.
                    List<OrderAllocationProcess> processes = adapter.getProcesses();
                    String time = processes.get(start).getClaimDate();
                    int orderStatus = processes.get(start).getOrderStatus();
                    int type = processes.get(start).getType();

                    // All four checks must pass. An empty or "0" claim date, or any type other
                    // than 4 or status other than 10, leaves the row untouched.
                    if (!StringUtils.isEmpty(time)
                            && type == expectedType
                            && orderStatus == expectedStatus
                            && !"0".equals(time)) {

                        // Only rows that match are rebound, so the visible rows that don't match
                        // are not redrawn every second.
                        adapter.notifyItemChanged(start);
                    }

                    start++;
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }
}
