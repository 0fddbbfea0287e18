/*
 * Key-value storage for WebView pages, kept in one SQLite table whose _id column holds the key.
 * Each method takes the helper's lock, opens a database handle, runs one statement and closes the
 * handle before returning, so no connection stays open between calls.
 */
package com.dalmetor.comm.JSInterface;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.JavascriptInterface;

import com.dalmetor.base.util.storage.StorageDbHelper;

public class LocalStorage {
    private Context context;
    private StorageDbHelper dbHelper;
    private SQLiteDatabase database;


    public LocalStorage(Context context) {
        super();
        this.context = context;
        dbHelper = StorageDbHelper.getInstance(context);
    }

    @JavascriptInterface
    public void setItem(String key, String val) {
        // The lock is the helper object, so calls that share it run one at a time; Java monitors
        // are reentrant, which lets the getItem call below take the same lock again.
        synchronized (dbHelper) {
            if (key != null && val != null) {
                // The lookup runs first because getItem closes its own handle, so the writable
                // handle is opened only afterwards. A null result means the key is new and is
                // inserted; any other result means the row is updated.
                String item = getItem(key);
                database = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("_id", key);
                values.put("value", val);
                if (item != null) {
                    database.update("local_storage_table", values, "_id = ?", new String[]{key});
                } else {
                    database.insert("local_storage_table", null, values);
                }
                database.close();
            }
        }
    }

    @JavascriptInterface
    public String getItem(String key) {
        synchronized (dbHelper) {
            if (key != null) {
                database = dbHelper.getReadableDatabase();
                Cursor cursor = database.query("local_storage_table", null, "_id = ?", new String[]{key}, null, null, null);
                String ret = null;
                if (cursor.moveToFirst()) {
                    // A null projection returns every column, so index 1 is the second column of
                    // the first matching row; no match leaves ret null.
                    ret = cursor.getString(1);
                }
                cursor.close();
                database.close();
                return ret;
            } else {
                return null;
            }
        }
    }

    @JavascriptInterface
    public void removeItem(String key) {
        synchronized (dbHelper) {
            if (key != null) {
                database = dbHelper.getWritableDatabase();
                database.delete("local_storage_table", "_id = ?", new String[]{key});
                database.close();
            }
        }
    }

    @JavascriptInterface
    public void clear() {
        synchronized (dbHelper) {
            database = dbHelper.getWritableDatabase();
            // A null where clause deletes every row in the table.
            database.delete("local_storage_table", null, null);
            database.close();
        }
    }
}
