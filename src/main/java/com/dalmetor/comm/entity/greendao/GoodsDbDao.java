/*
 * Stores GoodsDb objects as rows of the SQLite table t_goods through greenDAO's AbstractDao, keyed
 * by the caller-supplied text column BRAND_SKU_ID. One column order is shared by the Properties
 * ordinals, the CREATE TABLE statement, the 1-based parameters in both bindValues overloads and
 * the cursor offsets in readKey and readEntity, so column i is bound at parameter i+1 and read at
 * offset+i. Because the key is a text value, the row id SQLite returns on insert is not written
 * back into the entity. Adding or moving a column means changing every one of these places in
 * step.
 */
package com.dalmetor.comm.entity.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalmetor.smart.stockBill.entity.db.GoodsDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/** 
 * DAO for table "t_goods".
*/
public class GoodsDbDao extends AbstractDao<GoodsDb, String> {

    /**
     * Must match the quoted table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "t_goods";

    /**
     * Properties of entity GoodsDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset used by readEntity and is one less than the bind
         * index. Only this property is flagged as the key.
         */
        public final static Property BrandSkuId = new Property(0, String.class, "brandSkuId", true, "BRAND_SKU_ID");
        public final static Property BrandId = new Property(1, String.class, "brandId", false, "BRAND_ID");
        public final static Property BrandSpuId = new Property(2, String.class, "brandSpuId", false, "BRAND_SPU_ID");
        public final static Property BrandSkcId = new Property(3, String.class, "brandSkcId", false, "BRAND_SKC_ID");
        public final static Property ChildBrandId = new Property(4, String.class, "childBrandId", false, "CHILD_BRAND_ID");
        public final static Property ChildBrandName = new Property(5, String.class, "childBrandName", false, "CHILD_BRAND_NAME");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property SpuMerchantCode = new Property(7, String.class, "spuMerchantCode", false, "SPU_MERCHANT_CODE");
        public final static Property MerchantCode = new Property(8, String.class, "merchantCode", false, "MERCHANT_CODE");
        public final static Property StandardCode = new Property(9, String.class, "standardCode", false, "STANDARD_CODE");
        public final static Property GbCode = new Property(10, String.class, "gbCode", false, "GB_CODE");
        public final static Property MainPicUrl = new Property(11, String.class, "mainPicUrl", false, "MAIN_PIC_URL");
        /**
         * The boxed Integer type lets a SQL NULL round-trip as null rather than 0; Status is read
         * at offset+12 and bound at index 13.
         */
        public final static Property Status = new Property(12, Integer.class, "status", false, "STATUS");
        public final static Property ColorName = new Property(13, String.class, "colorName", false, "COLOR_NAME");
        public final static Property SizeName = new Property(14, String.class, "sizeName", false, "SIZE_NAME");
        public final static Property ColorSortOrder = new Property(15, Integer.class, "colorSortOrder", false, "COLOR_SORT_ORDER");
        public final static Property SizeSortOrder = new Property(16, Integer.class, "sizeSortOrder", false, "SIZE_SORT_ORDER");
    }


    /**
     * Builds the DAO from a DaoConfig without a session.
     */
    public GoodsDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to AbstractDao so this DAO is tied to that session.
     */
    public GoodsDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op when t_goods already exists; with
        // false, SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only BRAND_SKU_ID is declared NOT NULL, so inserting an entity whose brandSkuId is null
        // leaves that parameter unbound and fails the constraint. Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t_goods\" (" + //
                "\"BRAND_SKU_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: brandSkuId
                "\"BRAND_ID\" TEXT," + // 1: brandId
                "\"BRAND_SPU_ID\" TEXT," + // 2: brandSpuId
                "\"BRAND_SKC_ID\" TEXT," + // 3: brandSkcId
                "\"CHILD_BRAND_ID\" TEXT," + // 4: childBrandId
                "\"CHILD_BRAND_NAME\" TEXT," + // 5: childBrandName
                "\"TITLE\" TEXT," + // 6: title
                "\"SPU_MERCHANT_CODE\" TEXT," + // 7: spuMerchantCode
                "\"MERCHANT_CODE\" TEXT," + // 8: merchantCode
                "\"STANDARD_CODE\" TEXT," + // 9: standardCode
                "\"GB_CODE\" TEXT," + // 10: gbCode
                "\"MAIN_PIC_URL\" TEXT," + // 11: mainPicUrl
                "\"STATUS\" INTEGER," + // 12: status
                "\"COLOR_NAME\" TEXT," + // 13: colorName
                "\"SIZE_NAME\" TEXT," + // 14: sizeName
                "\"COLOR_SORT_ORDER\" INTEGER," + // 15: colorSortOrder
                "\"SIZE_SORT_ORDER\" INTEGER);"); // 16: sizeSortOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_goods\"";
        db.execSQL(sql);
    }

    /**
     * Fills an Android SQLiteStatement from the entity using parameter index = property ordinal +
     * 1. For example, title is ordinal 6 and goes to index 7.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsDb entity) {
        // Clearing first matters because statements are reused across entities. A null field is
        // skipped rather than bound, so it would otherwise keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        String brandSkuId = entity.getBrandSkuId();
        if (brandSkuId != null) {
            stmt.bindString(1, brandSkuId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(2, brandId);
        }
 
        String brandSpuId = entity.getBrandSpuId();
        if (brandSpuId != null) {
            stmt.bindString(3, brandSpuId);
        }
 
        String brandSkcId = entity.getBrandSkcId();
        if (brandSkcId != null) {
            stmt.bindString(4, brandSkcId);
        }
 
        String childBrandId = entity.getChildBrandId();
        if (childBrandId != null) {
            stmt.bindString(5, childBrandId);
        }
 
        String childBrandName = entity.getChildBrandName();
        if (childBrandName != null) {
            stmt.bindString(6, childBrandName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String spuMerchantCode = entity.getSpuMerchantCode();
        if (spuMerchantCode != null) {
            stmt.bindString(8, spuMerchantCode);
        }
 
        String merchantCode = entity.getMerchantCode();
        if (merchantCode != null) {
            stmt.bindString(9, merchantCode);
        }
 
        String standardCode = entity.getStandardCode();
        if (standardCode != null) {
            stmt.bindString(10, standardCode);
        }
 
        String gbCode = entity.getGbCode();
        if (gbCode != null) {
            stmt.bindString(11, gbCode);
        }
 
        String mainPicUrl = entity.getMainPicUrl();
        if (mainPicUrl != null) {
            stmt.bindString(12, mainPicUrl);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is unboxed and widened to long, since bindLong is the only integer
            // binder; this happens only after the null check, which avoids an unboxing
            // NullPointerException.
            stmt.bindLong(13, status);
        }
 
        String colorName = entity.getColorName();
        if (colorName != null) {
            stmt.bindString(14, colorName);
        }
 
        String sizeName = entity.getSizeName();
        if (sizeName != null) {
            stmt.bindString(15, sizeName);
        }
 
        Integer colorSortOrder = entity.getColorSortOrder();
        if (colorSortOrder != null) {
            stmt.bindLong(16, colorSortOrder);
        }
 
        Integer sizeSortOrder = entity.getSizeSortOrder();
        if (sizeSortOrder != null) {
            stmt.bindLong(17, sizeSortOrder);
        }
    }

    /**
     * Same mapping for greenDAO's DatabaseStatement wrapper. This overload and the SQLiteStatement
     * overload must keep identical indexes and null handling, or rows written through the two
     * paths would differ.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsDb entity) {
        stmt.clearBindings();
 
        String brandSkuId = entity.getBrandSkuId();
        if (brandSkuId != null) {
            stmt.bindString(1, brandSkuId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(2, brandId);
        }
 
        String brandSpuId = entity.getBrandSpuId();
        if (brandSpuId != null) {
            stmt.bindString(3, brandSpuId);
        }
 
        String brandSkcId = entity.getBrandSkcId();
        if (brandSkcId != null) {
            stmt.bindString(4, brandSkcId);
        }
 
        String childBrandId = entity.getChildBrandId();
        if (childBrandId != null) {
            stmt.bindString(5, childBrandId);
        }
 
        String childBrandName = entity.getChildBrandName();
        if (childBrandName != null) {
            stmt.bindString(6, childBrandName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String spuMerchantCode = entity.getSpuMerchantCode();
        if (spuMerchantCode != null) {
            stmt.bindString(8, spuMerchantCode);
        }
 
        String merchantCode = entity.getMerchantCode();
        if (merchantCode != null) {
            stmt.bindString(9, merchantCode);
        }
 
        String standardCode = entity.getStandardCode();
        if (standardCode != null) {
            stmt.bindString(10, standardCode);
        }
 
        String gbCode = entity.getGbCode();
        if (gbCode != null) {
            stmt.bindString(11, gbCode);
        }
 
        String mainPicUrl = entity.getMainPicUrl();
        if (mainPicUrl != null) {
            stmt.bindString(12, mainPicUrl);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
 
        String colorName = entity.getColorName();
        if (colorName != null) {
            stmt.bindString(14, colorName);
        }
 
        String sizeName = entity.getSizeName();
        if (sizeName != null) {
            stmt.bindString(15, sizeName);
        }
 
        Integer colorSortOrder = entity.getColorSortOrder();
        if (colorSortOrder != null) {
            stmt.bindLong(16, colorSortOrder);
        }
 
        Integer sizeSortOrder = entity.getSizeSortOrder();
        if (sizeSortOrder != null) {
            stmt.bindLong(17, sizeSortOrder);
        }
    }

    /**
     * Offset is where this entity's columns start in the cursor row, so the key is the column at
     * offset+0. A SQL NULL is returned as null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GoodsDb readEntity(Cursor cursor, int offset) {
        // Builds a new GoodsDb by passing all 17 columns to its constructor in ordinal order, so
        // the argument order must match the constructor's parameter order. The isNull checks keep
        // NULL from becoming 0 through getInt or from reaching the String fields as something
        // other than null. With offset 5, brandSkuId comes from column 5 and status from column
        // 17.
        GoodsDb entity = new GoodsDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // brandSkuId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brandId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brandSpuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandSkcId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // childBrandId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // childBrandName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // spuMerchantCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // merchantCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // standardCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gbCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mainPicUrl
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // colorName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sizeName
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // colorSortOrder
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // sizeSortOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoodsDb entity, int offset) {
        // Overwrites every field of an existing entity in place from the same offsets, including
        // setting fields to null where the row holds NULL.
        entity.setBrandSkuId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBrandId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrandSpuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrandSkcId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChildBrandId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChildBrandName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpuMerchantCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMerchantCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStandardCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGbCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMainPicUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setColorName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSizeName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setColorSortOrder(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSizeSortOrder(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GoodsDb entity, long rowId) {
        // Ignores rowId because the key is the text brandSkuId the caller set before inserting;
        // the existing key is returned unchanged.
        return entity.getBrandSkuId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GoodsDb entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getBrandSkuId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GoodsDb entity) {
        // Reports whether the entity already carries a key. It dereferences the entity directly,
        // so a null argument throws NullPointerException.
        return entity.getBrandSkuId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated and refreshed
        // in place.
        return true;
    }
    
}
