/*
 * Holds one label's fields and overrides equals and hashCode around tagId, with an extra equals
 * branch that compares descs with a String argument.
 */
package com.dalmetor.member.entity;

public class LabelInfo {

    private int belongFlag;
    private String descs;
    private String linkNum;
    private String refId;
    private String tagId;

    /**
     * Labels match by tag id; a plain string matches the label's description.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument, or one that is neither LabelInfo nor String, falls through to Object
        // identity; null therefore gives false.
        if (obj != null) {
            if (obj instanceof LabelInfo) {
                // Calls equals on this label's tagId, so it must be non-null; other fields are
                // ignored.
                return this.getTagId().equals(((LabelInfo) obj).getTagId());
            } else if (obj instanceof String) {
                return this.getDescs().equals(obj);
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses tagId alone, as the LabelInfo branch does; null hashes to 0.
        return tagId == null ? 0 : tagId.hashCode();
    }

    public int getBelongFlag() {
        return belongFlag;
    }

    public String getDescs() {
        return descs;
    }

    public String getLinkNum() {
        return linkNum;
    }

    public String getRefId() {
        return refId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setBelongFlag(int belongFlag) {
        this.belongFlag = belongFlag;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setLinkNum(String linkNum) {
        this.linkNum = linkNum;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
