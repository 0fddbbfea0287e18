/*
 * Shows the IM conversation list in a RecyclerView built in code. onCreateView creates the
 * ConversationPresenter and starts the load, and onDestroyView destroys it. The presenter reports
 * through onConversationsLoaded and onMessagesUpdated; each replaces its own list with a copy and
 * then calls showMessages, which merges the two lists and refreshes the adapter. A tap opens the
 * chat with the tapped row's peer.
 */
package com.dalmetor.im.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.chat.im.BaseMessage;
import com.dalmetor.chat.im.Conversation;
import com.dalmetor.chat.im.ConversationPresenter;
import com.dalmetor.chat.im.ConversationView;
import com.dalmetor.chat.im.MessageFactory;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.im.adapter.ImConversationAdapter;
import com.dalmetor.im.api.ImMessageUtil;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The staff member's recent IM conversations, newest first; a row opens the chat with that
 * member.
 */
public class IMConversationFragment extends BaseFragment implements ConversationView,
        ImConversationAdapter.ConversationClickListener {
    private ConversationPresenter presenter;
    private ImConversationAdapter adapter;
    /**
     * This list is sorted in place and handed to the adapter, so the position given to onItemClick
     * indexes the same order the rows show.
     */
    private List<Conversation> conversations = new ArrayList<>();
    private List<TIMMessage> latestMessages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new ImConversationAdapter(inflater.getContext(), conversations);
        adapter.setIMOnClickListener(this);
        recyclerView.setAdapter(adapter);
        presenter = new ConversationPresenter(this);
        presenter.loadConversations();
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onConversationsLoaded(List<Conversation> list) {
        conversations = new ArrayList<>(list);
        showMessages();
    }

    @Override
    public void onMessagesUpdated(List<TIMMessage> list) {
        latestMessages = new ArrayList<>(list);
        showMessages();
    }

    /**
     * Each latest message is added to the first conversation whose peer id equals the message's
     * peer. A message is dropped when it has no conversation, no matching conversation exists, or
     * MessageFactory gives no BaseMessage for it. The list is then ordered by Conversation's own
     * comparison.
     */
    private void showMessages() {
        for (TIMMessage message : latestMessages) {
            if (message.getConversation() == null) {
                continue;
            }
            for (Conversation conversation : conversations) {
                if (conversation.getPeerId().equals(message.getConversation().getPeer())) {
                    BaseMessage baseMessage = MessageFactory.create(message);
                    if (baseMessage != null) {
                        conversation.addMessage(baseMessage);
                    }
                    break;
                }
            }
        }
        Collections.sort(conversations);
        adapter.setConversations(conversations);
    }

    @Override
    public void onItemClick(int position) {
        ImMessageUtil.openChat(getActivity(), null, conversations.get(position).getPeerId());
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
