// Stand-in for the Tencent IM SDK (old TIM API) TIMRefreshListener (com.tencent.imsdk): told when the local conversations have been synced after login.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {

    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
