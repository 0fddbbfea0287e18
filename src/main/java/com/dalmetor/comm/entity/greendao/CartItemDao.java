/*
 * Maps CartItem objects to rows of the t_cart SQLite table for greenDAO. It holds the column
 * metadata, creates and drops the table, binds an entity's fields into insert and update
 * statements, and rebuilds entities from query cursors. All of this rests on one fixed column
 * order: a property's ordinal is its position in the CREATE TABLE text and its cursor offset when
 * reading, and the ordinal plus one is its parameter index when binding. The row id is the key. It
 * is null before insert and is filled in from the row id SQLite assigns.
 */
package com.dalmetor.comm.entity.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalmetor.comm.entity.db.CartItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/**
 * DAO for table "t_cart".
*/
public class CartItemDao extends AbstractDao<CartItem, Long> {

    /**
     * Table name for this DAO. createTable and dropTable write the quoted literal directly instead
     * of reading this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "t_cart";

    /** Properties of entity CartItem, mapping each field to its column. */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name, and Id is the only key. The ordinal must match the column's place in createTable,
         * its cursor offset in both readEntity methods and, plus one, its bind index. For example,
         * UniqueCodes has ordinal 18, so it is read at offset + 18 and bound at index 19.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BrandSkuId = new Property(1, String.class, "brandSkuId", false, "BRAND_SKU_ID");
        public final static Property BrandSpuId = new Property(2, String.class, "brandSpuId", false, "BRAND_SPU_ID");
        public final static Property ComdName = new Property(3, String.class, "comdName", false, "COMD_NAME");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
        public final static Property Valid = new Property(5, String.class, "valid", false, "VALID");
        public final static Property SkuAuctioinAmount = new Property(6, String.class, "skuAuctioinAmount", false, "SKU_AUCTIOIN_AMOUNT");
        public final static Property SkuAmount = new Property(7, String.class, "skuAmount", false, "SKU_AMOUNT");
        public final static Property BuyNum = new Property(8, String.class, "buyNum", false, "BUY_NUM");
        public final static Property Properties = new Property(9, String.class, "properties", false, "PROPERTIES");
        public final static Property SuggestPrice = new Property(10, String.class, "suggestPrice", false, "SUGGEST_PRICE");
        public final static Property SalePrice = new Property(11, String.class, "salePrice", false, "SALE_PRICE");
        public final static Property Discount = new Property(12, String.class, "discount", false, "DISCOUNT");
        public final static Property DiscountPrice = new Property(13, String.class, "discountPrice", false, "DISCOUNT_PRICE");
        public final static Property MerchantCode = new Property(14, String.class, "merchantCode", false, "MERCHANT_CODE");
        public final static Property DiscountLowest = new Property(15, String.class, "discountLowest", false, "DISCOUNT_LOWEST");
        public final static Property ActivityId = new Property(16, String.class, "activityId", false, "ACTIVITY_ID");
        public final static Property SpuMerchantCode = new Property(17, String.class, "spuMerchantCode", false, "SPU_MERCHANT_CODE");
        public final static Property UniqueCodes = new Property(18, String.class, "uniqueCodes", false, "UNIQUE_CODES");
        /**
         * The last three properties have primitive types and so can never be null. The table
         * declares their columns NOT NULL, and bindValues binds them every time.
         */
        public final static Property FromType = new Property(19, int.class, "fromType", false, "FROM_TYPE");
        public final static Property AssignType = new Property(20, int.class, "assignType", false, "ASSIGN_TYPE");
        /**
         * The boolean is kept in an INTEGER column as 1 or 0, and the readEntity methods turn any
         * non-zero value back into true.
         */
        public final static Property HasChangeAssignType = new Property(21, boolean.class, "hasChangeAssignType", false, "HAS_CHANGE_ASSIGN_TYPE");
    }


    public CartItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession calls this constructor, passing a config it has already cloned and given an
     * identity scope, together with itself.
     */
    public CartItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when t_cart already exists. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting NULL there makes SQLite
        // assign a new row id that is not reused for this table. The text columns accept NULL, but
        // the last three columns do not.
        db.execSQL("CREATE TABLE " + constraint + "\"t_cart\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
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
                "\"ACTIVITY_ID\" TEXT," + // 16: activityId
                "\"SPU_MERCHANT_CODE\" TEXT," + // 17: spuMerchantCode
                "\"UNIQUE_CODES\" TEXT," + // 18: uniqueCodes
                "\"FROM_TYPE\" INTEGER NOT NULL ," + // 19: fromType
                "\"ASSIGN_TYPE\" INTEGER NOT NULL ," + // 20: assignType
                "\"HAS_CHANGE_ASSIGN_TYPE\" INTEGER NOT NULL );"); // 21: hasChangeAssignType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail. The
        // onUpgrade path in DaoMaster passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_cart\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartItem entity) {
        // Null fields are skipped rather than bound as NULL, so clearing first is what resets
        // every parameter to NULL. Without it, a reused statement would keep the previous entity's
        // values in the slots this entity leaves empty.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets AUTOINCREMENT choose the key on insert.
        // updateKeyAfterInsert then copies that key back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameters 2 to 19 follow the same pattern for the string columns. The index is the
        // property ordinal plus one, and a null field stays NULL in the row.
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
 
        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(17, activityId);
        }
 
        String spuMerchantCode = entity.getSpuMerchantCode();
        if (spuMerchantCode != null) {
            stmt.bindString(18, spuMerchantCode);
        }
 
        String uniqueCodes = entity.getUniqueCodes();
        if (uniqueCodes != null) {
            stmt.bindString(19, uniqueCodes);
        }
        // fromType and assignType are ints widened to long for bindLong, and the flag becomes 1L
        // or 0L. This keeps the three NOT NULL columns filled.
        stmt.bindLong(20, entity.getFromType());
        stmt.bindLong(21, entity.getAssignType());
        stmt.bindLong(22, entity.getHasChangeAssignType() ? 1L: 0L);
    }

    @Override
    public Long getKey(CartItem entity) {
        // Returns null both for a null entity and for an entity not yet inserted, whose id is
        // still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CartItem entity) {
        // An entity counts as having a key once its id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of t_cart to be updated through this DAO, using the same
        // bindValues column layout.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column and returns null when it is SQL NULL. offset is the cursor
        // index where this table's first column sits, so columns that start later in the cursor
        // can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CartItem readEntity(Cursor cursor, int offset) {
        // Passes all 22 values to the CartItem constructor in ordinal order, so the argument order
        // must match that constructor's parameters. The isNull checks matter because getLong
        // returns 0 for a NULL column, and that would turn a missing id into 0 instead of null.
        CartItem entity = new CartItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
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
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // activityId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // spuMerchantCode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // uniqueCodes
            cursor.getInt(offset + 19), // fromType
            cursor.getInt(offset + 20), // assignType
            cursor.getShort(offset + 21) != 0 // hasChangeAssignType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CartItem entity, int offset) {
        // Overwrites every field of an existing object, including id, from the same column
        // positions as the other readEntity. This refreshes an instance in place instead of
        // allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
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
        entity.setActivityId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSpuMerchantCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUniqueCodes(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // fromType and assignType are read without an isNull check because their columns are NOT
        // NULL.
        entity.setFromType(cursor.getInt(offset + 19));
        entity.setAssignType(cursor.getInt(offset + 20));
        // Decodes the flag the same way as above: a stored 1 reads back as true and 0 as false.
        entity.setHasChangeAssignType(cursor.getShort(offset + 21) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CartItem entity, long rowId) {
        // Stores the row id SQLite assigned to the insert in the entity and returns it as the key.
        // For example, if the insert gets row 42, later updates or deletes of the same object
        // target row 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartItem entity) {
        // Binds the same values as the SQLiteStatement version above, but for greenDAO's
        // DatabaseStatement wrapper. Both methods must use identical indexes and null handling, so
        // a column added to one needs the same line in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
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
 
        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(17, activityId);
        }
 
        String spuMerchantCode = entity.getSpuMerchantCode();
        if (spuMerchantCode != null) {
            stmt.bindString(18, spuMerchantCode);
        }
 
        String uniqueCodes = entity.getUniqueCodes();
        if (uniqueCodes != null) {
            stmt.bindString(19, uniqueCodes);
        }
        stmt.bindLong(20, entity.getFromType());
        stmt.bindLong(21, entity.getAssignType());
        stmt.bindLong(22, entity.getHasChangeAssignType() ? 1L: 0L);
    }

}
