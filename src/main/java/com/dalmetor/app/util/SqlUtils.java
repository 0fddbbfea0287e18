package com.dalmetor.app.util;

/**
 * Text for a quoted SQL literal.
 */
public class SqlUtils {

    /** Doubles single quotes, so the text can stand inside '...'. */
    public static String escape(String text) {
        return text == null ? "" : text.replace("'", "''");
    }
}
