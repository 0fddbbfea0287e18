// Stand-in for the Tencent IM SDK (old TIM API) TIMCustomElem (com.tencent.imsdk): an element with the app's own data and ext bytes.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {

    private byte[] data = new byte[0];
    private byte[] ext = new byte[0];

    public TIMCustomElem() {
        type = TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
