// Stand-in for the Tencent IM SDK (old TIM API) TIMCallBack (com.tencent.imsdk): the result of an IM call without a value.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
