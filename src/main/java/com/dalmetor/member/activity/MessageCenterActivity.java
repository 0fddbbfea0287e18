/*
 * Hosts the message conversation list. onCreate sets the layout and calls showMessageList, which
 * places a single IMConversationFragment in R.id.frameLayout.
 */
package com.dalmetor.member.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.im.conversation.IMConversationFragment;
import com.dalmetor.member.manager.MemberManager;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    private IMConversationFragment messageFragment;
    private FragmentManager fragmentManager;


    /**
     * Reuses the conversation fragment already in R.id.frameLayout, or creates one;
     * MemberManager.init(this) is called first.
     */
    public void showMessageList() {
        MemberManager.init(this);
        fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the fragment it held, so
        // checking first keeps a second copy from being added on top.
        Fragment existing = fragmentManager.findFragmentById(R.id.frameLayout);
        if (existing instanceof IMConversationFragment) {
            messageFragment = (IMConversationFragment) existing;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        messageFragment = new IMConversationFragment();
        transaction.add(R.id.frameLayout, messageFragment);
        // commit schedules the add rather than running it at once, so the fragment is not yet
        // attached when this method returns.
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_message_center);
        showMessageList();

    }

    @Override
    public String getPageName() {
        return "消息中心";
    }

    @Override
    protected void onResume() {
        // Only forwards to the superclass; nothing here refreshes the list on return.
        super.onResume();
    }
}
