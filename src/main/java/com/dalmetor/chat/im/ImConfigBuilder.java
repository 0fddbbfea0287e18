package com.dalmetor.chat.im;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * Spreads IM messages to the open screens: every new or sent TIMMessage is passed to the
 * observers, null meaning "refresh what you show".
 */
public class ImConfigBuilder extends Observable implements TIMMessageListener {
    private static ImConfigBuilder instance;

    private ImConfigBuilder() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized ImConfigBuilder getInstance() {
        if (instance == null) {
            instance = new ImConfigBuilder();
        }
        return instance;
    }

    /**
     * Adds the refresh listener to the user config, so a resync after login refreshes the screens.
     */
    public TIMUserConfig buildConfig(TIMUserConfig config) {
        config.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                onNewMessage(null);
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                onNewMessage(null);
            }
        });
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage message : list) {
            onNewMessage(message);
        }
        return false;
    }

    public void onNewMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }

    /**
     * Drops the shared instance and its SDK listener once no screen observes it any more.
     */
    public void clear() {
        synchronized (ImConfigBuilder.class) {
            if (instance == this && countObservers() == 0) {
                TIMManager.getInstance().removeMessageListener(this);
                instance = null;
            }
        }
    }

    public void reset() {
        clearChanged();
        clear();
    }
}
