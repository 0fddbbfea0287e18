/*
 * Ties the eight DAO classes of schema version 14 together. It creates or drops all their tables
 * in one call, registers each DAO class so a config exists for it, and hands out DaoSession
 * objects built from those configs. OpenHelper creates the tables when the database file is first
 * created. DevOpenHelper handles any version increase by dropping every table and recreating it,
 * so stored rows are lost on upgrade. newDevSession chains helper, writable database, master and
 * session into one call.
 */
package com.dalmetor.comm.entity.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Master of DAO (schema version 14): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This version is passed to the open helper. When the database on disk records a lower
     * version, opening it runs onUpgrade, so the number must rise whenever a table's columns
     * change.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The same eight DAOs appear here, in dropAllTables, in the constructor and in DaoSession.
        // A new table needs an entry in each of these places.
        CartItemDao.createTable(db, ifNotExists);
        ScanHistoryDao.createTable(db, ifNotExists);
        MemberDBDao.createTable(db, ifNotExists);
        MemberTagDdDao.createTable(db, ifNotExists);
        BillDbDao.createTable(db, ifNotExists);
        BillGoodsDbDao.createTable(db, ifNotExists);
        BillScanDbDao.createTable(db, ifNotExists);
        GoodsDbDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CartItemDao.dropTable(db, ifExists);
        ScanHistoryDao.dropTable(db, ifExists);
        MemberDBDao.dropTable(db, ifExists);
        MemberTagDdDao.dropTable(db, ifExists);
        BillDbDao.dropTable(db, ifExists);
        BillGoodsDbDao.dropTable(db, ifExists);
        BillScanDbDao.dropTable(db, ifExists);
        GoodsDbDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs for a newly created database, where none
            // of the tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them anew. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so that tables absent from the old version do not stop the
            // upgrade, then rebuilds through onCreate. Every row in all eight tables is discarded.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in StandardDatabase and continues with the constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Registering each class builds its DaoConfig in daoConfigMap, which newSession passes to
        // DaoSession. A DAO not registered here would be missing from that map.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CartItemDao.class);
        registerDaoClass(ScanHistoryDao.class);
        registerDaoClass(MemberDBDao.class);
        registerDaoClass(MemberTagDdDao.class);
        registerDaoClass(BillDbDao.class);
        registerDaoClass(BillGoodsDbDao.class);
        registerDaoClass(BillScanDbDao.class);
        registerDaoClass(GoodsDbDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session as the type; newSession(type) lets the caller choose.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Opens a writable database through {@link DevOpenHelper} and returns a new session on it.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call creates a new helper and opens the database for writing. A caller that wants
        // one session should call this once and keep the result.
        DatabaseOpenHelper helper = new DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
}
