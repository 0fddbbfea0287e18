/*
 * Keeps one SQLiteOpenHelper for local_storage.db. getInstance resolves an application context,
 * falling back to DJApplication.getAppContext() for a null context or a wrapper with no base
 * context. It rebuilds the helper whenever that resolved context is a different object.
 */
package com.dalmetor.base.util.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalmetor.comm.application.DJApplication;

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
        // An activity's field initializers run before it has a base context: its application is the app's.
        Context app = context == null || context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null
                ? DJApplication.getAppContext() : context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new StorageDbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the primary key, so each key holds at most one row. The table is created only
        // when the database file is first made.
        db.execSQL("create table if not exists local_storage_table(_id text primary key, value text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
