/*
 * Lists the staff member's quick replies and lets the user create, edit, delete, select and mark
 * an auto reply. The list is requested in onResume with code 0, so it reloads after returning from
 * QuickReplyActivity, and onSuccess3 fills the adapter. A delete is confirmed in a dialog and sent
 * with code 1. pendingDeleteItem carries the deleted reply from deleteReply into the response
 * handler. The auto reply is kept in preferences under "autoReplyId" and "autoReplyContent". In
 * send mode the send button returns the selected reply's content to the caller as the "msg"
 * result.
 */
package com.dalmetor.smart.im.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.im.adapter.QuickReplyAdapter;
import com.dalmetor.im.api.StaffQuickReplyApi;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.smart.im.entity.QuickReplyInfo;
import com.yanzhenjie.nohttp.rest.Response;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyListActivity extends BaseActivity implements View.OnClickListener,
        QuickReplyAdapter.OnQuickReplyClickListener<QuickReplyInfo> {

    RecyclerView recyclerView;
    LinearLayout emptyLayout;

    TextView sendButton;


    private QuickReplyAdapter replyAdapter;
    /**
     * The row of the last item click, or -1 before any click.
     */
    private int selectedPosition = -1;
    /**
     * The reply last handed to deleteReply. The delete branch of onSuccess3 reads it.
     */
    private QuickReplyInfo pendingDeleteItem;
    LocalStorage requestHelper;
    /**
     * Intent key for a boolean extra that turns on send mode.
     */
    public static String EXTRA_SEND_MODE = "isSend";

    /**
     * Read once from the intent in initViews; it decides whether the send button is shown.
     */
    boolean isSendMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reply_list);
        initViews();
    }

    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.quickReplyList_recyclerView);
        emptyLayout = (LinearLayout) findViewById(R.id.quickReplyList_noLayout);
        sendButton = (TextView) findViewById(R.id.quickReplyList_send);

        // The assignment inside the condition both stores the flag and chooses the send button's
        // visibility.
        if (isSendMode = getIntent().getBooleanExtra(EXTRA_SEND_MODE, false)) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }
        requestHelper = new LocalStorage(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The saved auto-reply id, or "" when none is saved, is passed to the adapter so it can
        // mark the current auto reply.
        String id = (String) PreferenceUtils.get(this, "autoReplyId", "");
        // Starts empty; rows arrive from the list request handled in onSuccess3 case 0.
        replyAdapter = new QuickReplyAdapter(this, new ArrayList<>(), this, isSendMode, id);
        recyclerView.setAdapter(replyAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onQuickReplyClick(View v, int position, QuickReplyInfo item) {
        // The row is recorded for every kind of row click before dispatching on the clicked view.
        selectedPosition = position;
        switch (v.getId()) {
            case R.id.item_quickReply_delete:
                showDeleteDialog(item);
                break;
            case R.id.item_quickReply_edit:
                Intent intent = new Intent(QuickReplyListActivity.this, QuickReplyActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);
                break;
            case R.id.item_quickReply_layout:
                // The send button is enabled only while the adapter reports a selected reply after
                // the toggle.
                replyAdapter.toggleSelection(position);
                if (replyAdapter.getSelectedItem() != null) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
                break;
            case R.id.item_quickReply_auto:
                // Both the id and the content are saved, then the adapter is told which reply to
                // mark.
                PreferenceUtils.put(QuickReplyListActivity.this, "autoReplyId", item.getReplyId());
                PreferenceUtils.put(QuickReplyListActivity.this, "autoReplyContent", item.getContent());
                replyAdapter.setSelectedReplyId(item.getReplyId());
                break;
        }
    }

    private void showDeleteDialog(QuickReplyInfo item) {
        new AlertDialog.Builder(QuickReplyListActivity.this)
                .setMessage("删除快捷回复")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is sent only after confirmation; cancel just closes
                        // the dialog.
                        deleteReply(item);
                    }
                })
                .show();
    }

    private void deleteReply(QuickReplyInfo item) {
        // Stored before the request because the response handler reads this field to know which
        // reply was removed; it always holds the latest item.
        pendingDeleteItem = item;
        StaffQuickReplyApi.removeQuickReply(this, requestHelper, QuickReplyListActivity.this, item.getReplyId(), 1);
    }

    /**
     * Looks up a row by reply id and returns -1 when the id is not in the adapter; e.g. ids [a, b,
     * c] and "b" give 1.
     */
    private int indexOfReply(String replyId) {
        for (int i = 0; i < replyAdapter.getItemCount(); i++) {
            if (replyId.equals(replyAdapter.getItem(i).getReplyId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onSuccess3(int what, Response response) {
        super.onSuccess3(what, response);
        switch (what) {
            case 0:
                // The TypeToken keeps the generic type, so Gson can build a ResultDto holding a
                // List of QuickReplyInfo.
                ResultDto<List<QuickReplyInfo>> resultDto = JsonUtil.getInstance().fromJson(response.get().toString(), new TypeToken<ResultDto<List<QuickReplyInfo>>>() {
                }.getType());
                List<QuickReplyInfo> list = resultDto.getResultObject();
                // A null or empty list shows the empty layout and, in send mode, hides the send
                // button; a non-empty list replaces the adapter's rows.
                if (list != null && list.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    replyAdapter.setQuickReplies(list);
                    if (isSendMode) {
                        sendButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    if (isSendMode) {
                        sendButton.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                String autoId = (String) PreferenceUtils.get(this, "autoReplyId", "");
                QuickReplyInfo info = pendingDeleteItem;
                // If the deleted reply was the auto reply, both saved preference keys are cleared
                // so no stale auto reply remains.
                if (info.getReplyId().equals(autoId)) {
                    PreferenceUtils.remove(this, "autoReplyId");
                    PreferenceUtils.remove(this, "autoReplyContent");
                }
                // The row is found by id instead of selectedPosition, and nothing is removed when
                // the id is no longer listed.
                int deletedPosition = indexOfReply(info.getReplyId());
                if (deletedPosition >= 0) {
                    replyAdapter.remove(deletedPosition);
                }
                // Checked again because the deleted row may have been the selected one.
                if (replyAdapter.getSelectedItem() != null) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
                // The empty layout appears once the last row is deleted.
                if (replyAdapter.getItemCount() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible, so replies created or edited elsewhere appear
        // on return.
        StaffQuickReplyApi.getStaffQuickReplyList(this, requestHelper, this, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both create buttons open QuickReplyActivity without an "item" extra, which puts it
            // in create mode.
            case R.id.tab_creat:
            case R.id.quickReplyList_creat:
                Intent intent = new Intent(QuickReplyListActivity.this, QuickReplyActivity.class);
                startActivity(intent);
                break;
            case R.id.quickReplyList_send:
                // With a selection, the content goes back to the starting activity under "msg"
                // with RESULT_OK and this screen closes; without one, a toast asks the user to
                // pick a reply.
                if (replyAdapter.getSelectedItem() != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.putExtra("msg", replyAdapter.getSelectedItem().getContent());
                    setResult(RESULT_OK, sendIntent);
                    finish();
                } else {
                    ToastUtils2.show(QuickReplyListActivity.this, "请选择一条快捷回复");
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        return "快捷回复列表";
    }
}
