/*
 * Stores MemberTagDd objects in the table amg_custom_tag through greenDAO's AbstractDao, keyed by
 * a Long _id that SQLite generates. An entity inserted with a null id leaves parameter 1 unbound,
 * so SQLite assigns the next AUTOINCREMENT value, and updateKeyAfterInsert copies that value back
 * into the entity. As with the other DAOs, the Properties ordinals, CREATE TABLE column order,
 * bind indexes (ordinal + 1) and cursor offsets (offset + ordinal) must stay aligned.
 */
package com.dalmetor.comm.entity.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalmetor.member.entity.MemberTagDd;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/** 
 * DAO for table "amg_custom_tag".
*/
public class MemberTagDdDao extends AbstractDao<MemberTagDd, Long> {

    public static final String TABLENAME = "amg_custom_tag";

    /**
     * Properties of entity MemberTagDd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID. The boxed Long lets an unsaved entity report
         * no key through hasKey.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StaffId = new Property(1, String.class, "staffId", false, "STAFF_ID");
        public final static Property TagId = new Property(2, Long.class, "tagId", false, "TAG_ID");
        public final static Property TagName = new Property(3, String.class, "tagName", false, "TAG_NAME");
        public final static Property TagType = new Property(4, Integer.class, "tagType", false, "TAG_TYPE");
    }


    public MemberTagDdDao(DaoConfig config) {
        super(config);
    }
    
    public MemberTagDdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. The UNIQUE constraint on
        // TAG_ID makes a second insert with an already-stored tagId fail, while SQLite still
        // allows several rows whose TAG_ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"amg_custom_tag\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STAFF_ID\" TEXT," + // 1: staffId
                "\"TAG_ID\" INTEGER UNIQUE ," + // 2: tagId
                "\"TAG_NAME\" TEXT," + // 3: tagName
                "\"TAG_TYPE\" INTEGER);"); // 4: tagType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"amg_custom_tag\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberTagDd entity) {
        // Clearing ensures a null field becomes NULL instead of keeping the previous entity's
        // binding. A null id therefore reaches SQLite as NULL and gets a generated value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(2, staffId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(4, tagName);
        }
 
        Integer tagType = entity.getTagType();
        if (tagType != null) {
            stmt.bindLong(5, tagType);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberTagDd entity) {
        // Mirrors the SQLiteStatement overload for the DatabaseStatement wrapper; both must keep
        // the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(2, staffId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(4, tagName);
        }
 
        Integer tagType = entity.getTagType();
        if (tagType != null) {
            stmt.bindLong(5, tagType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at offset+0 as the key, mapping NULL to null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MemberTagDd readEntity(Cursor cursor, int offset) {
        // Builds a new MemberTagDd from the five columns in ordinal order, passing null wherever
        // the row holds NULL.
        MemberTagDd entity = new MemberTagDd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // staffId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // tagId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tagName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // tagType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MemberTagDd entity, int offset) {
        // Refreshes an existing entity in place from the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStaffId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTagName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTagType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MemberTagDd entity, long rowId) {
        // Writes the generated row id into the entity so later update or delete calls can find the
        // row. For example, if the largest id ever used is 7, the insert returns 8 and the
        // entity's id becomes 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MemberTagDd entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MemberTagDd entity) {
        // False means the entity has not been inserted yet or had no id assigned. A null entity
        // throws here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
