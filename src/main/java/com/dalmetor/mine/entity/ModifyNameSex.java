package com.dalmetor.mine.entity;

/**
 * Result of the staff name/sex change: the sex now stored ("0" female, otherwise male).
 */
public class ModifyNameSex {
    private String sex;

    public String getSex() {
        return sex;
    }
}
