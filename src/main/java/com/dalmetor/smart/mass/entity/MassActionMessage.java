/*
 * Wraps a list of ActionInfo entries as one message's content, with no logic beyond its getter and
 * setter.
 */
package com.dalmetor.smart.mass.entity;

import com.dalmetor.smart.action.entity.ActionInfo;

import java.util.List;

public class MassActionMessage {

    List<ActionInfo> content;

    public List<ActionInfo> getContent() {
        return content;
    }

    public void setContent(List<ActionInfo> content) {
        this.content = content;
    }

}
