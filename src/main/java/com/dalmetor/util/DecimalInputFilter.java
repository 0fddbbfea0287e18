package com.dalmetor.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field take at most two digits after the decimal point.
 */
public class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.equals(".")) {
            return "0.";
        }
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        return null;
    }
}
