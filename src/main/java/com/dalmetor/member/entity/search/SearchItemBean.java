/*
 * Serializable group pairing a titled list of SearchDto hits with an int type; list and title are
 * null and type is 0 until set.
 */
package com.dalmetor.member.entity.search;

import java.io.Serializable;
import java.util.List;

public class SearchItemBean implements Serializable{
    private List<SearchDto> list;
    private String title;
    /**
     * Independent of the type field on each SearchDto in the list, and nothing here keeps the two
     * equal.
     */
    private int type;

    public List<SearchDto> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setList(List<SearchDto> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
