// Stand-in for the Tencent IM SDK (old TIM API) TIMUserConfig (com.tencent.imsdk): the per-user settings handed to setUserConfig.
package com.tencent.imsdk;

public class TIMUserConfig {

    private TIMRefreshListener refreshListener;

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }
}
