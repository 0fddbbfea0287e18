// Stand-in for the Tencent IM SDK (old TIM API) TIMManager (com.tencent.imsdk): the IM session: login state and this user's conversations, kept in memory.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * No IM server is reachable: login remembers the user (then tells the user config's refresh
 * listener), and each user's conversations live in memory for the life of the process.
 * Callbacks come on the main thread.
 */
public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, LinkedHashMap<String, TIMConversation>> conversations = new HashMap<>();
    private Context context;
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser = "";
    private TIMOfflinePushSettings offlinePushSettings = new TIMOfflinePushSettings();
    private TIMOfflinePushToken offlinePushToken;
    private TIMOfflinePushListener offlinePushListener;
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, TIMSdkConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.sdkConfig = config;
        return true;
    }

    public synchronized void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        synchronized (this) {
            if (sdkConfig == null) {
                post(callback, 6013, "sdk not initialized");
                return;
            }
            // Unlike the real SDK, where the IM server verifies the user signature, this stub
            // accepts any non-empty userSig, so any identifier logs in.
            if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
                post(callback, 6017, "invalid parameters");
                return;
            }
            loginUser = identifier;
        }
        post(callback, 0, null);
        final TIMRefreshListener refresh = userConfig == null ? null : userConfig.getRefreshListener();
        if (refresh != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    refresh.onRefresh();
                }
            });
        }
    }

    public void logout(TIMCallBack callback) {
        synchronized (this) {
            loginUser = "";
            offlinePushToken = null;
        }
        post(callback, 0, null);
    }

    /**
     * The logged-in identifier, "" when nobody is logged in.
     */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * The conversation with peer, created empty on first use.
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        LinkedHashMap<String, TIMConversation> mine = conversations.get(loginUser);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(loginUser, mine);
        }
        String key = type + ":" + peer;
        TIMConversation conversation = mine.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            mine.put(key, conversation);
        }
        return conversation;
    }

    /**
     * The conversations that hold messages, the most recently active first.
     */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        LinkedHashMap<String, TIMConversation> mine = conversations.get(loginUser);
        if (mine != null) {
            for (TIMConversation conversation : mine.values()) {
                if (conversation.getLastMsg() != null) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.getLastMsg().timestamp(), a.getLastMsg().timestamp());
            }
        });
        return list;
    }

    /**
     * Listeners for incoming messages (none arrive without an IM server).
     */
    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public synchronized void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public synchronized void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /**
     * This stub answers with the settings last handed to setOfflinePushSettings, kept in memory,
     * rather than asking the IM server for them as the real SDK does.
     */
    public void getOfflinePushSettings(TIMValueCallBack<TIMOfflinePushSettings> callback) {
        post(callback, 0, null, offlinePushSettings);
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callback) {
        synchronized (this) {
            if (loginUser.isEmpty()) {
                post(callback, 6014, "not logged in");
                return;
            }
            // This stub only keeps the token in memory; the real SDK registers it with the IM
            // server so that vendor pushes can reach the device. logout clears it again.
            offlinePushToken = token;
        }
        post(callback, 0, null);
    }

    static void post(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    static <T> void post(final TIMValueCallBack<T> callback, final int code, final String desc, final T value) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(value);
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
