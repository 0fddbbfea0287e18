package com.dalmetor.comm.entity.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Session {
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private Session() {
    }

    /**
     * Opening the writable database creates or upgrades "dalmetor.db" on first use. The class lock
     * keeps two threads from opening it twice.
     */
    private static synchronized  DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            SQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "dalmetor.db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    private static  synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = getDaoMaster(context).newSession();
        }
        return daoSession;
    }
    public static synchronized  DaoSession getInstance(Context context) {
        if(daoSession == null) {
            daoSession = getDaoSession(context);
        }
        return daoSession;
    }

    /**
     * Unlike getInstance, this always replaces the session, even if one exists.
     */
    public static synchronized void init(Context context) {
        if (daoMaster == null) {
            SQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "dalmetor.db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        daoSession = daoMaster.newSession();
        Log.d("Session", "" + daoMaster.getSchemaVersion());
    }
}
