/*
 * Keeps one SQLiteOpenHelper for area.db per application context. getInstance builds it on the
 * caller's application context and rebuilds it whenever that context is a different object.
 */
package com.dalmetor.app.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store behind AreaDao: the province/city/area table area_table(area_code, area_name, parent_code).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context context) {
        super(context, "area.db", null, 1);
        appContext = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when area.db is first created. The version stays 1, so onUpgrade is never
        // called.
        db.execSQL("create table if not exists area_table(area_code text, area_name text, parent_code text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
