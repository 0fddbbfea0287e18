// Stand-in for the Tencent IM SDK (old TIM API) TIMFriendshipManager (com.tencent.imsdk): profile look-ups; with no profile server every user has only an identifier.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * One profile per identifier (empty nickname and face url); fails when nobody is logged in.
     */
    public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.post(callback, 6014, "not logged in", null);
            return;
        }
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String user : users) {
            profiles.add(new TIMUserProfile(user, "", ""));
        }
        TIMManager.post(callback, 0, null, profiles);
    }
}
