/*
 * Keeps the customers chosen on a selection screen, and the entry type, in one shared object that
 * instance() creates on its first call and returns afterwards, so later screens read what earlier
 * ones stored.
 */
package com.dalmetor.smart.im.entity;

import com.dalmetor.member.entity.MemberDB;

import java.util.Set;

/**
 * 保存顾客选择结果的单例
 */
public class MemberDtoSelect {
    
    public static MemberDtoSelect instance;
    
    /**
     * 入口类型
     */
    int intoType = 0;
    /**
     * 已保存选择会员数据
     */
    Set<MemberDB> selectMembers;
    
    /**
     * 单例
     */
    public static MemberDtoSelect instance() {
        if (instance == null) {
            instance = new MemberDtoSelect();
        }
        return instance;
    }
    
    public int getIntoType() {
        return intoType;
    }
    
    public Set<MemberDB> getSelectMembers() {
        return selectMembers;
    }
    
    /**
     * 保存入口类型
     * 
     * @param intoType
     */
    public void setIntoType(int intoType) {
        this.intoType = intoType;
    }
    
    /**
     * 保存已选择的顾客
     * 
     * @param selectMembers
     */
    public void setMemberDataList(Set<MemberDB> selectMembers) {
        // Stores the given set itself, not a copy; selectMembers is null until this runs.
        this.selectMembers = selectMembers;
    }
    
}
