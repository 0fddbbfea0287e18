/*
 * Image message wrapper: it either wraps a received message or builds a new one holding a single
 * image element from a file path.
 */
package com.dalmetor.chat.im;

import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

public class ImageMessage extends BaseMessage {

    public ImageMessage(TIMMessage msg) {
        timMessage = msg;
    }

    public ImageMessage(String path) {
        this(path, false);
    }

    public ImageMessage(String path, boolean original) {
        timMessage = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        // original true gives level 0 and false gives level 1; the path-only constructor passes
        // false.
        elem.setLevel(original ? 0 : 1);
        timMessage.addElement(elem);
    }

    @Override
    public String getDisplayText() {
        return "[图片]";
    }
}
