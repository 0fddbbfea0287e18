/*
 * getInstance is synchronized; it creates one LockHolder on the first call and returns that same
 * object on every later call.
 */
package com.dalmetor.app.util.lock;

import android.content.Context;

/**
 * 进程内共享的一把锁（地区选择等需要成组更新的操作在其上同步）
 */
public class LockHolder {

    private static LockHolder instance;

    private LockHolder() {
    }

    public static synchronized LockHolder getInstance(Context context) {
        if (instance == null) {
            instance = new LockHolder();
        }
        return instance;
    }
}
