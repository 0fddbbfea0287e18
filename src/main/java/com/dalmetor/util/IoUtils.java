/*
 * Closes any Closeable. It does nothing for null and prints an IOException instead of throwing it,
 * so it can be called from finally blocks.
 */
package com.dalmetor.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
