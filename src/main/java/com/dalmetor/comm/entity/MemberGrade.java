/*
 * Holds one shared grade table: initMemberGrade copies in the full list, adjustUseableGrade
 * derives the grades shown for the current member, and the lookups answer by id, position or
 * points. Lookups on the shown list return defaults (1, "0", "" or null) until adjustUseableGrade
 * has run.
 */
package com.dalmetor.comm.entity;

import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberGrade {
    /**
     * allGrades : 全部等级
     * useableGrades : 当前会员可展示的等级
     */
    private static MemberGrade ourInstance = new MemberGrade();
    private List<MemberGradeAtom> allGrades;
    private List<MemberGradeAtom> useableGrades;

    public static MemberGrade getInstance() {
        if (ourInstance == null) {
            ourInstance = new MemberGrade();
        }
        return ourInstance;
    }

    /**
     * 根据当前会员的等级id调整等级数目的显示
     */
    public void adjustUseableGrade(String curGradeId) {
        // Rebuilt on each call and never null afterwards; its order follows allGrades.
        useableGrades = new ArrayList<>();
        if (allGrades != null) {
            for (int i = 0; i < allGrades.size(); i++) {
                MemberGradeAtom tempGrade = allGrades.get(i);
                // Example: A(1), B(0), C(1) with curGradeId B give [A, B, C]; with C they give [A,
                // C].
                if (tempGrade.getStatus() == 0) {//判断等级的启用禁用状态，0禁用、1启用
                    //为0的等级如果属于当前的会员就要展示
                    if (tempGrade.getId().equals(curGradeId)) {
                        useableGrades.add(tempGrade);
                    }
                } else {
                    useableGrades.add(tempGrade);
                }
            }
        }
    }

    public int getGradeLength() {
        return useableGrades != null ? useableGrades.size() : 0;
    }

    //根据积分拿等级名称
    public String getGradeName(double integral) {
        // Keeps the last grade in allGrades, disabled ones included, whose cumulativeInfo is at or
        // below integral, so it relies on ascending thresholds: 0, 1000, 5000 with 1200 points
        // gives the second name.
        String gradeName = "";
        if (allGrades != null) {
            for (int index = 0; index < allGrades.size(); index++) {
                if (integral >= StringUtils.toDouble(allGrades.get(index)
                        .getCumulativeInfo())) {
                    gradeName = allGrades.get(index).getName();
                }
            }
        }
        return gradeName;    }

    //通过等级id拿等级位置
    public int getGradeNum(String gradeId) {
        LogUtils.log("TAG", "-->>" + gradeId);
        // 1-based index of the first id match in allGrades, or 0 if none matches; ids g1, g2, g3
        // with g2 give 2.
        int num = 0;
        if (allGrades != null) {
            for (int i = 0; i < allGrades.size(); i++) {
                LogUtils.log("TAG", "-->>" + allGrades.get(i).getId());
                if (gradeId.equals(allGrades.get(i).getId())) {
                    num = i + 1;
                    break;
                }
            }
        }
        return num;
    }

    /**
     * 根据会员的等级id 拿到展示等级的position（从1开始，找不到时为1）
     */
    public int getGradePositon(String gradeId) {
        // No break, so the last match wins; a missing id also gives 1.
        int num = 1;
        if (useableGrades != null) {
            try {
                for (int i = 0; i < useableGrades.size(); i++) {
                    if (useableGrades.get(i).getId().equals(gradeId)) {
                        num = i + 1;
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return num;
    }

    public List<MemberGradeAtom> getGrades() {
        return allGrades;
    }

    /**
     * 根据position返回等级对应的升级要求
     */
    public String getGrowthValue(int position) {
        if (useableGrades != null) {

            // 1-based like getGradePositon, so position must be at least 1: with three grades, 3
            // reads index 2 and 4 returns "0".
            if (position - 1 < useableGrades.size()) {
                return useableGrades.get(position - 1).getGrowthValue();
            }
        }
        return "0";
    }

    /**
     * 用传入的等级列表初始化全部等级
     */
    public void initMemberGrade(List<MemberGradeAtom> allGrades) {

        // Null or empty input keeps the old list; otherwise elements are copied into the owned
        // list, and useableGrades is not refreshed.
        if (allGrades != null && allGrades.size() >= 1) {
            if (this.allGrades == null) {
                this.allGrades = new ArrayList<>();
            }
            this.allGrades.clear();
            this.allGrades.addAll(allGrades);
        }
    }

    /**
     * 根据等级id拿等级name，找不到时取第一个
     */
    public String getGradeName(String gradeId) {
        String gradeName = null;
        if (useableGrades != null && useableGrades.size() > 0) {
            // Falls back to the first usable grade's name; null only when the shown list is unset
            // or empty.
            gradeName = useableGrades.get(0).getName(); //默认是第一个
            try {
                for (int i = 0; i < useableGrades.size(); i++) {
                    if (useableGrades.get(i).getId().equals(gradeId)) {
                        gradeName = useableGrades.get(i).getName();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return gradeName;
    }

    /**
     * 根据position拿等级name
     */
    public String getGradeName(int position) {
        String name = "";
        // 0-based, unlike getGrowthValue; position must not be negative.
        if (useableGrades != null && useableGrades.size() > position) {
            name = useableGrades.get(position).getName();
        }
        return name;
    }
}
