/*
 * Wraps a list of GoodsSpuLiteDto entries as one message's content, with no logic beyond its
 * getter and setter.
 */
package com.dalmetor.smart.mass.entity;

import com.dalmetor.comm.entity.GoodsSpuLiteDto;

import java.util.List;

public class MassGoodsMessage {


    List<GoodsSpuLiteDto> content;

    public List<GoodsSpuLiteDto> getContent() {
        return content;
    }

    public void setContent(List<GoodsSpuLiteDto> content) {
        this.content = content;
    }

}
