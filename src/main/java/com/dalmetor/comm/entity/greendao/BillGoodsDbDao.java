/*
 * Maps BillGoodsDb objects to rows of the SQLite table t_bill_goods through greenDAO's
 * AbstractDao, which calls these methods whenever it writes or reads rows. Writing goes through
 * bindValues, which puts each getter's value into a prepared statement at a fixed index. Reading
 * goes through readKey and the two readEntity methods, which pull the same fields back from a
 * cursor at matching offsets. The Properties ordinals, the column order in createTable, the bind
 * indices and the cursor offsets must stay in the same order, so adding or moving a column means
 * changing all four together. After an insert, updateKeyAfterInsert copies the row id SQLite
 * assigned back into the entity.
 */
package com.dalmetor.comm.entity.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/**
 * DAO for table "t_bill_goods".
*/
public class BillGoodsDbDao extends AbstractDao<BillGoodsDb, Long> {

    /**
     * The SQL in createTable and dropTable writes this same name as a literal, so renaming the
     * table means changing all three strings.
     */
    public static final String TABLENAME = "t_bill_goods";

    /**
     * Properties of entity BillGoodsDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the key greenDAO uses to load, update and
         * delete. It maps to column _id, which lines up with cursor offset 0 and bind index 1.
         */
        public final static Property BillItemId = new Property(0, Long.class, "billItemId", true, "_id");
        public final static Property BillId = new Property(1, String.class, "billId", false, "BILL_ID");
        public final static Property SkuId = new Property(2, String.class, "skuId", false, "SKU_ID");
        public final static Property SpuId = new Property(3, String.class, "spuId", false, "SPU_ID");
        public final static Property SpuName = new Property(4, String.class, "spuName", false, "SPU_NAME");
        public final static Property SpuCode = new Property(5, String.class, "spuCode", false, "SPU_CODE");
        public final static Property SkuCode = new Property(6, String.class, "skuCode", false, "SKU_CODE");
        public final static Property PicUrl = new Property(7, String.class, "picUrl", false, "PIC_URL");
        public final static Property ColorName = new Property(8, String.class, "colorName", false, "COLOR_NAME");
        public final static Property SizeName = new Property(9, String.class, "sizeName", false, "SIZE_NAME");
        /**
         * Bill, paper and diff numbers are kept as String in TEXT columns, so SQL comparisons and
         * ORDER BY on them work on text, for example "10" sorts before "9".
         */
        public final static Property BillNum = new Property(10, String.class, "billNum", false, "BILL_NUM");
        public final static Property PaperNum = new Property(11, String.class, "paperNum", false, "PAPER_NUM");
        public final static Property DiffNum = new Property(12, String.class, "diffNum", false, "DIFF_NUM");
        /**
         * The two sort-order properties are the only Integer ones: they map to INTEGER columns,
         * are written with bindLong and are read with getInt.
         */
        public final static Property ColorSortOrder = new Property(13, Integer.class, "colorSortOrder", false, "COLOR_SORT_ORDER");
        public final static Property SizeSortOrder = new Property(14, Integer.class, "sizeSortOrder", false, "SIZE_SORT_ORDER");
    }


    public BillGoodsDbDao(DaoConfig config) {
        super(config);
    }
    
    public BillGoodsDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "t_bill_goods", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a null id gets a
        // fresh id from SQLite that is not reused from deleted rows. Every other column accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t_bill_goods\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: billItemId
                "\"BILL_ID\" TEXT," + // 1: billId
                "\"SKU_ID\" TEXT," + // 2: skuId
                "\"SPU_ID\" TEXT," + // 3: spuId
                "\"SPU_NAME\" TEXT," + // 4: spuName
                "\"SPU_CODE\" TEXT," + // 5: spuCode
                "\"SKU_CODE\" TEXT," + // 6: skuCode
                "\"PIC_URL\" TEXT," + // 7: picUrl
                "\"COLOR_NAME\" TEXT," + // 8: colorName
                "\"SIZE_NAME\" TEXT," + // 9: sizeName
                "\"BILL_NUM\" TEXT," + // 10: billNum
                "\"PAPER_NUM\" TEXT," + // 11: paperNum
                "\"DIFF_NUM\" TEXT," + // 12: diffNum
                "\"COLOR_SORT_ORDER\" INTEGER," + // 13: colorSortOrder
                "\"SIZE_SORT_ORDER\" INTEGER);"); // 14: sizeSortOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this runs DROP TABLE "t_bill_goods", which fails when the table is
        // missing; with true that case is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_bill_goods\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BillGoodsDb entity) {
        // greenDAO reuses statements between entities, so old bindings are cleared first. A field
        // left null below then stays unbound and is written as SQL NULL, not as the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind indices start at 1, one more than the Properties ordinal: billItemId (ordinal 0)
        // goes to index 1 and sizeSortOrder (ordinal 14) to index 15. A null billItemId leaves _id
        // NULL, so SQLite picks the id on insert.
        Long billItemId = entity.getBillItemId();
        if (billItemId != null) {
            stmt.bindLong(1, billItemId);
        }
 
        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(2, billId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(3, skuId);
        }
 
        String spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindString(4, spuId);
        }
 
        String spuName = entity.getSpuName();
        if (spuName != null) {
            stmt.bindString(5, spuName);
        }
 
        String spuCode = entity.getSpuCode();
        if (spuCode != null) {
            stmt.bindString(6, spuCode);
        }
 
        String skuCode = entity.getSkuCode();
        if (skuCode != null) {
            stmt.bindString(7, skuCode);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String colorName = entity.getColorName();
        if (colorName != null) {
            stmt.bindString(9, colorName);
        }
 
        String sizeName = entity.getSizeName();
        if (sizeName != null) {
            stmt.bindString(10, sizeName);
        }
 
        String billNum = entity.getBillNum();
        if (billNum != null) {
            stmt.bindString(11, billNum);
        }
 
        String paperNum = entity.getPaperNum();
        if (paperNum != null) {
            stmt.bindString(12, paperNum);
        }
 
        String diffNum = entity.getDiffNum();
        if (diffNum != null) {
            stmt.bindString(13, diffNum);
        }
 
        Integer colorSortOrder = entity.getColorSortOrder();
        if (colorSortOrder != null) {
            // The Integer is widened to long because the statement offers only bindLong for
            // integer values.
            stmt.bindLong(14, colorSortOrder);
        }
 
        Integer sizeSortOrder = entity.getSizeSortOrder();
        if (sizeSortOrder != null) {
            stmt.bindLong(15, sizeSortOrder);
        }
    }

    /**
     * This repeats the SQLiteStatement overload through greenDAO's DatabaseStatement wrapper. Both
     * must keep identical indices and null handling, or rows written by one path will differ from
     * rows written by the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BillGoodsDb entity) {
        stmt.clearBindings();
 
        Long billItemId = entity.getBillItemId();
        if (billItemId != null) {
            stmt.bindLong(1, billItemId);
        }
 
        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(2, billId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(3, skuId);
        }
 
        String spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindString(4, spuId);
        }
 
        String spuName = entity.getSpuName();
        if (spuName != null) {
            stmt.bindString(5, spuName);
        }
 
        String spuCode = entity.getSpuCode();
        if (spuCode != null) {
            stmt.bindString(6, spuCode);
        }
 
        String skuCode = entity.getSkuCode();
        if (skuCode != null) {
            stmt.bindString(7, skuCode);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String colorName = entity.getColorName();
        if (colorName != null) {
            stmt.bindString(9, colorName);
        }
 
        String sizeName = entity.getSizeName();
        if (sizeName != null) {
            stmt.bindString(10, sizeName);
        }
 
        String billNum = entity.getBillNum();
        if (billNum != null) {
            stmt.bindString(11, billNum);
        }
 
        String paperNum = entity.getPaperNum();
        if (paperNum != null) {
            stmt.bindString(12, paperNum);
        }
 
        String diffNum = entity.getDiffNum();
        if (diffNum != null) {
            stmt.bindString(13, diffNum);
        }
 
        Integer colorSortOrder = entity.getColorSortOrder();
        if (colorSortOrder != null) {
            stmt.bindLong(14, colorSortOrder);
        }
 
        Integer sizeSortOrder = entity.getSizeSortOrder();
        if (sizeSortOrder != null) {
            stmt.bindLong(15, sizeSortOrder);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them. A NULL there yields null rather than whatever getLong would return for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BillGoodsDb readEntity(Cursor cursor, int offset) {
        // The entity is built through its 15-argument constructor in column order, so argument
        // order must match the constructor's parameters. Several are adjacent Strings, so a swap
        // would compile and mix up fields. Each NULL column becomes null, never 0 or an empty
        // string.
        BillGoodsDb entity = new BillGoodsDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // billItemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // billId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // skuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // spuId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // spuName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // spuCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // skuCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // colorName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sizeName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // billNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // paperNum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // diffNum
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // colorSortOrder
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // sizeSortOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BillGoodsDb entity, int offset) {
        // Refills an existing entity in place and overwrites every field, setting it to null where
        // the column is NULL. No value from the entity's earlier state survives.
        entity.setBillItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBillId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSkuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSpuId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpuName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpuCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSkuCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColorName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSizeName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBillNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPaperNum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDiffNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setColorSortOrder(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSizeSortOrder(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BillGoodsDb entity, long rowId) {
        // Called after an insert with the row id SQLite returned. For an INTEGER PRIMARY KEY table
        // that row id is the _id value, so the entity now carries its stored key for later updates
        // and deletes.
        entity.setBillItemId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BillGoodsDb entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getBillItemId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BillGoodsDb entity) {
        // Unlike getKey this calls the getter without a null check, so entity must be non-null.
        return entity.getBillItemId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update operations run on this DAO.
        return true;
    }
    
}
