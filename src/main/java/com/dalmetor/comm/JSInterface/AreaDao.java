/*
 * Keeps province, city and district code rows in the SQLite table area_table, reached through a
 * DatabaseHelper instance. saveAreas writes a batch of CodeItemAtom rows in one transaction;
 * queryAreas turns a map of field filters into an AND-chained WHERE clause and returns matching
 * rows in an AreaModel. Both methods run inside a lock on the helper, put a fresh handle into the
 * shared database field and close it when done, so neither relies on a handle left open by an
 * earlier call.
 */
package com.dalmetor.comm.JSInterface;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalmetor.app.util.db.DatabaseHelper;
import com.dalmetor.comm.entity.AreaModel;
import com.dalmetor.comm.entity.CodeItemAtom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省市区列表数据库存储
 */
public class AreaDao {
    /**
     * Reassigned by every call, so it is only read under the lock on dbHelper.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public AreaDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * 保存省市区到sqlite数据库
     *
     * @param items 要保存的省市区列表
     */
    public void saveAreas(List<CodeItemAtom> items) {
        // Locking on the helper stops one call's close() from shutting the handle while another
        // call on this DAO is still using it.
        synchronized (dbHelper) {
            database = dbHelper.getWritableDatabase();
            // Compiled once and rebound for each item, which avoids parsing the SQL per row.
            SQLiteStatement statement = database
                    .compileStatement("insert into area_table(area_code,area_name,parent_code) values(?,?,?)");
            // One transaction makes the batch all-or-nothing: if any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every row back.
            database.beginTransaction();
            try {
            for (CodeItemAtom codeItemAtom : items) {
                // Android's bindString throws on a null value, so one item with a null code, name
                // or parent aborts and rolls back the whole batch.
                statement.bindString(1, codeItemAtom.getStandardCode());
                statement.bindString(2, codeItemAtom.getComments());
                statement.bindString(3, codeItemAtom.getParentCode());
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            } finally {
            // Runs on success and failure alike: the transaction ends first, then the statement
            // and database are released.
            database.endTransaction();
            statement.close();
            database.close();
            }
        }
    }

    /**
     * 查询省市区数据
     *
     * @param conditions 组合成查询参数
     */
    public AreaModel queryAreas(Map<String, String> conditions) {

        synchronized (dbHelper) {
            database = dbHelper.getReadableDatabase();

            Cursor cursor = null;
            // A null or empty map falls through to the unfiltered query, returning every row.
            if (null != conditions && conditions.size() > 0) {
                StringBuilder selection = new StringBuilder("");
                List<String> selectionArgs = new ArrayList<String>();

                // Each value is added in the same iteration order as its placeholder, keeping "?"
                // and argument positions aligned; keys other than the three renamed ones are
                // pasted into the SQL as column names unchanged.
                for (String key : conditions.keySet()) {
                    selectionArgs.add(conditions.get(key));

                    if (key.equals("parentCode")) {
                        key = "parent_code";
                    } else if (key.equals("standardCode")) {
                        key = "area_code";
                    } else if (key.equals("comments")) {
                        key = "area_name";
                    }

                    // The "1=1" prefix lets every clause start with "and"; e.g. {"parentCode":
                    // "A"} yields "where 1=1 and parent_code=? " with args ["A"].
                    selection.append("and " + key + "=? ");
                }

                String[] values = selectionArgs.toArray(new String[conditions
                        .size()]);

                cursor = database.rawQuery("select * from area_table where 1=1 "
                        + selection.toString(), values);
            } else {
                cursor = database.rawQuery("select * from area_table", null);
            }
            List<CodeItemAtom> areaCodes = new ArrayList<CodeItemAtom>();
            List<String> areaStrings = new ArrayList<String>();
            CodeItemAtom item = null;
            // Columns are read by position, so this relies on select * returning code, name and
            // parent as the first three columns.
            while (cursor.moveToNext()) {
                item = new CodeItemAtom();

                item.setStandardCode(cursor.getString(0));
                item.setComments(cursor.getString(1));
                item.setParentCode(cursor.getString(2));
                areaCodes.add(item);
                // Kept index-aligned with areaCodes, so areaStrings[i] is the name of
                // areaItems[i].
                areaStrings.add(cursor.getString(1));
            }

            AreaModel area = new AreaModel();
            area.setAreaItems(areaCodes.toArray(new CodeItemAtom[areaCodes
                    .size()]));
            area.setAreaStrings(areaStrings.toArray(new String[areaStrings
                    .size()]));
            cursor.close();
            database.close();
            return area;
        }
    }

}
