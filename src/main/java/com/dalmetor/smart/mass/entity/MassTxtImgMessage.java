package com.dalmetor.smart.mass.entity;

/**
 * Content of a text (type 0) or image (type 2) mass message: the text, or the image's file name.
 */
public class MassTxtImgMessage {

    String content;

    public MassTxtImgMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
