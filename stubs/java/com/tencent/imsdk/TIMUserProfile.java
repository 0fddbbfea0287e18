// Stand-in for the Tencent IM SDK (old TIM API) TIMUserProfile (com.tencent.imsdk): a user's profile.
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String identifier;
    private final String nickName;
    private final String faceUrl;

    TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
