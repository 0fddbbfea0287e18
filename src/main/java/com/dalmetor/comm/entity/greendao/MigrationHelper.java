/*
 * Snapshots each existing DAO table into "<table>_TEMP", drops and recreates every table through
 * the DAO classes' static dropTable and createTable, then copies back the columns found in both
 * the snapshot and the new schema and drops the snapshot. All snapshots are taken before any drop,
 * and all tables are recreated before any copy-back, so the three steps must stay in this order.
 */
package com.dalmetor.comm.entity.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades the tables of the given DAOs and keeps their rows: each table is copied to a temporary
 * table, dropped, created with the new schema, and the columns both versions share are copied
 * back.
 */
public class MigrationHelper {
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * A DAO whose table is absent from the old database gets no snapshot, so the copy-back loop
     * skips it and its table ends up new and empty.
     */
    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> cls : daoClasses) {
            DaoConfig config = new DaoConfig(db, cls);
            if (tableExists(db, config.tablename)) {
                String temp = config.tablename + "_TEMP";
                // Clears any leftover snapshot first, because CREATE TABLE ... AS SELECT fails
                // when the name is already taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
            }
        }
        // Passes true to dropTable and false to createTable; in greenDAO's generated DAOs these
        // flags add IF EXISTS and IF NOT EXISTS respectively.
        invoke(daoClasses, "dropTable", db, true);
        invoke(daoClasses, "createTable", db, false);
        for (Class<? extends AbstractDao<?, ?>> cls : daoClasses) {
            DaoConfig config = new DaoConfig(db, cls);
            String temp = config.tablename + "_TEMP";
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> common = new ArrayList<>();
            // Keeps the new schema's column order. Example: old columns A, B, C and new columns A,
            // C, D give "A","C"; B's data is dropped and D takes its column default.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            if (!common.isEmpty()) {
                String list = TextUtils.join(",", common);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + list + ") SELECT " + list
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /**
     * Reflectively calls the named static method on each class with (db, flag). A missing method
     * or one that throws stops the loop with an IllegalStateException, and classes earlier in the
     * array stay already handled.
     */
    private static void invoke(Class<? extends AbstractDao<?, ?>>[] daoClasses, String name, Database db, boolean flag) {
        for (Class<? extends AbstractDao<?, ?>> cls : daoClasses) {
            try {
                Method method = cls.getDeclaredMethod(name, Database.class, boolean.class);
                method.invoke(null, db, flag);
            } catch (Exception e) {
                throw new IllegalStateException(name + " failed for " + cls.getSimpleName(), e);
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still reports the table's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}
