/*
 * Opens the app's greenDAO database and, on a schema version change, passes the database and four
 * DAO classes to MigrationHelper's migrate.
 */
package com.dalmetor.comm.entity.greendao;

import org.greenrobot.greendao.database.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.getInstance().migrate(db, MemberDBDao.class, MemberTagDdDao.class, CartItemDao.class, ScanHistoryDao.class);
    }
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // In greenDAO's base helper, this raw overload wraps the database and calls the Database
        // overload of onUpgrade above.
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
