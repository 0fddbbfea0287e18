/*
 * Converts chat text messages between the input box, the SDK and display strings. The Editable
 * constructor walks the box's ImageSpans in text order, adding a text element for each gap and a
 * face element for each span; the TIMMessage constructor just wraps a received message. parse
 * renders element lists for the message view and puts fixed labels in place of images and custom
 * cards. getDisplayText gives the preview, which keeps only text and faces.
 */
package com.dalmetor.chat.im;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A text message: plain text and faces. Faces travel as TIMFaceElem with the face's index and
 * its bracket name ("[微笑]") as data, and are shown as that bracket name.
 */
public class MessageTextParser extends BaseMessage {

    public MessageTextParser(TIMMessage message) {
        timMessage = message;
    }

    /**
     * Builds the message from the input box, where each face is an ImageSpan over its index.
     */
    public MessageTextParser(Editable text) {
        timMessage = new TIMMessage();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // getSpans does not promise text order, so the spans are sorted by start; the walk below
        // relies on that to add the pieces in sequence.
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        int position = 0;
        for (ImageSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Text between the previous span and this one becomes its own element, and none is
            // added when spans touch. For "hi", then a span over "3", then "!", the message is
            // text "hi", face 3, text "!".
            if (position < start) {
                addText(text.subSequence(position, start).toString());
            }
            // The characters under a span hold the face index. If they do not parse to a
            // non-negative number, the span is dropped and its characters are not sent.
            int index = parseIndex(text.subSequence(start, end).toString());
            if (index >= 0) {
                TIMFaceElem face = new TIMFaceElem();
                face.setIndex(index);
                // An index past the emoji table is still sent, but without bracket-name data.
                if (index < EmojiData.emojis.length) {
                    face.setData(EmojiData.emojis[index].getBytes(Charset.forName("UTF-8")));
                }
                timMessage.addElement(face);
            }
            position = end;
        }
        if (position < text.length()) {
            addText(text.subSequence(position, text.length()).toString());
        }
    }

    private void addText(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        timMessage.addElement(elem);
    }

    private static int parseIndex(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Text of the elements with each face as its bracket name; faceCodes maps bracket names to
     * "wx" + (100 + index).
     */
    public static SpannableStringBuilder parse(List<TIMElem> elems, Context context, Map<String, String> faceCodes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (TIMElem elem : elems) {
            switch (elem.getType()) {
                case Text:
                    builder.append(((TIMTextElem) elem).getText());
                    break;
                case Face:
                    builder.append(faceName(((TIMFaceElem) elem).getIndex(), faceCodes));
                    break;
                case Image:
                    builder.append("[图片]");
                    break;
                case Custom:
                    byte[] data = ((TIMCustomElem) elem).getData();
                    // Missing data is passed as null, which the type parser reads as 0. Type 3
                    // appends nothing.
                    int type = MessageTypeParser.parseType(data == null ? null : new String(data));
                    if (type == 1) {
                        builder.append("[活动分享]");
                    } else if (type == 0) {
                        builder.append("该会员未关注，无法接收消息");
                    } else if (type == 2) {
                        builder.append("你有新的商品消息");
                    }
                    break;
                default:
                    break;
            }
        }
        return builder;
    }

    private static String faceName(int index, Map<String, String> faceCodes) {
        if (faceCodes != null) {
            // Face index 5 gives the code "wx105". The map is searched by value, and the key of
            // the first match in iteration order is used.
            String code = "wx" + (100 + index);
            for (Map.Entry<String, String> entry : faceCodes.entrySet()) {
                if (code.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        // Without a map match, the EmojiData name is used, or an empty string for an index outside
        // the table.
        return index >= 0 && index < EmojiData.emojis.length ? EmojiData.emojis[index] : "";
    }

    @Override
    public String getDisplayText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement(i);
            switch (elem.getType()) {
                case Text:
                    text.append(((TIMTextElem) elem).getText());
                    break;
                case Face:
                    // Passing a null map skips the code lookup, so faces here show their EmojiData
                    // names.
                    text.append(faceName(((TIMFaceElem) elem).getIndex(), null));
                    break;
                // Images and custom elements add nothing to the preview, unlike in parse.
                default:
                    break;
            }
        }
        return text.toString();
    }
}
