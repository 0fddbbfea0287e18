/*
 * Mutable holder pairing a list of MsgFaceBindAtom records with a nextBeginTime string; both start
 * null, and each setter stores the reference it is given unchanged.
 */
package com.dalmetor.member.entity.message;

import java.util.List;

public class FaceMembersAiAtom {
    private List<MsgFaceBindAtom> dto;
    private String nextBeginTime;
    public List<MsgFaceBindAtom> getDto() {
        return dto;
    }

    public String getNextBeginTime() {
        return nextBeginTime;
    }

    public void setDto(List<MsgFaceBindAtom> dto) {
        this.dto = dto;
    }

    public void setNextBeginTime(String nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }
}
