// Stand-in for the Tencent IM SDK (old TIM API) TIMSdkConfig (com.tencent.imsdk): the app id given at init.
package com.tencent.imsdk;

public class TIMSdkConfig {

    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }
}
