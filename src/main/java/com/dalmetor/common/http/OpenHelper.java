package com.dalmetor.common.http;

import android.content.Context;

import com.dalmetor.base.util.storage.StorageDbHelper;

/**
 * Opens the app's key/value store (LocalStorage's database) once at start, so its table exists
 * before the first page or request reads it.
 */
public class OpenHelper {
    private static OpenHelper instance;
    private Context context;

    public static synchronized OpenHelper getInstance() {
        if (instance == null) {
            instance = new OpenHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void open() {
        if (context != null) {
            StorageDbHelper.getInstance(context).getWritableDatabase();
        }
    }
}
