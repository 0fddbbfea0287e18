/*
 * Wraps one string in a final field; code outside the class can create instances only through the
 * of factory.
 */
package com.dalmetor.module.stockbill.model;

public class TextValue {
    public final String value;

    private TextValue(String value) {
        this.value = value;
    }

    public static TextValue of(String value) {
        return new TextValue(value);
    }
}
