/*
 * Pairs two MemberGradeAtom values, the current and the next grade; both start null and change
 * only through their setters.
 */
package com.dalmetor.comm.entity;

public class MemberGradeDto {
    private MemberGradeAtom currentGrade;
    private MemberGradeAtom nextGrade;

    public MemberGradeAtom getCurrentGrade() {
        return currentGrade;
    }

    public void setCurrentGrade(MemberGradeAtom currentGrade) {
        this.currentGrade = currentGrade;
    }

    public MemberGradeAtom getNextGrade() {
        return nextGrade;
    }

    public void setNextGrade(MemberGradeAtom nextGrade) {
        this.nextGrade = nextGrade;
    }
}
