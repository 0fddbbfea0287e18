package com.dalmetor.smart.knowledge.entity;

/**
 * A knowledge category: its id and name. The "全部" entry has no id.
 */
public class BrandKnowledgeCatAtom {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
