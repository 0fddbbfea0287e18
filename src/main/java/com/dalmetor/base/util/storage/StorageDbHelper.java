package com.dalmetor.base.util.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store behind LocalStorage: one key/value table, local_storage_table(_id, value).
 */
public class StorageDbHelper extends SQLiteOpenHelper {
    private static StorageDbHelper instance;
    private final Context appContext;

    private StorageDbHelper(Context context) {
        super(context, "local_storage.db", null, 1);
        appContext = context;
    }

    public static synchronized StorageDbHelper getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new StorageDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists local_storage_table(_id text primary key, value text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
