// Stand-in for the Tencent IM SDK (old TIM API) TIMValueCallBack (com.tencent.imsdk): the result of an IM call with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
