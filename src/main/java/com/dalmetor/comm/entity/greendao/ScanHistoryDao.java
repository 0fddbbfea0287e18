/*
 * Maps ScanHistory objects to rows of the SQLite table "t_scan_history" and back, as a greenDAO
 * AbstractDao keyed by a Long. createTable and dropTable issue the schema SQL. Both bindValues
 * overloads copy the entity's getters into statement positions 1 to 17, and readKey and the
 * readEntity overloads copy cursor columns back into an entity. Four things must stay in the same
 * column order: the Properties ordinals, the CREATE TABLE column list, the bind positions and the
 * cursor indexes. Bind position n matches ordinal n-1 and cursor column offset+n-1. After an
 * insert, updateKeyAfterInsert writes the generated row id into sid, and getKey then returns it to
 * later updates and deletes.
 */
package com.dalmetor.comm.entity.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalmetor.comm.entity.db.ScanHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "t_scan_history".
*/
public class ScanHistoryDao extends AbstractDao<ScanHistory, Long> {

    /**
     * createTable and dropTable quote this same name in their SQL rather than reading this
     * constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "t_scan_history";

    /**
     * Properties of entity ScanHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that matches the cursor column at offset+ordinal and
         * the bind position ordinal+1. Sid is the only property flagged true as primary key, and
         * it maps to column "_id" rather than an upper-cased field name.
         */
        public final static Property Sid = new Property(0, Long.class, "sid", true, "_id");
        public final static Property BrandSkuId = new Property(1, String.class, "brandSkuId", false, "BRAND_SKU_ID");
        public final static Property BrandSpuId = new Property(2, String.class, "brandSpuId", false, "BRAND_SPU_ID");
        public final static Property ComdName = new Property(3, String.class, "comdName", false, "COMD_NAME");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
        public final static Property Valid = new Property(5, String.class, "valid", false, "VALID");
        /**
         * The column string here must match the name used in createTable exactly, because tables
         * already created on a device keep the spelling they were built with.
         */
        public final static Property SkuAuctioinAmount = new Property(6, String.class, "skuAuctioinAmount", false, "SKU_AUCTIOIN_AMOUNT");
        public final static Property SkuAmount = new Property(7, String.class, "skuAmount", false, "SKU_AMOUNT");
        public final static Property BuyNum = new Property(8, String.class, "buyNum", false, "BUY_NUM");
        /**
         * A field may share its enclosing class's name in Java, so callers reach this one as
         * Properties.Properties.
         */
        public final static Property Properties = new Property(9, String.class, "properties", false, "PROPERTIES");
        public final static Property SuggestPrice = new Property(10, String.class, "suggestPrice", false, "SUGGEST_PRICE");
        public final static Property SalePrice = new Property(11, String.class, "salePrice", false, "SALE_PRICE");
        public final static Property Discount = new Property(12, String.class, "discount", false, "DISCOUNT");
        public final static Property DiscountPrice = new Property(13, String.class, "discountPrice", false, "DISCOUNT_PRICE");
        public final static Property MerchantCode = new Property(14, String.class, "merchantCode", false, "MERCHANT_CODE");
        public final static Property DiscountLowest = new Property(15, String.class, "discountLowest", false, "DISCOUNT_LOWEST");
        public final static Property StandardCode = new Property(16, String.class, "standardCode", false, "STANDARD_CODE");
    }


    /**
     * Without a session, AbstractDao has no DaoSession to hand to the entities it loads.
     */
    public ScanHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passing the session lets AbstractDao reach the DaoSession that owns this DAO.
     */
    public ScanHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists=true yields CREATE TABLE IF NOT EXISTS "t_scan_history" (...),
        // which does nothing when the table is already there. With false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the _id of a deleted row. Every other column is
        // TEXT, prices and amounts included, so SQLite stores and compares them as strings.
        db.execSQL("CREATE TABLE " + constraint + "\"t_scan_history\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sid
                "\"BRAND_SKU_ID\" TEXT," + // 1: brandSkuId
                "\"BRAND_SPU_ID\" TEXT," + // 2: brandSpuId
                "\"COMD_NAME\" TEXT," + // 3: comdName
                "\"PIC_URL\" TEXT," + // 4: picUrl
                "\"VALID\" TEXT," + // 5: valid
                "\"SKU_AUCTIOIN_AMOUNT\" TEXT," + // 6: skuAuctioinAmount
                "\"SKU_AMOUNT\" TEXT," + // 7: skuAmount
                "\"BUY_NUM\" TEXT," + // 8: buyNum
                "\"PROPERTIES\" TEXT," + // 9: properties
                "\"SUGGEST_PRICE\" TEXT," + // 10: suggestPrice
                "\"SALE_PRICE\" TEXT," + // 11: salePrice
                "\"DISCOUNT\" TEXT," + // 12: discount
                "\"DISCOUNT_PRICE\" TEXT," + // 13: discountPrice
                "\"MERCHANT_CODE\" TEXT," + // 14: merchantCode
                "\"DISCOUNT_LOWEST\" TEXT," + // 15: discountLowest
                "\"STANDARD_CODE\" TEXT);"); // 16: standardCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists=false, dropping a table that does not exist raises an SQLite error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_scan_history\"";
        db.execSQL(sql);
    }

    /**
     * Null fields are skipped rather than bound, so their positions keep whatever clearBindings
     * left, which is SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanHistory entity) {
        // Clearing first matters because null fields skip their bind call. On a reused statement,
        // a null field would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        // When sid is null, position 1 stays NULL, and SQLite then assigns a fresh _id for the
        // INTEGER PRIMARY KEY column on insert.
        Long sid = entity.getSid();
        if (sid != null) {
            stmt.bindLong(1, sid);
        }
 
        // Positions run one above the property ordinal: brandSkuId has ordinal 1 and binds at
        // position 2.
        String brandSkuId = entity.getBrandSkuId();
        if (brandSkuId != null) {
            stmt.bindString(2, brandSkuId);
        }
 
        String brandSpuId = entity.getBrandSpuId();
        if (brandSpuId != null) {
            stmt.bindString(3, brandSpuId);
        }
 
        String comdName = entity.getComdName();
        if (comdName != null) {
            stmt.bindString(4, comdName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
 
        String valid = entity.getValid();
        if (valid != null) {
            stmt.bindString(6, valid);
        }
 
        String skuAuctioinAmount = entity.getSkuAuctioinAmount();
        if (skuAuctioinAmount != null) {
            stmt.bindString(7, skuAuctioinAmount);
        }
 
        String skuAmount = entity.getSkuAmount();
        if (skuAmount != null) {
            stmt.bindString(8, skuAmount);
        }
 
        String buyNum = entity.getBuyNum();
        if (buyNum != null) {
            stmt.bindString(9, buyNum);
        }
 
        String properties = entity.getProperties();
        if (properties != null) {
            stmt.bindString(10, properties);
        }
 
        String suggestPrice = entity.getSuggestPrice();
        if (suggestPrice != null) {
            stmt.bindString(11, suggestPrice);
        }
 
        String salePrice = entity.getSalePrice();
        if (salePrice != null) {
            stmt.bindString(12, salePrice);
        }
 
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(13, discount);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(14, discountPrice);
        }
 
        String merchantCode = entity.getMerchantCode();
        if (merchantCode != null) {
            stmt.bindString(15, merchantCode);
        }
 
        String discountLowest = entity.getDiscountLowest();
        if (discountLowest != null) {
            stmt.bindString(16, discountLowest);
        }
 
        // Position 17 is the last one and matches the seventeenth column, STANDARD_CODE. A new
        // column needs a new position here, in the other overload, in readEntity and in
        // createTable.
        String standardCode = entity.getStandardCode();
        if (standardCode != null) {
            stmt.bindString(17, standardCode);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload but for Android's raw SQLiteStatement. The
     * two bodies must be kept identical when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanHistory entity) {
        stmt.clearBindings();
 
        Long sid = entity.getSid();
        if (sid != null) {
            stmt.bindLong(1, sid);
        }
 
        String brandSkuId = entity.getBrandSkuId();
        if (brandSkuId != null) {
            stmt.bindString(2, brandSkuId);
        }
 
        String brandSpuId = entity.getBrandSpuId();
        if (brandSpuId != null) {
            stmt.bindString(3, brandSpuId);
        }
 
        String comdName = entity.getComdName();
        if (comdName != null) {
            stmt.bindString(4, comdName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
 
        String valid = entity.getValid();
        if (valid != null) {
            stmt.bindString(6, valid);
        }
 
        String skuAuctioinAmount = entity.getSkuAuctioinAmount();
        if (skuAuctioinAmount != null) {
            stmt.bindString(7, skuAuctioinAmount);
        }
 
        String skuAmount = entity.getSkuAmount();
        if (skuAmount != null) {
            stmt.bindString(8, skuAmount);
        }
 
        String buyNum = entity.getBuyNum();
        if (buyNum != null) {
            stmt.bindString(9, buyNum);
        }
 
        String properties = entity.getProperties();
        if (properties != null) {
            stmt.bindString(10, properties);
        }
 
        String suggestPrice = entity.getSuggestPrice();
        if (suggestPrice != null) {
            stmt.bindString(11, suggestPrice);
        }
 
        String salePrice = entity.getSalePrice();
        if (salePrice != null) {
            stmt.bindString(12, salePrice);
        }
 
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(13, discount);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(14, discountPrice);
        }
 
        String merchantCode = entity.getMerchantCode();
        if (merchantCode != null) {
            stmt.bindString(15, merchantCode);
        }
 
        String discountLowest = entity.getDiscountLowest();
        if (discountLowest != null) {
            stmt.bindString(16, discountLowest);
        }
 
        String standardCode = entity.getStandardCode();
        if (standardCode != null) {
            stmt.bindString(17, standardCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row. With offset 3, the key
        // comes from column 3, and in readEntity standardCode would come from column 19.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScanHistory readEntity(Cursor cursor, int offset) {
        // The arguments follow the order of ScanHistory's constructor parameters, which here is
        // the column order. The isNull check makes a NULL column come back as Java null instead of
        // whatever getLong or getString would return for it.
        ScanHistory entity = new ScanHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brandSkuId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brandSpuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comdName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // valid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // skuAuctioinAmount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // skuAmount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // buyNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // properties
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // suggestPrice
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // salePrice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // discount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // discountPrice
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // merchantCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // discountLowest
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // standardCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScanHistory entity, int offset) {
        // Refills an existing object in place. Every field is written, null included, so no value
        // from a previous load survives into the new one.
        entity.setSid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrandSkuId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrandSpuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComdName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSkuAuctioinAmount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSkuAmount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBuyNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProperties(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSuggestPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSalePrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDiscount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDiscountPrice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMerchantCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDiscountLowest(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStandardCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ScanHistory entity, long rowId) {
        // For a table whose INTEGER PRIMARY KEY is _id, SQLite's rowid is that same _id. For
        // example, an insert that yields rowId 42 sets sid to 42 and returns 42 as the key.
        entity.setSid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScanHistory entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getSid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScanHistory entity) {
        // This stays false until sid is set, either by the caller or by updateKeyAfterInsert after
        // an insert.
        return entity.getSid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods run for this entity; they find the row
        // through the key that getKey returns.
        return true;
    }
    
}
