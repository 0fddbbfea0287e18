/*
 * Shows one category of staff messages, chosen by the messageType extra, in a paged list with
 * pull-to-refresh, scroll-to-bottom paging, tap to open and long-press to delete. initViews wires
 * the views and listeners, creates jsBridge, then sends the unread and first-page requests;
 * results come back through onSuccess3 or onResponseCode, keyed by what, where 0 carries a list
 * page and 1 removes the long-pressed row. pageIndex, totalPage, loading, replaceOnLoad and
 * firstLoad are shared by the refresh, scroll and response handlers and decide whether a page
 * replaces or extends the adapter.
 */
package com.dalmetor.smart.message.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.MsgAtomBean;
import com.dalmetor.comm.entity.MsgStaffRefDto;
import com.dalmetor.message.adapter.MessageAdapter;
import com.dalmetor.message.api.MessageApi;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.message.entity.MessageContent;
import com.dalmetor.smart.message.entity.OrderMessageContent;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    SwipeRefreshLayout refreshLayout;

    ListView messageListView;

    RelativeLayout emptyLayout;

    TextView titleView;

    TextView settingView;


    /**
     * Holds the row last long-pressed; both the delete dialog and the what 1 branch read it, so it
     * must still point at that row when they run.
     */
    private int selectedPosition;

    /**
     * Stays null until the first list response with a non-zero totalPage; onItemClick, the dialog
     * and the what 1 branch use it without a null check.
     */
    private MessageAdapter messageAdapter;

    /**
     * Stays 0 when the intent carries no messageType extra, which selects the generic title.
     */
    private int messageType;

    //取得消息列表属性
    private int pageIndex = 1;
    /**
     * pageIndex is 1-based; the scroll handler raises it by one per appended page, and a refresh
     * or the reload after a delete resets it to 1.
     */
    private int pageSize = 20;


    /**
     * Copied from the last successful list response to bound scroll paging; it stays 0 before any
     * success, so no extra page is asked for.
     */
    private int totalPage;
    private boolean atListBottom;
    /**
     * This flag is boxed and starts null; a null value counts as not loading, because the scroll
     * check uses Boolean.TRUE.equals.
     */
    private Boolean loading;
    /**
     * When true, the next list response replaces the adapter contents; when false, it appends them
     * and then flips back to true.
     */
    private boolean replaceOnLoad = true;
    /**
     * Makes the first non-empty list response build and attach the adapter instead of refilling an
     * existing one.
     */
    private boolean firstLoad;

    LocalStorage jsBridge;

    /**
     * Order sources 1 and 3 route to the order-store and order-refund pages in openOrderMessage,
     * while any other value, say 2, routes to the wechat pages.
     */
    private static int storeSourceOne = 1;
    private static int storeSourceTwo = 3;

    private static boolean isStoreOrderSource(int orderSource) {
        return storeSourceOne == orderSource || storeSourceTwo == orderSource;
    }

    private void loadUnreadCount() {
        // jsBridge is passed in, so this may only run after initViews has assigned it.
        MessageApi.readMsg(this, jsBridge, this, messageType, null, 3);
    }

    /**
     * 打开订单信息
     */
    private void openOrderMessage(OrderMessageContent orderMessageContent) {
        // The URL carries only fromPage, so the order or refund id is handed over through jsBridge
        // under orderId or refundId before the page starts. A non-empty refundId wins: refundId R1
        // with orderSource 3 opens order-refund/refund-detail.html, while an empty refundId with
        // source 3 opens order-store/order-store-detail.html.
        Intent intent = new Intent();
        String refundId = orderMessageContent.getRefundId();
        int orderSource = orderMessageContent.getOrderSource();
        if (StringUtils.isEmpty(refundId)) {
            String orderId = orderMessageContent.getOrderId();
            jsBridge.setItem("orderId", orderId);
            if (isStoreOrderSource(orderSource)) {//门店订单来源
                intent.putExtra("url", AppConfig.WEB_BASE_URL + "order-store/order-store-detail.html?fromPage=orderMessage");
            } else {
                intent.putExtra("url", AppConfig.WEB_BASE_URL + "wechat-order-center/wechat-order-detail.html?fromPage=orderMessage");
            }
        } else {
            jsBridge.setItem("refundId", refundId);
            if (isStoreOrderSource(orderSource)) {//门店退单来源
                intent.putExtra("url", AppConfig.WEB_BASE_URL + "order-refund/refund-detail.html?fromPage=orderMessage");
            } else {
                intent.putExtra("url", AppConfig.WEB_BASE_URL + "wechat-refund/refund-detail.html?fromPage=orderMessage");
            }
        }
        intent.setClass(this, NormalActivity.class);
        startActivity(intent);
    }

    private void showDeleteConfirm() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除这条消息？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                        // The id is looked up from selectedPosition at click time, so the row used
                        // is the one last long-pressed.
                        String msgId = messageAdapter.getMessages().get(selectedPosition).getRefAtom().getMsgId();
                        deleteMessage(msgId);
                        dialog.dismiss();
                    }
                })
                .show();
    }


    private void deleteMessage(String msgId) {
        // The list itself is not changed here; the row at selectedPosition is dropped only when
        // the what 1 branch of onSuccess3 runs.
        MessageApi.deleteMsg(this, new LocalStorage(this), msgId, this);
    }

    private void loadMessageList() {
        // The page requested is fixed by pageIndex at call time, so callers set pageIndex and
        // replaceOnLoad before calling this.
        MessageApi.getMsgs(this, jsBridge, pageSize, pageIndex, messageType, this);
    }

    public void initViews() {
        messageListView = findViewById(R.id.swipeMenuListView);
        refreshLayout = findViewById(R.id.swipeRefresh);
        titleView = findViewById(R.id.title);
        settingView = findViewById(R.id.txt_setting);
        emptyLayout = findViewById(R.id.no_mesaage_layout);

        // When the extra is absent this falls back to the field's current value, 0, and only type
        // 4 shows the settings link that opens OrderMessageSetActivity.
        messageType = getIntent().getIntExtra("messageType", messageType);
        if (messageType == 2) {
            titleView.setText("活动消息");
        } else if (messageType == 1) {
            titleView.setText("通知消息");
        } else if (messageType == 3) {
            titleView.setText("任务消息");
        } else if (messageType == 4) {
            titleView.setText("订单消息");
            settingView.setVisibility(View.VISIBLE);
            settingView.setOnClickListener(this);
        } else {
            titleView.setText("消息");
        }
        // Set before the first request so that its response builds the adapter.
        firstLoad = true;
        refreshLayout.setOnRefreshListener(this);

        messageListView.setOnScrollListener(this);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnItemLongClickListener(this);

        jsBridge = new LocalStorage(this);
        loadUnreadCount();
        loadMessageList();
        //消息取得后，删除本地通知notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // This clears only the notification with id 1 once the list opens; notifications with
            // other ids are left in place.
            notificationManager.cancel(1);
        }
    }

    @Override
    public void onResponseCode(int what, Response response) {
        // Runs on failures only, so the spinner stops and loading clears when onSuccess3 does not
        // run; a failed scroll page is taken back so the next scroll asks for it again.
        super.onResponseCode(what, response);
        if (what == 0 && !replaceOnLoad) {
            // Example: pageIndex was raised to 3 for a scroll request; after the failure it is 2
            // again, so the scroll handler asks for 3 once more.
            pageIndex--;
        }
        refreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                refreshLayout.setRefreshing(false);
                loading = false;
                ResultDto<MessageContent> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(),
                        new TypeToken<ResultDto<MessageContent>>() {}.getType());
                // A missing body, result object or pagination is treated as an empty list: the
                // list area is hidden and the empty layout shown, while the adapter and page state
                // are left as they were.
                if (resultDto == null || resultDto.getResultObject() == null || resultDto.getResultObject().getPagination() == null) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    break;
                }
                totalPage = resultDto.getResultObject().getPagination().getTotalPage();
                List<MsgStaffRefDto> messages = resultDto.getResultObject().getResults();
                // A totalPage of 0 means no messages and takes the same empty-layout path as an
                // unreadable response.
                if (totalPage != 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    if (replaceOnLoad) {
                        // The adapter is built from the first page, and later replacements refill
                        // it so the ListView keeps the same adapter.
                        if (firstLoad) {
                            messageAdapter = new MessageAdapter(messages,
                                    this, messageType);
                            messageListView.setAdapter(messageAdapter);
                            firstLoad = false;
                        } else {
                            messageAdapter.clearMessages();
                            messageAdapter.addMessages(messages);
                            messageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        messageAdapter.addMessages(messages);
                        messageAdapter.notifyDataSetChanged();
                        // This returns to replace mode, so the next list response replaces the
                        // rows unless another scroll clears the flag again.
                        replaceOnLoad = true;
                    }
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Drops the row from the adapter's own list, with no request sent unless the count
                // lands on exactly 10.
                messageAdapter.getMessages().remove(selectedPosition);
                messageAdapter.notifyDataSetChanged();
                if (messageAdapter.getCount() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Only an exact count of 10 triggers a reload: 11 rows minus one gives 10 and page
                // 1 is requested again in replace mode, while 12 minus one gives 11 and nothing is
                // fetched.
                if (messageAdapter.getCount() == 10) {
                    replaceOnLoad = true;
                    pageIndex = 1;
                    loading = true;
                    loadMessageList();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the settings link, which is shown for type 4, is registered with this listener.
        if (v.getId() == R.id.txt_setting) {
            Intent intent = new Intent();
            intent.setClass(this, OrderMessageSetActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        //取消显示通知
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<MsgStaffRefDto> messages = messageAdapter.getMessages();
        MsgStaffRefDto messageItem = messages.get(position);
        // Order messages parse msgAtom.msgContent as JSON into OrderMessageContent, and a row with
        // no msgAtom does nothing on tap.
        if (messageType == 4) {//订单消息跳转订单详情页
            MsgAtomBean msgAtom = messageItem.getMsgAtom();
            if (msgAtom != null) {
                String msgContent = msgAtom.getMsgContent();
                OrderMessageContent orderMessageContent = JsonUtil.getInstance().parseObject(msgContent, OrderMessageContent.class);
                openOrderMessage(orderMessageContent);
            }
        } else {
            // Sets msgStatus to 1 on the local item and redraws before leaving; no request is sent
            // for this from here.
            messageItem.getRefAtom().setMsgStatus(1);
            messageAdapter.notifyDataSetChanged();
            String msgTitle = messages.get(position).getRefAtom().getMsgTitle();
            String msgId = messageAdapter.getMessages().get(position).getRefAtom().getMsgId();
            Intent intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra("messageTitle", msgTitle);
            intent.putExtra("msgId", msgId);
            startActivity(intent);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                   long id) {
        selectedPosition = position;
        //如果长按，系统将会弹出窗口，进行删除确认
        showDeleteConfirm();
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onRefresh() {
        // Unlike the scroll path, this does not set loading; the spinner is turned on here and
        // turned off by the response handlers.
        replaceOnLoad = true;
        pageIndex = 1;
        refreshLayout.setRefreshing(true);
        loadMessageList();
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // True when the last row is visible, as with first 15 plus visible 5 equal to total 20; an
        // empty list (0 + 0 == 0) also counts as at the bottom.
        atListBottom = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        if (SCROLL_STATE_IDLE == scrollState && atListBottom) {
            if (!Boolean.TRUE.equals(loading)) {
                // Cleared before the page check. When pageIndex already equals totalPage no
                // request is sent, and the flag stays false until onRefresh, the delete reload or
                // the next append.
                replaceOnLoad = false;
                // Example: with pageIndex 2 and totalPage 3, page 3 is sent; with pageIndex 3,
                // nothing is sent and pageIndex stays 3.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    loading = true;
                    loadMessageList();
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "通知列表";
    }
}
