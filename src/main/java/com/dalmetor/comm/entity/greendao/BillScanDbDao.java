/*
 * Maps BillScanDb objects to rows of the SQLite table t_bill_scan through greenDAO's AbstractDao.
 * bindValues writes the id and four text fields at fixed statement indices, readKey and readEntity
 * read them back at matching cursor offsets, and updateKeyAfterInsert stores the new row id in the
 * entity. Properties ordinals 0 to 4, the createTable column order, bind indices 1 to 5 and cursor
 * offsets offset+0 to offset+4 must stay aligned.
 */
package com.dalmetor.comm.entity.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalmetor.smart.stockBill.entity.db.BillScanDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/**
 * DAO for table "t_bill_scan".
*/
public class BillScanDbDao extends AbstractDao<BillScanDb, Long> {

    /**
     * The SQL in createTable and dropTable writes this same name literally, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "t_bill_scan";

    /**
     * Properties of entity BillScanDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make id the greenDAO key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BillId = new Property(1, String.class, "billId", false, "BILL_ID");
        public final static Property ScanCode = new Property(2, String.class, "scanCode", false, "SCAN_CODE");
        public final static Property BrandSkuId = new Property(3, String.class, "brandSkuId", false, "BRAND_SKU_ID");
        public final static Property BrandSpuId = new Property(4, String.class, "brandSpuId", false, "BRAND_SPU_ID");
    }


    public BillScanDbDao(DaoConfig config) {
        super(config);
    }
    
    public BillScanDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An entity saved with a null id gets its _id from SQLite. No foreign key, index or NOT
        // NULL is declared, so the table enforces nothing about BILL_ID or the code columns.
        db.execSQL("CREATE TABLE " + constraint + "\"t_bill_scan\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BILL_ID\" TEXT," + // 1: billId
                "\"SCAN_CODE\" TEXT," + // 2: scanCode
                "\"BRAND_SKU_ID\" TEXT," + // 3: brandSkuId
                "\"BRAND_SPU_ID\" TEXT);"); // 4: brandSpuId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_bill_scan\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BillScanDb entity) {
        // Clearing first matters because a null field is skipped rather than bound, and it must
        // come out as NULL rather than as the prior entity's value.
        stmt.clearBindings();
 
        // Each index is its ordinal plus one: id goes to 1 and brandSpuId to 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(2, billId);
        }
 
        String scanCode = entity.getScanCode();
        if (scanCode != null) {
            stmt.bindString(3, scanCode);
        }
 
        String brandSkuId = entity.getBrandSkuId();
        if (brandSkuId != null) {
            stmt.bindString(4, brandSkuId);
        }
 
        String brandSpuId = entity.getBrandSpuId();
        if (brandSpuId != null) {
            stmt.bindString(5, brandSpuId);
        }
    }

    /**
     * This must mirror the SQLiteStatement overload index for index, including skipping null
     * fields.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BillScanDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(2, billId);
        }
 
        String scanCode = entity.getScanCode();
        if (scanCode != null) {
            stmt.bindString(3, scanCode);
        }
 
        String brandSkuId = entity.getBrandSkuId();
        if (brandSkuId != null) {
            stmt.bindString(4, brandSkuId);
        }
 
        String brandSpuId = entity.getBrandSpuId();
        if (brandSpuId != null) {
            stmt.bindString(5, brandSpuId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns starting at offset; NULL yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BillScanDb readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order id, billId, scanCode, brandSkuId, brandSpuId.
        // Swapping two of the String parameters would still compile and silently mix fields.
        BillScanDb entity = new BillScanDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // billId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scanCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandSkuId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // brandSpuId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BillScanDb entity, int offset) {
        // Overwrites all five fields of the given entity, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBillId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScanCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrandSkuId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrandSpuId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BillScanDb entity, long rowId) {
        // After an insert, stores SQLite's row id, which equals _id here, into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BillScanDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BillScanDb entity) {
        // entity must be non-null here, unlike in getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
