/*
 * Mutable holder pairing a list of MsgFaceEnterAtom visit records with a nextBeginTime string,
 * shaped like FaceMembersAiAtom; both start null, and setters store references unchanged.
 */
package com.dalmetor.member.entity.message;

import java.util.List;

public class FaceMembersStoreAtom {
    private List<MsgFaceEnterAtom> dto;
    private String nextBeginTime;
    public List<MsgFaceEnterAtom> getDto() {
        return dto;
    }

    public String getNextBeginTime() {
        return nextBeginTime;
    }

    public void setDto(List<MsgFaceEnterAtom> dto) {
        this.dto = dto;
    }

    public void setNextBeginTime(String nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }
}
