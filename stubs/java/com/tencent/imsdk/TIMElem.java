// Stand-in for the Tencent IM SDK (old TIM API) TIMElem (com.tencent.imsdk): one part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {

    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
