/*
 * Turns a filter key string into a MemberFilterType by exact, case-sensitive comparison against
 * each constant's name. Any other input, including null, maps to DEFOULT, because the literal is
 * the receiver of equals and null never matches.
 */
package com.dalmetor.member.manager;

public class MemberFilterMapper {

    public enum MemberFilterType {
        RECENT_BIRTH,
        NO_CONSUME,
        RECENT_CONSUME,
        NEW_CUSTOMS,
        HIGH_PURCHASE,
        UNATTENTION_CUSTOMS,
        HAS_COUPON,
        UNCONSUME_MEMBER,
        DEFOULT
    }

    /**
     * A constant added to the enum also needs a branch here; otherwise its key parses as DEFOULT.
     */
    public static MemberFilterType parse(String time){
        if("RECENT_BIRTH".equals(time)){
            return MemberFilterType.RECENT_BIRTH;
        }else if("NO_CONSUME".equals(time)){
            return MemberFilterType.NO_CONSUME;
        }else if("RECENT_CONSUME".equals(time)){
            return MemberFilterType.RECENT_CONSUME;
        }else if("NEW_CUSTOMS".equals(time)){
            return MemberFilterType.NEW_CUSTOMS;
        }else if("HIGH_PURCHASE".equals(time)){
            return MemberFilterType.HIGH_PURCHASE;
        }else if("UNATTENTION_CUSTOMS".equals(time)){
            return MemberFilterType.UNATTENTION_CUSTOMS;
        }else if("HAS_COUPON".equals(time)){
            return MemberFilterType.HAS_COUPON;
        }else if("UNCONSUME_MEMBER".equals(time)){
            return MemberFilterType.UNCONSUME_MEMBER;
        }else{
            return MemberFilterType.DEFOULT;
        }
    }
}
