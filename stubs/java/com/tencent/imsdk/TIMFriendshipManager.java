// Stand-in for the Tencent IM SDK (old TIM API) TIMFriendshipManager (com.tencent.imsdk): profile look-ups; a user's nickname is the one that the brand's server gave the IM account (the backend stand-in names its members through setNickNames).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private volatile Function<String, String> nickNames;

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * The accounts' nicknames as the brand's server imports them into the IM service: identifier
     * to nickname, null for an account without one.
     */
    public void setNickNames(Function<String, String> nickNames) {
        this.nickNames = nickNames;
    }

    /**
     * One profile per identifier (its nickname, or empty; no face url); fails when nobody is
     * logged in.
     */
    public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.post(callback, 6014, "not logged in", null);
            return;
        }
        Function<String, String> names = nickNames;
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String user : users) {
            String nickName = names == null ? null : names.apply(user);
            profiles.add(new TIMUserProfile(user, nickName == null ? "" : nickName, ""));
        }
        TIMManager.post(callback, 0, null, profiles);
    }
}
