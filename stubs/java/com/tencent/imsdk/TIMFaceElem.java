// Stand-in for the Tencent IM SDK (old TIM API) TIMFaceElem (com.tencent.imsdk): an emoji element: its index and data.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {

    private int index;
    private byte[] data;

    public TIMFaceElem() {
        type = TIMElemType.Face;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
