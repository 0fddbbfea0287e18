/*
 * Maps MemberDB entities to rows of the SQLite table amg_custom_member through greenDAO's
 * AbstractDao, keyed by a Long primary key. Several places describe the same 40 columns in the
 * same order: the Properties ordinals, the column list in createTable, the bind slots in both
 * bindValues overloads, and the cursor offsets in readKey and both readEntity methods. A column
 * that is added or moved must therefore change in all of them together. On write, the base class
 * calls bindValues to fill an insert or update statement, then calls updateKeyAfterInsert to copy
 * the new row id back into the entity. On read, it hands a positioned cursor to readEntity. Nulls
 * pass through in both directions as SQL NULL, and Booleans are stored as INTEGER 0 or 1.
 */
package com.dalmetor.comm.entity.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalmetor.member.entity.MemberDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

 /**
 * DAO for table "amg_custom_member".
*/
public class MemberDBDao extends AbstractDao<MemberDB, Long> {

    /**
     * Table name that greenDAO uses for this entity. createTable and dropTable spell out the same
     * name as a literal in their SQL, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "amg_custom_member";

    /**
    * Properties of entity MemberDB.<br/>
    * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. Ordinal 0 is the only one flagged as the primary key, and it maps field id to
         * column _id. The ordinal equals the column's position in createTable and its cursor
         * offset in readEntity, and is one less than its bind slot, so Id binds at slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StaffId = new Property(1, String.class, "staffId", false, "STAFF_ID");
        public final static Property CustomId = new Property(2, String.class, "customId", false, "CUSTOM_ID");
        public final static Property JoinDate = new Property(3, String.class, "joinDate", false, "JOIN_DATE");
        public final static Property StoreId = new Property(4, String.class, "storeId", false, "STORE_ID");
        public final static Property RealName = new Property(5, String.class, "realName", false, "REAL_NAME");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        /**
         * Integer-typed properties such as sex are stored in INTEGER columns, written with
         * bindLong and read back with getInt.
         */
        public final static Property Sex = new Property(7, Integer.class, "sex", false, "SEX");
        public final static Property BirthDate = new Property(8, String.class, "birthDate", false, "BIRTH_DATE");
        public final static Property MobilePhone = new Property(9, String.class, "mobilePhone", false, "MOBILE_PHONE");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property GradeId = new Property(11, String.class, "gradeId", false, "GRADE_ID");
        /**
         * There is no SQL Boolean type behind Boolean properties: HAS_GUIDE_STATUS is an INTEGER
         * column holding 1 for true and 0 for false.
         */
        public final static Property HasGuideStatus = new Property(12, Boolean.class, "hasGuideStatus", false, "HAS_GUIDE_STATUS");
        public final static Property Attention = new Property(13, Integer.class, "attention", false, "ATTENTION");
        public final static Property ClaimDate = new Property(14, String.class, "claimDate", false, "CLAIM_DATE");
        public final static Property IntroduceDate = new Property(15, String.class, "introduceDate", false, "INTRODUCE_DATE");
        public final static Property SourceType = new Property(16, Integer.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property Credit = new Property(17, String.class, "credit", false, "CREDIT");
        public final static Property VipNumber = new Property(18, String.class, "vipNumber", false, "VIP_NUMBER");
        public final static Property MgVipNumber = new Property(19, String.class, "mgVipNumber", false, "MG_VIP_NUMBER");
        public final static Property HeadPortraitImg = new Property(20, String.class, "headPortraitImg", false, "HEAD_PORTRAIT_IMG");
        public final static Property BelongType = new Property(21, Integer.class, "belongType", false, "BELONG_TYPE");
        public final static Property MemberDisplayName = new Property(22, String.class, "memberDisplayName", false, "MEMBER_DISPLAY_NAME");
        public final static Property IsClaim = new Property(23, Boolean.class, "isClaim", false, "IS_CLAIM");
        public final static Property SourceDesc = new Property(24, String.class, "sourceDesc", false, "SOURCE_DESC");
        public final static Property SortKey = new Property(25, String.class, "sortKey", false, "SORT_KEY");
        public final static Property Phonetics = new Property(26, String.class, "phonetics", false, "PHONETICS");
        public final static Property ConsumeCount = new Property(27, Integer.class, "consumeCount", false, "CONSUME_COUNT");
        /**
         * Double properties map to REAL columns, written with bindDouble and read with getDouble.
         */
        public final static Property AccumulativeMoney = new Property(28, Double.class, "accumulativeMoney", false, "ACCUMULATIVE_MONEY");
        public final static Property LastConsumeTime = new Property(29, String.class, "lastConsumeTime", false, "LAST_CONSUME_TIME");
        public final static Property CurrentGrade = new Property(30, String.class, "currentGrade", false, "CURRENT_GRADE");
        public final static Property TagIdGroup = new Property(31, String.class, "tagIdGroup", false, "TAG_ID_GROUP");
        public final static Property ActiveTime = new Property(32, String.class, "activeTime", false, "ACTIVE_TIME");
        public final static Property RecentconsumeMoney = new Property(33, Double.class, "recentconsumeMoney", false, "RECENTCONSUME_MONEY");
        public final static Property LastBuyMoney = new Property(34, Double.class, "lastBuyMoney", false, "LAST_BUY_MONEY");
        public final static Property LastModifyTime = new Property(35, String.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property JdBindType = new Property(36, String.class, "jdBindType", false, "JD_BIND_TYPE");
        public final static Property AliyunBindType = new Property(37, String.class, "aliyunBindType", false, "ALIYUN_BIND_TYPE");
        public final static Property PayCustomCardName = new Property(38, String.class, "payCustomCardName", false, "PAY_CUSTOM_CARD_NAME");
        /**
         * This is the highest ordinal, 39, so the table has 40 columns and the last bind slot used
         * in bindValues is 40.
         */
        public final static Property IsPayCustomValid = new Property(39, Integer.class, "isPayCustomValid", false, "IS_PAY_CUSTOM_VALID");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session passed to the base class.
     */
    public MemberDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao, so the base class holds a reference to the
     * session this DAO belongs to.
     */
    public MemberDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of failing with an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order, and the trailing comments give each column's Properties
        // ordinal. Because _id is an INTEGER PRIMARY KEY, it is SQLite's rowid alias.
        // AUTOINCREMENT means a row inserted with a NULL _id gets a new id that is never reused
        // from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"amg_custom_member\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STAFF_ID\" TEXT," + // 1: staffId
                "\"CUSTOM_ID\" TEXT," + // 2: customId
                "\"JOIN_DATE\" TEXT," + // 3: joinDate
                "\"STORE_ID\" TEXT," + // 4: storeId
                "\"REAL_NAME\" TEXT," + // 5: realName
                "\"NICK_NAME\" TEXT," + // 6: nickName
                "\"SEX\" INTEGER," + // 7: sex
                "\"BIRTH_DATE\" TEXT," + // 8: birthDate
                "\"MOBILE_PHONE\" TEXT," + // 9: mobilePhone
                "\"STATUS\" INTEGER," + // 10: status
                "\"GRADE_ID\" TEXT," + // 11: gradeId
                "\"HAS_GUIDE_STATUS\" INTEGER," + // 12: hasGuideStatus
                "\"ATTENTION\" INTEGER," + // 13: attention
                "\"CLAIM_DATE\" TEXT," + // 14: claimDate
                "\"INTRODUCE_DATE\" TEXT," + // 15: introduceDate
                "\"SOURCE_TYPE\" INTEGER," + // 16: sourceType
                "\"CREDIT\" TEXT," + // 17: credit
                "\"VIP_NUMBER\" TEXT," + // 18: vipNumber
                "\"MG_VIP_NUMBER\" TEXT," + // 19: mgVipNumber
                "\"HEAD_PORTRAIT_IMG\" TEXT," + // 20: headPortraitImg
                "\"BELONG_TYPE\" INTEGER," + // 21: belongType
                "\"MEMBER_DISPLAY_NAME\" TEXT," + // 22: memberDisplayName
                "\"IS_CLAIM\" INTEGER," + // 23: isClaim
                "\"SOURCE_DESC\" TEXT," + // 24: sourceDesc
                "\"SORT_KEY\" TEXT," + // 25: sortKey
                "\"PHONETICS\" TEXT," + // 26: phonetics
                "\"CONSUME_COUNT\" INTEGER," + // 27: consumeCount
                "\"ACCUMULATIVE_MONEY\" REAL," + // 28: accumulativeMoney
                "\"LAST_CONSUME_TIME\" TEXT," + // 29: lastConsumeTime
                "\"CURRENT_GRADE\" TEXT," + // 30: currentGrade
                "\"TAG_ID_GROUP\" TEXT," + // 31: tagIdGroup
                "\"ACTIVE_TIME\" TEXT," + // 32: activeTime
                "\"RECENTCONSUME_MONEY\" REAL," + // 33: recentconsumeMoney
                "\"LAST_BUY_MONEY\" REAL," + // 34: lastBuyMoney
                "\"LAST_MODIFY_TIME\" TEXT," + // 35: lastModifyTime
                "\"JD_BIND_TYPE\" TEXT," + // 36: jdBindType
                "\"ALIYUN_BIND_TYPE\" TEXT," + // 37: aliyunBindType
                "\"PAY_CUSTOM_CARD_NAME\" TEXT," + // 38: payCustomCardName
                "\"IS_PAY_CUSTOM_VALID\" INTEGER);"); // 39: isPayCustomValid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL reads DROP TABLE IF EXISTS, which succeeds even when the
        // table is absent. With false, dropping a missing table makes execSQL raise an error.
        // Either way, every stored member row is discarded together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"amg_custom_member\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared Android SQLiteStatement from the entity's 40 getters; the base class uses
     * it for insert and update statements. Each value goes to bind slot ordinal + 1 because SQLite
     * parameters are numbered from 1, and a null getter result leaves its slot unbound. This body
     * must stay identical to the DatabaseStatement overload below, which does the same binding
     * through greenDAO's database abstraction.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberDB entity) {
        // Clearing first resets every slot to NULL, which is what makes skipping null fields
        // correct. A cached statement would otherwise keep the previous entity's values, so a
        // member with a null nickName could be written with the last member's nickname.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // value; a non-null id is written exactly as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // From here on, each String getter feeds a TEXT column at slot ordinal + 1; for example,
        // staffId at ordinal 1 goes to slot 2.
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(2, staffId);
        }
 
        String customId = entity.getCustomId();
        if (customId != null) {
            stmt.bindString(3, customId);
        }
 
        String joinDate = entity.getJoinDate();
        if (joinDate != null) {
            stmt.bindString(4, joinDate);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(5, storeId);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(6, realName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
 
        // Integer values are widened to long for bindLong, so sex 1 binds as 1L in slot 8.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        String birthDate = entity.getBirthDate();
        if (birthDate != null) {
            stmt.bindString(9, birthDate);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(10, mobilePhone);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindString(12, gradeId);
        }
 
        Boolean hasGuideStatus = entity.getHasGuideStatus();
        if (hasGuideStatus != null) {
            // True binds 1L and false binds 0L into slot 13; readEntity turns any non-zero value
            // back into true.
            stmt.bindLong(13, hasGuideStatus ? 1L: 0L);
        }
 
        Integer attention = entity.getAttention();
        if (attention != null) {
            stmt.bindLong(14, attention);
        }
 
        String claimDate = entity.getClaimDate();
        if (claimDate != null) {
            stmt.bindString(15, claimDate);
        }
 
        String introduceDate = entity.getIntroduceDate();
        if (introduceDate != null) {
            stmt.bindString(16, introduceDate);
        }
 
        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(17, sourceType);
        }
 
        String credit = entity.getCredit();
        if (credit != null) {
            stmt.bindString(18, credit);
        }
 
        String vipNumber = entity.getVipNumber();
        if (vipNumber != null) {
            stmt.bindString(19, vipNumber);
        }
 
        String mgVipNumber = entity.getMgVipNumber();
        if (mgVipNumber != null) {
            stmt.bindString(20, mgVipNumber);
        }
 
        String headPortraitImg = entity.getHeadPortraitImg();
        if (headPortraitImg != null) {
            stmt.bindString(21, headPortraitImg);
        }
 
        Integer belongType = entity.getBelongType();
        if (belongType != null) {
            stmt.bindLong(22, belongType);
        }
 
        String memberDisplayName = entity.getMemberDisplayName();
        if (memberDisplayName != null) {
            stmt.bindString(23, memberDisplayName);
        }
 
        Boolean isClaim = entity.getIsClaim();
        if (isClaim != null) {
            // isClaim uses the same 1/0 encoding in slot 24.
            stmt.bindLong(24, isClaim ? 1L: 0L);
        }
 
        String sourceDesc = entity.getSourceDesc();
        if (sourceDesc != null) {
            stmt.bindString(25, sourceDesc);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(26, sortKey);
        }
 
        String phonetics = entity.getPhonetics();
        if (phonetics != null) {
            stmt.bindString(27, phonetics);
        }
 
        Integer consumeCount = entity.getConsumeCount();
        if (consumeCount != null) {
            stmt.bindLong(28, consumeCount);
        }
 
        Double accumulativeMoney = entity.getAccumulativeMoney();
        if (accumulativeMoney != null) {
            // The Double binds unchanged into the REAL column ACCUMULATIVE_MONEY at slot 29, which
            // is ordinal 28.
            stmt.bindDouble(29, accumulativeMoney);
        }
 
        String lastConsumeTime = entity.getLastConsumeTime();
        if (lastConsumeTime != null) {
            stmt.bindString(30, lastConsumeTime);
        }
 
        String currentGrade = entity.getCurrentGrade();
        if (currentGrade != null) {
            stmt.bindString(31, currentGrade);
        }
 
        String tagIdGroup = entity.getTagIdGroup();
        if (tagIdGroup != null) {
            stmt.bindString(32, tagIdGroup);
        }
 
        String activeTime = entity.getActiveTime();
        if (activeTime != null) {
            stmt.bindString(33, activeTime);
        }
 
        // recentconsumeMoney at ordinal 33 binds at slot 34; the field and its column
        // RECENTCONSUME_MONEY keep this spelling everywhere in the file.
        Double recentconsumeMoney = entity.getRecentconsumeMoney();
        if (recentconsumeMoney != null) {
            stmt.bindDouble(34, recentconsumeMoney);
        }
 
        Double lastBuyMoney = entity.getLastBuyMoney();
        if (lastBuyMoney != null) {
            stmt.bindDouble(35, lastBuyMoney);
        }
 
        String lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindString(36, lastModifyTime);
        }
 
        String jdBindType = entity.getJdBindType();
        if (jdBindType != null) {
            stmt.bindString(37, jdBindType);
        }
 
        String aliyunBindType = entity.getAliyunBindType();
        if (aliyunBindType != null) {
            stmt.bindString(38, aliyunBindType);
        }
 
        String payCustomCardName = entity.getPayCustomCardName();
        if (payCustomCardName != null) {
            stmt.bindString(39, payCustomCardName);
        }
 
        Integer isPayCustomValid = entity.getIsPayCustomValid();
        if (isPayCustomValid != null) {
            // Slot 40 is the last parameter, matching ordinal 39 and the final column
            // IS_PAY_CUSTOM_VALID.
            stmt.bindLong(40, isPayCustomValid);
        }
    }

    /**
     * Mirror of the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper. Slots,
     * null handling and Boolean encoding are the same, so any column change made above has to be
     * repeated here.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberDB entity) {
        stmt.clearBindings();
 
        // As in the other overload, a null id leaves slot 1 as NULL so that an insert lets SQLite
        // choose the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(2, staffId);
        }
 
        String customId = entity.getCustomId();
        if (customId != null) {
            stmt.bindString(3, customId);
        }
 
        String joinDate = entity.getJoinDate();
        if (joinDate != null) {
            stmt.bindString(4, joinDate);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(5, storeId);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(6, realName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        String birthDate = entity.getBirthDate();
        if (birthDate != null) {
            stmt.bindString(9, birthDate);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(10, mobilePhone);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindString(12, gradeId);
        }
 
        Boolean hasGuideStatus = entity.getHasGuideStatus();
        if (hasGuideStatus != null) {
            // Booleans are again encoded as 1L/0L, so both overloads store identical integers and
            // the same read path decodes rows written by either one.
            stmt.bindLong(13, hasGuideStatus ? 1L: 0L);
        }
 
        Integer attention = entity.getAttention();
        if (attention != null) {
            stmt.bindLong(14, attention);
        }
 
        String claimDate = entity.getClaimDate();
        if (claimDate != null) {
            stmt.bindString(15, claimDate);
        }
 
        String introduceDate = entity.getIntroduceDate();
        if (introduceDate != null) {
            stmt.bindString(16, introduceDate);
        }
 
        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(17, sourceType);
        }
 
        String credit = entity.getCredit();
        if (credit != null) {
            stmt.bindString(18, credit);
        }
 
        String vipNumber = entity.getVipNumber();
        if (vipNumber != null) {
            stmt.bindString(19, vipNumber);
        }
 
        String mgVipNumber = entity.getMgVipNumber();
        if (mgVipNumber != null) {
            stmt.bindString(20, mgVipNumber);
        }
 
        String headPortraitImg = entity.getHeadPortraitImg();
        if (headPortraitImg != null) {
            stmt.bindString(21, headPortraitImg);
        }
 
        Integer belongType = entity.getBelongType();
        if (belongType != null) {
            stmt.bindLong(22, belongType);
        }
 
        String memberDisplayName = entity.getMemberDisplayName();
        if (memberDisplayName != null) {
            stmt.bindString(23, memberDisplayName);
        }
 
        Boolean isClaim = entity.getIsClaim();
        if (isClaim != null) {
            // isClaim also binds as 1L or 0L at slot 24 in this overload.
            stmt.bindLong(24, isClaim ? 1L: 0L);
        }
 
        String sourceDesc = entity.getSourceDesc();
        if (sourceDesc != null) {
            stmt.bindString(25, sourceDesc);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(26, sortKey);
        }
 
        String phonetics = entity.getPhonetics();
        if (phonetics != null) {
            stmt.bindString(27, phonetics);
        }
 
        Integer consumeCount = entity.getConsumeCount();
        if (consumeCount != null) {
            stmt.bindLong(28, consumeCount);
        }
 
        Double accumulativeMoney = entity.getAccumulativeMoney();
        if (accumulativeMoney != null) {
            stmt.bindDouble(29, accumulativeMoney);
        }
 
        String lastConsumeTime = entity.getLastConsumeTime();
        if (lastConsumeTime != null) {
            stmt.bindString(30, lastConsumeTime);
        }
 
        String currentGrade = entity.getCurrentGrade();
        if (currentGrade != null) {
            stmt.bindString(31, currentGrade);
        }
 
        String tagIdGroup = entity.getTagIdGroup();
        if (tagIdGroup != null) {
            stmt.bindString(32, tagIdGroup);
        }
 
        String activeTime = entity.getActiveTime();
        if (activeTime != null) {
            stmt.bindString(33, activeTime);
        }
 
        Double recentconsumeMoney = entity.getRecentconsumeMoney();
        if (recentconsumeMoney != null) {
            stmt.bindDouble(34, recentconsumeMoney);
        }
 
        Double lastBuyMoney = entity.getLastBuyMoney();
        if (lastBuyMoney != null) {
            stmt.bindDouble(35, lastBuyMoney);
        }
 
        String lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindString(36, lastModifyTime);
        }
 
        String jdBindType = entity.getJdBindType();
        if (jdBindType != null) {
            stmt.bindString(37, jdBindType);
        }
 
        String aliyunBindType = entity.getAliyunBindType();
        if (aliyunBindType != null) {
            stmt.bindString(38, aliyunBindType);
        }
 
        String payCustomCardName = entity.getPayCustomCardName();
        if (payCustomCardName != null) {
            stmt.bindString(39, payCustomCardName);
        }
 
        Integer isPayCustomValid = entity.getIsPayCustomValid();
        if (isPayCustomValid != null) {
            // The last bind is slot 40 here too; both overloads must end on the same slot as the
            // createTable column count.
            stmt.bindLong(40, isPayCustomValid);
        }
    }

    /**
     * Reads only the primary key of the row at the cursor's current position, taking it from
     * column offset + 0. The offset lets the base class read this entity's columns when they do
     * not start at column 0 of the result. Returns null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new MemberDB from the 40 columns starting at offset, passing them to the
     * constructor in ordinal order, so column offset + k supplies the value of ordinal k. Each
     * column is checked with isNull first, so a SQL NULL becomes a Java null instead of whatever
     * primitive value the getter would produce. For example, with offset 0 a row whose SEX column
     * is NULL yields sex null, while one holding 2 yields Integer 2.
     */
    @Override
    public MemberDB readEntity(Cursor cursor, int offset) {
        // The arguments are positional, so their order must match the MemberDB constructor's
        // parameter order. Swapping two String columns would still compile, but it would put their
        // values into the wrong fields.
        MemberDB entity = new MemberDB(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // staffId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // joinDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // storeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // realName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mobilePhone
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // gradeId
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // hasGuideStatus
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // attention
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // claimDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // introduceDate
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // sourceType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // credit
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // vipNumber
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // mgVipNumber
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // headPortraitImg
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // belongType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // memberDisplayName
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // isClaim
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sourceDesc
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sortKey
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // phonetics
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // consumeCount
            cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28), // accumulativeMoney
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // lastConsumeTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // currentGrade
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // tagIdGroup
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // activeTime
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // recentconsumeMoney
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // lastBuyMoney
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // lastModifyTime
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // jdBindType
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // aliyunBindType
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // payCustomCardName
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39) // isPayCustomValid
        );
        return entity;
    }
     
    /**
     * Refills an existing MemberDB in place from the same 40 columns, using setters instead of the
     * constructor; the base class uses this form to refresh an entity it already holds. Offsets
     * and decoding match the constructor-based readEntity above. A NULL column sets its field to
     * null rather than leaving the old value in place.
     */
    @Override
    public void readEntity(Cursor cursor, MemberDB entity, int offset) {
        // The id is overwritten too, so after a refresh the entity carries exactly the key stored
        // in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStaffId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJoinDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStoreId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRealName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBirthDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobilePhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setGradeId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getShort(...) != 0 decodes the stored integer: 1 gives true, 0 gives false, and any
        // other non-zero value, such as 2 written by other SQL, also gives true.
        entity.setHasGuideStatus(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setAttention(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setClaimDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIntroduceDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSourceType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCredit(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVipNumber(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMgVipNumber(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHeadPortraitImg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBelongType(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setMemberDisplayName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // isClaim is decoded the same way from column offset + 23.
        entity.setIsClaim(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setSourceDesc(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSortKey(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPhonetics(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setConsumeCount(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        // accumulativeMoney is read with getDouble from the REAL column at offset + 28.
        entity.setAccumulativeMoney(cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28));
        entity.setLastConsumeTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCurrentGrade(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setTagIdGroup(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setActiveTime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRecentconsumeMoney(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setLastBuyMoney(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setLastModifyTime(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setJdBindType(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAliyunBindType(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setPayCustomCardName(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // This is the last column, at offset + 39, so the row must supply at least offset + 40
        // columns for this read to stay in range.
        entity.setIsPayCustomValid(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
     }
    
    /**
     * Called after a successful insert with the row id that SQLite returned. Since _id is an
     * INTEGER PRIMARY KEY, that row id is the _id value, so storing it keeps the entity in step
     * with its row. For example, inserting a MemberDB with a null id into a table whose largest id
     * ever used was 7 sets the entity's id to 8 and returns 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(MemberDB entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id as its key, or null for a null entity; an entity whose id is null
     * also yields null.
     */
    @Override
    public Long getKey(MemberDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already carries a key, which is true only when id is non-null.
     * greenDAO's save operation uses this check to choose between an update and an insert.
     */
    @Override
    public boolean hasKey(MemberDB entity) {
        return entity.getId() != null;
    }

    /**
     * Always returns true, declaring to AbstractDao that entities of this type can be updated in
     * place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
