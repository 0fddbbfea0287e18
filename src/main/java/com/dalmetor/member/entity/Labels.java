/*
 * Groups three label lists: custom and private lists of LabelInfo and a public list of
 * PublicLabel. Each list is stored and returned by reference, so changes made through a getter's
 * result show up here, and any list is null until its setter runs.
 */
package com.dalmetor.member.entity;

import java.util.List;

public class Labels {
    private List<LabelInfo> customTagList;
    private List<LabelInfo> privateTagList;
    private List<PublicLabel> publicTagList;

    public List<LabelInfo> getCustomTagList() {
        return customTagList;
    }

    public List<LabelInfo> getPrivateTagList() {
        return privateTagList;
    }

    public List<PublicLabel> getPublicTagList() {
        return publicTagList;
    }

    public void setCustomTagList(List<LabelInfo> customTagList) {
        this.customTagList = customTagList;
    }

    public void setPrivateTagList(List<LabelInfo> privateTagList) {
        this.privateTagList = privateTagList;
    }

    public void setPublicTagList(List<PublicLabel> publicTagList) {
        this.publicTagList = publicTagList;
    }
}
