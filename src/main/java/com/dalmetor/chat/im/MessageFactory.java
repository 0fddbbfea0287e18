/*
 * Wraps a received TIMMessage in the BaseMessage subclass matching its first element's type. Text
 * and Face go to MessageTextParser, Image to ImageMessage and Custom to CustomMessage. Any other
 * type returns null, which callers must handle.
 */
package com.dalmetor.chat.im;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class MessageFactory {

    public static BaseMessage create(TIMMessage msg) {
        BaseMessage message = null;
        TIMElem tim = msg.getElement(0);
        switch(tim.getType()) {
            case Text:
            case Face:
                message = new MessageTextParser(msg);
                break;
            case Image:
                message = new ImageMessage(msg);
                break;
            case Custom:
                message = new CustomMessage(msg);
                break;
            default:
                break;
        }
        return message;
    }

}
