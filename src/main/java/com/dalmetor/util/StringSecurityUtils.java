package com.dalmetor.util;

/**
 * 3DES (DesUtils) for phone numbers sent to or kept from the server.
 */
public class StringSecurityUtils {

    /** The encrypted form, or the text unchanged when it can't be encrypted. */
    public static String encrypt(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            return DesUtils.encrypt3Des(text);
        } catch (Exception e) {
            return text;
        }
    }

    /** The plain form, or the text unchanged when it is not an encrypted value. */
    public static String decryptSafely(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            return DesUtils.decrypt3Des(text);
        } catch (Exception e) {
            return text;
        }
    }
}
