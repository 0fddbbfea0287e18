/*
 * Carries two TagsItemBean lists, one named private and one public; each starts null and is stored
 * and returned as the same list object it was given.
 */
package com.dalmetor.member.entity.tags;

import java.util.List;

public class TagsDto {

    private List<TagsItemBean> privateTagList;
    private List<TagsItemBean> publicTagList;

    public List<TagsItemBean> getPrivateTagList() {
        return privateTagList;
    }

    public List<TagsItemBean> getPublicTagList() {
        return publicTagList;
    }

    public void setPrivateTagList(List<TagsItemBean> privateTagList) {
        this.privateTagList = privateTagList;
    }

    public void setPublicTagList(List<TagsItemBean> publicTagList) {
        this.publicTagList = publicTagList;
    }
}
