/*
 * Lists the members whose ids arrive in the "customs" string array extra, looked up in the local
 * member cache for the current staffId. Tapping a row's more icon opens a dialog to call, text or
 * chat with that member and also queries the member's info. Tapping elsewhere on a row stores the
 * member's id and opens the customer detail H5 page in NormalActivity. Calls and texts also submit
 * a revisit record. The phone number is kept in pendingTag so it can be used again once a
 * permission request is granted.
 */
package com.dalmetor.smart.message.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.PhoneUtils;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.im.api.ImMessageUtil;
import com.dalmetor.adapter2.MemberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义消息中的任务
 *
 */
public class TaskIterationActivity extends BaseActivity implements MemberAdapter.OnItemClickListener,View.OnClickListener {
    /**
     * Phone number of the last call or SMS tapped in the dialog. It is set before PhoneUtils is
     * called, so a later permission result can reuse it.
     */
    private Object pendingTag;

    /**
     * Each action view carries its value in its tag and is enabled only when that value exists:
     * phone and SMS need a mobile number, IM needs a customId. A null member leaves all three
     * disabled, while cancel always gets a listener.
     */
    private void showMemberDialog(MemberDB member) {
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_member_chat, null, false);
        View phoneCallView = content.findViewById(R.id.dialog_member_call);
        View smsView = content.findViewById(R.id.dialog_member_message);
        View imChatView = content.findViewById(R.id.dialog_member_im);
        View cancelView = content.findViewById(R.id.dialog_member_cancel);
        cancelView.setOnClickListener(this);
        if (member != null) {
            if (!StringUtils.isEmpty(member.getMobilePhone())){
                phoneCallView.setEnabled(true);
                phoneCallView.setTag(member.getMobilePhone());
                phoneCallView.setOnClickListener(this);
                smsView.setEnabled(true);
                smsView.setTag(member.getMobilePhone());
                smsView.setOnClickListener(this);
            } else {
                phoneCallView.setEnabled(false);
                smsView.setEnabled(false);
            }
            if (!StringUtils.isEmpty(member.getCustomId())){
                imChatView.setEnabled(true);
                imChatView.setTag(member.getCustomId());
                imChatView.setOnClickListener(this);
            } else {
                imChatView.setEnabled(false);
            }
        } else {
            phoneCallView.setEnabled(false);
            smsView.setEnabled(false);
            imChatView.setEnabled(false);
        }
        DialogUtils.showFullScreenDialog(this, content);
    }



    private void openCustomerChat(String customId) {
        LocalStorage storage = new LocalStorage(this);
        // The revisit record of the dialog's call or SMS is kept for the customId stored here.
        storage.setItem("customId", customId);
        // Queries the member's info under request code 1, with this activity as the listener.
        ApiRequests.queryCustomInfo(this, storage, customId, this, 1);
    }

    /**
     * Submits a revisit record of the given contact type; onClick passes 1 for a call and 2 for an
     * SMS, and the other arguments are fixed.
     */
    public void recordContactType(int contactType) {
        ApiRequests.submitRevisitRecord(this, contactType, "", 2, 0, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_member_call: {
                Object tag = view.getTag();
                // A tag is set only when the member had a mobile number, so a String tag marks a
                // usable action. The record is submitted before the call is started.
                if (tag instanceof String){
                    recordContactType(1);
                    pendingTag = tag;
                    PhoneUtils.callPhone((String) tag, this);
                    DialogUtils.dismissAlertDialog();
                }
            }
            break;
            case R.id.dialog_member_cancel: {
                DialogUtils.dismissAlertDialog();
            }
            break;
            case R.id.dialog_member_im: {
                Object tag = view.getTag();
                if (tag instanceof String){
                    // IM chat opens by customId and submits no revisit record, unlike call and
                    // SMS.
                    ImMessageUtil.openChat(this, null, (String) tag);
                    DialogUtils.dismissAlertDialog();
                }
            }
            break;
            case R.id.dialog_member_message: {
                Object tag = view.getTag();
                if (tag instanceof String){
                    recordContactType(2);
                    pendingTag = tag;
                    PhoneUtils.sendSms((String) tag, this);
                    DialogUtils.dismissAlertDialog();
                }
            }
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        String staffId = new LocalStorage(this).getItem("staffId");
        List<MemberDB> members = new ArrayList<>();
        // Ids missing from the staff's member cache are left out.
        for (String customId : getIntent().getStringArrayExtra("customs")) {
            // Lookups are limited to the staffId read from storage above.
            MemberDB member = LocalDbHelper.findMemberDb(this, customId, staffId);
            if (member != null) {
                members.add(member);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MemberAdapter adapter = new MemberAdapter(this, members, false);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // For request codes 3 and 4, a granted first permission retries PhoneUtils.callPhone with
        // the number in pendingTag. Denied or empty results do nothing, and all other codes go to
        // the base class.
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneUtils.callPhone((String) pendingTag, this);
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneUtils.callPhone((String) pendingTag, this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onItemClick(View view, Object dataObject, int position) {
        switch (view.getId()){
            case R.id.img_message_more:
                MemberDB member = (MemberDB) dataObject;
                showMemberDialog(member);
                // The member's info is queried and its customId stored as soon as the dialog
                // opens, before any call, SMS or chat is chosen.
                openCustomerChat(member.getCustomId());
                break;
            default:
                LocalStorage localStorage=new LocalStorage(this);
                // This branch takes the member from the row view's tag, not from dataObject.
                MemberDB memberDB=(MemberDB)view.getTag();
                String customId=memberDB.getCustomId();
                // The same customId is written under both "customId" and "look_order_customId",
                // with "memberFrom" set to "memberFromMy", before the customer detail page opens.
                localStorage.setItem("customId",customId);
                localStorage.setItem("look_order_customId",customId);
                localStorage.setItem("memberFrom","memberFromMy");
                Intent mIntent=new Intent(this,NormalActivity.class);
                mIntent.putExtra("url",AppConfig.h5Url + "customer-center/customer-detail.html");
                startActivity(mIntent);
                break;
        }

    }

    @Override
    public String getPageName() {
        return "自定义消息的任务清单";
    }
}
