/*
 * Stores BillDb objects as rows of the SQLite table t_bill through greenDAO's AbstractDao, keyed
 * by the TEXT column BILL_ID rather than by a SQLite rowid. createTable and dropTable manage the
 * schema. bindValues writes an entity's 74 fields into a prepared statement, and readKey and the
 * two readEntity methods read them back from a cursor. All of these share one column order: a
 * field's Property ordinal is its zero-based cursor offset, and that ordinal plus one is its bind
 * index. Adding, removing or reordering a column means changing Properties, the CREATE statement,
 * bindValues and both readEntity methods together.
 */
package com.dalmetor.comm.entity.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalmetor.smart.stockBill.entity.db.BillDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_bill". The key is the server's billId (TEXT PRIMARY KEY).
*/
public class BillDbDao extends AbstractDao<BillDb, String> {

    /**
     * Must equal the quoted table name written into createTable and dropTable. Those statements do
     * not read this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "t_bill";

    /**
     * Properties of entity BillDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only BillId passes true as the primary-key flag, which matches BILL_ID TEXT PRIMARY KEY
         * NOT NULL. The first argument is the column position, so BillId at 0 is read from cursor
         * offset 0 and bound at statement index 1.
         */
        public final static Property BillId = new Property(0, String.class, "billId", true, "BILL_ID");
        public final static Property BrandId = new Property(1, String.class, "brandId", false, "BRAND_ID");
        public final static Property BillCode = new Property(2, String.class, "billCode", false, "BILL_CODE");
        /**
         * Integer-typed properties such as BillType map to INTEGER columns. A null stays SQL NULL
         * rather than becoming 0, because bindValues skips null values and the readers test isNull
         * first.
         */
        public final static Property BillType = new Property(3, Integer.class, "billType", false, "BILL_TYPE");
        public final static Property BillSource = new Property(4, Integer.class, "billSource", false, "BILL_SOURCE");
        public final static Property ArmyType = new Property(5, Integer.class, "armyType", false, "ARMY_TYPE");
        public final static Property OrigStorageId = new Property(6, String.class, "origStorageId", false, "ORIG_STORAGE_ID");
        public final static Property OrigStorageCode = new Property(7, String.class, "origStorageCode", false, "ORIG_STORAGE_CODE");
        public final static Property OrigStorageName = new Property(8, String.class, "origStorageName", false, "ORIG_STORAGE_NAME");
        public final static Property TargetStorageId = new Property(9, String.class, "targetStorageId", false, "TARGET_STORAGE_ID");
        public final static Property TargetStorageCode = new Property(10, String.class, "targetStorageCode", false, "TARGET_STORAGE_CODE");
        public final static Property TargetStorageName = new Property(11, String.class, "targetStorageName", false, "TARGET_STORAGE_NAME");
        /**
         * SkuNum through DiffNum are String properties backed by TEXT columns. A query that orders
         * or compares on them therefore compares text, so "10" sorts before "9".
         */
        public final static Property SkuNum = new Property(12, String.class, "skuNum", false, "SKU_NUM");
        public final static Property SpuNum = new Property(13, String.class, "spuNum", false, "SPU_NUM");
        public final static Property BillNum = new Property(14, String.class, "billNum", false, "BILL_NUM");
        public final static Property PaperNum = new Property(15, String.class, "paperNum", false, "PAPER_NUM");
        public final static Property DiffNum = new Property(16, String.class, "diffNum", false, "DIFF_NUM");
        /**
         * Date and time values such as BillDate, CreateDate and LastModifyTime are also plain
         * TEXT. Range queries on them give correct results only if every stored string uses the
         * same sortable format.
         */
        public final static Property BillDate = new Property(17, String.class, "billDate", false, "BILL_DATE");
        public final static Property BillState = new Property(18, Integer.class, "billState", false, "BILL_STATE");
        public final static Property BillRemark = new Property(19, String.class, "billRemark", false, "BILL_REMARK");
        public final static Property CreateId = new Property(20, String.class, "createId", false, "CREATE_ID");
        public final static Property CreateName = new Property(21, String.class, "createName", false, "CREATE_NAME");
        public final static Property CreateDate = new Property(22, String.class, "createDate", false, "CREATE_DATE");
        public final static Property OperationId = new Property(23, String.class, "operationId", false, "OPERATION_ID");
        public final static Property OperationName = new Property(24, String.class, "operationName", false, "OPERATION_NAME");
        public final static Property OperationDate = new Property(25, String.class, "operationDate", false, "OPERATION_DATE");
        public final static Property ApproveId = new Property(26, String.class, "approveId", false, "APPROVE_ID");
        public final static Property ApproveName = new Property(27, String.class, "approveName", false, "APPROVE_NAME");
        public final static Property ApproveDate = new Property(28, String.class, "approveDate", false, "APPROVE_DATE");
        public final static Property ApproveRemark = new Property(29, String.class, "approveRemark", false, "APPROVE_REMARK");
        /**
         * IsPacking and IsHandWork are the only Boolean properties. Their INTEGER columns hold 1
         * for true and 0 for false: bindValues writes them that way and readEntity decodes them
         * that way.
         */
        public final static Property IsPacking = new Property(30, Boolean.class, "isPacking", false, "IS_PACKING");
        public final static Property PackingState = new Property(31, Integer.class, "packingState", false, "PACKING_STATE");
        public final static Property PackingBillCode = new Property(32, String.class, "packingBillCode", false, "PACKING_BILL_CODE");
        public final static Property IsHandWork = new Property(33, Boolean.class, "isHandWork", false, "IS_HAND_WORK");
        public final static Property RefBillType = new Property(34, Integer.class, "refBillType", false, "REF_BILL_TYPE");
        public final static Property RefBillId = new Property(35, String.class, "refBillId", false, "REF_BILL_ID");
        public final static Property RefBillCode = new Property(36, String.class, "refBillCode", false, "REF_BILL_CODE");
        public final static Property ExternalBillCode = new Property(37, String.class, "externalBillCode", false, "EXTERNAL_BILL_CODE");
        public final static Property LastModifyTime = new Property(38, String.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        /**
         * The Name properties (BillSourceName, ArmyTypeName, BillStateName, PackingStateName) are
         * separate TEXT columns beside their Integer codes. The table keeps whatever label was
         * saved and does not derive it from the code.
         */
        public final static Property BillSourceName = new Property(39, String.class, "billSourceName", false, "BILL_SOURCE_NAME");
        public final static Property ArmyTypeName = new Property(40, String.class, "armyTypeName", false, "ARMY_TYPE_NAME");
        public final static Property BillStateName = new Property(41, String.class, "billStateName", false, "BILL_STATE_NAME");
        public final static Property PackingStateName = new Property(42, String.class, "packingStateName", false, "PACKING_STATE_NAME");
        public final static Property CompletorId = new Property(43, String.class, "completorId", false, "COMPLETOR_ID");
        public final static Property CompletorName = new Property(44, String.class, "completorName", false, "COMPLETOR_NAME");
        public final static Property CompleteDate = new Property(45, String.class, "completeDate", false, "COMPLETE_DATE");
        public final static Property CancelId = new Property(46, String.class, "cancelId", false, "CANCEL_ID");
        public final static Property CancelName = new Property(47, String.class, "cancelName", false, "CANCEL_NAME");
        public final static Property CancelDate = new Property(48, String.class, "cancelDate", false, "CANCEL_DATE");
        public final static Property CancelReason = new Property(49, String.class, "cancelReason", false, "CANCEL_REASON");
        public final static Property SrcBillId = new Property(50, String.class, "srcBillId", false, "SRC_BILL_ID");
        public final static Property SrcBillCode = new Property(51, String.class, "srcBillCode", false, "SRC_BILL_CODE");
        public final static Property SubmitterId = new Property(52, String.class, "submitterId", false, "SUBMITTER_ID");
        public final static Property SubmitterName = new Property(53, String.class, "submitterName", false, "SUBMITTER_NAME");
        public final static Property SubmitDate = new Property(54, String.class, "submitDate", false, "SUBMIT_DATE");
        public final static Property ReverserId = new Property(55, String.class, "reverserId", false, "REVERSER_ID");
        public final static Property ReverserName = new Property(56, String.class, "reverserName", false, "REVERSER_NAME");
        public final static Property ReverseDate = new Property(57, String.class, "reverseDate", false, "REVERSE_DATE");
        public final static Property ReverseReason = new Property(58, String.class, "reverseReason", false, "REVERSE_REASON");
        public final static Property ExpCompId = new Property(59, String.class, "expCompId", false, "EXP_COMP_ID");
        public final static Property ExpCompName = new Property(60, String.class, "expCompName", false, "EXP_COMP_NAME");
        public final static Property ExpOrderNo = new Property(61, String.class, "expOrderNo", false, "EXP_ORDER_NO");
        public final static Property TargetAddress = new Property(62, String.class, "targetAddress", false, "TARGET_ADDRESS");
        public final static Property Linkman = new Property(63, String.class, "linkman", false, "LINKMAN");
        public final static Property LinkPhone = new Property(64, String.class, "linkPhone", false, "LINK_PHONE");
        public final static Property DownBillId = new Property(65, String.class, "downBillId", false, "DOWN_BILL_ID");
        public final static Property DownBillCode = new Property(66, String.class, "downBillCode", false, "DOWN_BILL_CODE");
        public final static Property DownBillState = new Property(67, Integer.class, "downBillState", false, "DOWN_BILL_STATE");
        public final static Property DownBillStateName = new Property(68, String.class, "downBillStateName", false, "DOWN_BILL_STATE_NAME");
        public final static Property DownBillType = new Property(69, Integer.class, "downBillType", false, "DOWN_BILL_TYPE");
        public final static Property DiffReason = new Property(70, String.class, "diffReason", false, "DIFF_REASON");
        public final static Property TargetChannelId = new Property(71, String.class, "targetChannelId", false, "TARGET_CHANNEL_ID");
        public final static Property TargetChannelName = new Property(72, String.class, "targetChannelName", false, "TARGET_CHANNEL_NAME");
        /**
         * This is the last property, at ordinal 73, so the table has 74 columns. A new property
         * would take ordinal 74, a new column at the end of the CREATE statement, bind index 75
         * and cursor offset 74.
         */
        public final static Property TargetChannelType = new Property(73, Integer.class, "targetChannelType", false, "TARGET_CHANNEL_TYPE");
    }


    /**
     * Hands the DaoConfig to AbstractDao without a DaoSession. This class keeps no reference to
     * the config itself.
     */
    public BillDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession on to AbstractDao along with the config. Neither is stored by
     * this class.
     */
    public BillDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix "IF NOT EXISTS " makes a repeat call do nothing. With
        // false, calling this on a database that already has t_bill raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column's position here matches its Property ordinal and its offset in both
        // readEntity methods, so keep the three in the same order. BILL_ID is NOT NULL: when
        // billId is null, bindValues leaves parameter 1 unbound, and SQLite rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"t_bill\" (" +
                "\"BILL_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: billId
                "\"BRAND_ID\" TEXT," + // 1: brandId
                "\"BILL_CODE\" TEXT," + // 2: billCode
                "\"BILL_TYPE\" INTEGER," + // 3: billType
                "\"BILL_SOURCE\" INTEGER," + // 4: billSource
                "\"ARMY_TYPE\" INTEGER," + // 5: armyType
                "\"ORIG_STORAGE_ID\" TEXT," + // 6: origStorageId
                "\"ORIG_STORAGE_CODE\" TEXT," + // 7: origStorageCode
                "\"ORIG_STORAGE_NAME\" TEXT," + // 8: origStorageName
                "\"TARGET_STORAGE_ID\" TEXT," + // 9: targetStorageId
                "\"TARGET_STORAGE_CODE\" TEXT," + // 10: targetStorageCode
                "\"TARGET_STORAGE_NAME\" TEXT," + // 11: targetStorageName
                "\"SKU_NUM\" TEXT," + // 12: skuNum
                "\"SPU_NUM\" TEXT," + // 13: spuNum
                "\"BILL_NUM\" TEXT," + // 14: billNum
                "\"PAPER_NUM\" TEXT," + // 15: paperNum
                "\"DIFF_NUM\" TEXT," + // 16: diffNum
                "\"BILL_DATE\" TEXT," + // 17: billDate
                "\"BILL_STATE\" INTEGER," + // 18: billState
                "\"BILL_REMARK\" TEXT," + // 19: billRemark
                "\"CREATE_ID\" TEXT," + // 20: createId
                "\"CREATE_NAME\" TEXT," + // 21: createName
                "\"CREATE_DATE\" TEXT," + // 22: createDate
                "\"OPERATION_ID\" TEXT," + // 23: operationId
                "\"OPERATION_NAME\" TEXT," + // 24: operationName
                "\"OPERATION_DATE\" TEXT," + // 25: operationDate
                "\"APPROVE_ID\" TEXT," + // 26: approveId
                "\"APPROVE_NAME\" TEXT," + // 27: approveName
                "\"APPROVE_DATE\" TEXT," + // 28: approveDate
                "\"APPROVE_REMARK\" TEXT," + // 29: approveRemark
                "\"IS_PACKING\" INTEGER," + // 30: isPacking
                "\"PACKING_STATE\" INTEGER," + // 31: packingState
                "\"PACKING_BILL_CODE\" TEXT," + // 32: packingBillCode
                "\"IS_HAND_WORK\" INTEGER," + // 33: isHandWork
                "\"REF_BILL_TYPE\" INTEGER," + // 34: refBillType
                "\"REF_BILL_ID\" TEXT," + // 35: refBillId
                "\"REF_BILL_CODE\" TEXT," + // 36: refBillCode
                "\"EXTERNAL_BILL_CODE\" TEXT," + // 37: externalBillCode
                "\"LAST_MODIFY_TIME\" TEXT," + // 38: lastModifyTime
                "\"BILL_SOURCE_NAME\" TEXT," + // 39: billSourceName
                "\"ARMY_TYPE_NAME\" TEXT," + // 40: armyTypeName
                "\"BILL_STATE_NAME\" TEXT," + // 41: billStateName
                "\"PACKING_STATE_NAME\" TEXT," + // 42: packingStateName
                "\"COMPLETOR_ID\" TEXT," + // 43: completorId
                "\"COMPLETOR_NAME\" TEXT," + // 44: completorName
                "\"COMPLETE_DATE\" TEXT," + // 45: completeDate
                "\"CANCEL_ID\" TEXT," + // 46: cancelId
                "\"CANCEL_NAME\" TEXT," + // 47: cancelName
                "\"CANCEL_DATE\" TEXT," + // 48: cancelDate
                "\"CANCEL_REASON\" TEXT," + // 49: cancelReason
                "\"SRC_BILL_ID\" TEXT," + // 50: srcBillId
                "\"SRC_BILL_CODE\" TEXT," + // 51: srcBillCode
                "\"SUBMITTER_ID\" TEXT," + // 52: submitterId
                "\"SUBMITTER_NAME\" TEXT," + // 53: submitterName
                "\"SUBMIT_DATE\" TEXT," + // 54: submitDate
                "\"REVERSER_ID\" TEXT," + // 55: reverserId
                "\"REVERSER_NAME\" TEXT," + // 56: reverserName
                "\"REVERSE_DATE\" TEXT," + // 57: reverseDate
                "\"REVERSE_REASON\" TEXT," + // 58: reverseReason
                "\"EXP_COMP_ID\" TEXT," + // 59: expCompId
                "\"EXP_COMP_NAME\" TEXT," + // 60: expCompName
                "\"EXP_ORDER_NO\" TEXT," + // 61: expOrderNo
                "\"TARGET_ADDRESS\" TEXT," + // 62: targetAddress
                "\"LINKMAN\" TEXT," + // 63: linkman
                "\"LINK_PHONE\" TEXT," + // 64: linkPhone
                "\"DOWN_BILL_ID\" TEXT," + // 65: downBillId
                "\"DOWN_BILL_CODE\" TEXT," + // 66: downBillCode
                "\"DOWN_BILL_STATE\" INTEGER," + // 67: downBillState
                "\"DOWN_BILL_STATE_NAME\" TEXT," + // 68: downBillStateName
                "\"DOWN_BILL_TYPE\" INTEGER," + // 69: downBillType
                "\"DIFF_REASON\" TEXT," + // 70: diffReason
                "\"TARGET_CHANNEL_ID\" TEXT," + // 71: targetChannelId
                "\"TARGET_CHANNEL_NAME\" TEXT," + // 72: targetChannelName
                "\"TARGET_CHANNEL_TYPE\" INTEGER);"); // 73: targetChannelType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the statement succeeds even when t_bill is absent. With false, it
        // fails in that case. A successful drop removes every stored bill row along with the
        // schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_bill\"";
        db.execSQL(sql);
    }

    /**
     * Android SQLiteStatement path. It wraps the statement in greenDAO's StandardDatabaseStatement
     * and delegates, so all binding logic lives in the DatabaseStatement overload below.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BillDb entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Fills an insert or update statement for one entity. The field with ordinal n goes to bind
     * index n + 1, because SQLite parameters start at 1. Strings use bindString; Integers and
     * Booleans use bindLong.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BillDb entity) {
        // Null fields are skipped rather than bound. If the statement is reused, a skipped field
        // would otherwise keep the previous entity's value. For example, saving bill A with
        // billRemark "x" and then bill B with a null billRemark would store "x" for B. After
        // clearBindings, every unbound parameter reads as NULL.
        stmt.clearBindings();
 
        // billId goes to index 1, the primary key. If billId is null, nothing is bound, the insert
        // writes NULL, and the NOT NULL constraint on BILL_ID rejects the row.
        String billId = entity.getBillId();
        if (billId != null) {
            stmt.bindString(1, billId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(2, brandId);
        }
 
        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(3, billCode);
        }
 
        // Integer values are widened to long for bindLong, and SQLite stores them unchanged in the
        // INTEGER column. For example, billType 3 is bound as 3L at index 4.
        Integer billType = entity.getBillType();
        if (billType != null) {
            stmt.bindLong(4, billType);
        }
 
        Integer billSource = entity.getBillSource();
        if (billSource != null) {
            stmt.bindLong(5, billSource);
        }
 
        Integer armyType = entity.getArmyType();
        if (armyType != null) {
            stmt.bindLong(6, armyType);
        }
 
        String origStorageId = entity.getOrigStorageId();
        if (origStorageId != null) {
            stmt.bindString(7, origStorageId);
        }
 
        String origStorageCode = entity.getOrigStorageCode();
        if (origStorageCode != null) {
            stmt.bindString(8, origStorageCode);
        }
 
        String origStorageName = entity.getOrigStorageName();
        if (origStorageName != null) {
            stmt.bindString(9, origStorageName);
        }
 
        String targetStorageId = entity.getTargetStorageId();
        if (targetStorageId != null) {
            stmt.bindString(10, targetStorageId);
        }
 
        String targetStorageCode = entity.getTargetStorageCode();
        if (targetStorageCode != null) {
            stmt.bindString(11, targetStorageCode);
        }
 
        String targetStorageName = entity.getTargetStorageName();
        if (targetStorageName != null) {
            stmt.bindString(12, targetStorageName);
        }
 
        // skuNum is bound as text even when it holds only digits, so "12" is stored in SKU_NUM as
        // the string "12" at index 13, not as a number.
        String skuNum = entity.getSkuNum();
        if (skuNum != null) {
            stmt.bindString(13, skuNum);
        }
 
        String spuNum = entity.getSpuNum();
        if (spuNum != null) {
            stmt.bindString(14, spuNum);
        }
 
        String billNum = entity.getBillNum();
        if (billNum != null) {
            stmt.bindString(15, billNum);
        }
 
        String paperNum = entity.getPaperNum();
        if (paperNum != null) {
            stmt.bindString(16, paperNum);
        }
 
        String diffNum = entity.getDiffNum();
        if (diffNum != null) {
            stmt.bindString(17, diffNum);
        }
 
        String billDate = entity.getBillDate();
        if (billDate != null) {
            stmt.bindString(18, billDate);
        }
 
        // billState is written at index 19 and read back with getInt at offset 18, the same
        // one-position shift as every other column.
        Integer billState = entity.getBillState();
        if (billState != null) {
            stmt.bindLong(19, billState);
        }
 
        String billRemark = entity.getBillRemark();
        if (billRemark != null) {
            stmt.bindString(20, billRemark);
        }
 
        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(21, createId);
        }
 
        String createName = entity.getCreateName();
        if (createName != null) {
            stmt.bindString(22, createName);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(23, createDate);
        }
 
        String operationId = entity.getOperationId();
        if (operationId != null) {
            stmt.bindString(24, operationId);
        }
 
        String operationName = entity.getOperationName();
        if (operationName != null) {
            stmt.bindString(25, operationName);
        }
 
        String operationDate = entity.getOperationDate();
        if (operationDate != null) {
            stmt.bindString(26, operationDate);
        }
 
        String approveId = entity.getApproveId();
        if (approveId != null) {
            stmt.bindString(27, approveId);
        }
 
        String approveName = entity.getApproveName();
        if (approveName != null) {
            stmt.bindString(28, approveName);
        }
 
        String approveDate = entity.getApproveDate();
        if (approveDate != null) {
            stmt.bindString(29, approveDate);
        }
 
        String approveRemark = entity.getApproveRemark();
        if (approveRemark != null) {
            stmt.bindString(30, approveRemark);
        }
 
        // The Boolean is written as 1L for true and 0L for false at index 31. A null isPacking
        // leaves the column NULL, and readEntity returns that as null, not false.
        Boolean isPacking = entity.getIsPacking();
        if (isPacking != null) {
            stmt.bindLong(31, isPacking ? 1L: 0L);
        }
 
        Integer packingState = entity.getPackingState();
        if (packingState != null) {
            stmt.bindLong(32, packingState);
        }
 
        String packingBillCode = entity.getPackingBillCode();
        if (packingBillCode != null) {
            stmt.bindString(33, packingBillCode);
        }
 
        // Same encoding as isPacking, written at index 34 for IS_HAND_WORK.
        Boolean isHandWork = entity.getIsHandWork();
        if (isHandWork != null) {
            stmt.bindLong(34, isHandWork ? 1L: 0L);
        }
 
        Integer refBillType = entity.getRefBillType();
        if (refBillType != null) {
            stmt.bindLong(35, refBillType);
        }
 
        String refBillId = entity.getRefBillId();
        if (refBillId != null) {
            stmt.bindString(36, refBillId);
        }
 
        String refBillCode = entity.getRefBillCode();
        if (refBillCode != null) {
            stmt.bindString(37, refBillCode);
        }
 
        String externalBillCode = entity.getExternalBillCode();
        if (externalBillCode != null) {
            stmt.bindString(38, externalBillCode);
        }
 
        // lastModifyTime is copied as-is into index 39. Nothing in this method sets it on save, so
        // the stored value is exactly what the entity held.
        String lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindString(39, lastModifyTime);
        }
 
        String billSourceName = entity.getBillSourceName();
        if (billSourceName != null) {
            stmt.bindString(40, billSourceName);
        }
 
        String armyTypeName = entity.getArmyTypeName();
        if (armyTypeName != null) {
            stmt.bindString(41, armyTypeName);
        }
 
        String billStateName = entity.getBillStateName();
        if (billStateName != null) {
            stmt.bindString(42, billStateName);
        }
 
        String packingStateName = entity.getPackingStateName();
        if (packingStateName != null) {
            stmt.bindString(43, packingStateName);
        }
 
        String completorId = entity.getCompletorId();
        if (completorId != null) {
            stmt.bindString(44, completorId);
        }
 
        String completorName = entity.getCompletorName();
        if (completorName != null) {
            stmt.bindString(45, completorName);
        }
 
        String completeDate = entity.getCompleteDate();
        if (completeDate != null) {
            stmt.bindString(46, completeDate);
        }
 
        String cancelId = entity.getCancelId();
        if (cancelId != null) {
            stmt.bindString(47, cancelId);
        }
 
        String cancelName = entity.getCancelName();
        if (cancelName != null) {
            stmt.bindString(48, cancelName);
        }
 
        String cancelDate = entity.getCancelDate();
        if (cancelDate != null) {
            stmt.bindString(49, cancelDate);
        }
 
        String cancelReason = entity.getCancelReason();
        if (cancelReason != null) {
            stmt.bindString(50, cancelReason);
        }
 
        String srcBillId = entity.getSrcBillId();
        if (srcBillId != null) {
            stmt.bindString(51, srcBillId);
        }
 
        String srcBillCode = entity.getSrcBillCode();
        if (srcBillCode != null) {
            stmt.bindString(52, srcBillCode);
        }
 
        String submitterId = entity.getSubmitterId();
        if (submitterId != null) {
            stmt.bindString(53, submitterId);
        }
 
        String submitterName = entity.getSubmitterName();
        if (submitterName != null) {
            stmt.bindString(54, submitterName);
        }
 
        String submitDate = entity.getSubmitDate();
        if (submitDate != null) {
            stmt.bindString(55, submitDate);
        }
 
        String reverserId = entity.getReverserId();
        if (reverserId != null) {
            stmt.bindString(56, reverserId);
        }
 
        String reverserName = entity.getReverserName();
        if (reverserName != null) {
            stmt.bindString(57, reverserName);
        }
 
        String reverseDate = entity.getReverseDate();
        if (reverseDate != null) {
            stmt.bindString(58, reverseDate);
        }
 
        String reverseReason = entity.getReverseReason();
        if (reverseReason != null) {
            stmt.bindString(59, reverseReason);
        }
 
        String expCompId = entity.getExpCompId();
        if (expCompId != null) {
            stmt.bindString(60, expCompId);
        }
 
        String expCompName = entity.getExpCompName();
        if (expCompName != null) {
            stmt.bindString(61, expCompName);
        }
 
        String expOrderNo = entity.getExpOrderNo();
        if (expOrderNo != null) {
            stmt.bindString(62, expOrderNo);
        }
 
        String targetAddress = entity.getTargetAddress();
        if (targetAddress != null) {
            stmt.bindString(63, targetAddress);
        }
 
        String linkman = entity.getLinkman();
        if (linkman != null) {
            stmt.bindString(64, linkman);
        }
 
        String linkPhone = entity.getLinkPhone();
        if (linkPhone != null) {
            stmt.bindString(65, linkPhone);
        }
 
        String downBillId = entity.getDownBillId();
        if (downBillId != null) {
            stmt.bindString(66, downBillId);
        }
 
        String downBillCode = entity.getDownBillCode();
        if (downBillCode != null) {
            stmt.bindString(67, downBillCode);
        }
 
        Integer downBillState = entity.getDownBillState();
        if (downBillState != null) {
            stmt.bindLong(68, downBillState);
        }
 
        String downBillStateName = entity.getDownBillStateName();
        if (downBillStateName != null) {
            stmt.bindString(69, downBillStateName);
        }
 
        Integer downBillType = entity.getDownBillType();
        if (downBillType != null) {
            stmt.bindLong(70, downBillType);
        }
 
        String diffReason = entity.getDiffReason();
        if (diffReason != null) {
            stmt.bindString(71, diffReason);
        }
 
        String targetChannelId = entity.getTargetChannelId();
        if (targetChannelId != null) {
            stmt.bindString(72, targetChannelId);
        }
 
        String targetChannelName = entity.getTargetChannelName();
        if (targetChannelName != null) {
            stmt.bindString(73, targetChannelName);
        }
 
        // Final binding: targetChannelType, ordinal 73, at index 74. The 74 here equals the number
        // of columns in createTable, and that equality keeps every bind index aligned with its
        // column.
        Integer targetChannelType = entity.getTargetChannelType();
        if (targetChannelType != null) {
            stmt.bindLong(74, targetChannelType);
        }
    }

    /**
     * Reads the primary key from the row's first entity column. A NULL there returns null. The
     * offset lets callers read from a cursor whose entity columns start later; for example, offset
     * 5 reads BILL_ID from column 5.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new BillDb from the row starting at column offset and passes all 74 values
     * positionally. Java matches arguments to constructor parameters by position only, so this
     * order must stay identical to the BillDb constructor's parameter order.
     */
    @Override
    public BillDb readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getInt or getShort on a NULL column
        // would not produce a Java null. This keeps absent Integer and Boolean fields null rather
        // than turning them into a number or false.
        BillDb entity = new BillDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // billId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brandId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // billCode
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // billType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // billSource
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // armyType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // origStorageId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // origStorageCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // origStorageName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // targetStorageId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // targetStorageCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // targetStorageName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // skuNum
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // spuNum
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // billNum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // paperNum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // diffNum
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // billDate
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // billState
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // billRemark
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // createId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // createName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // createDate
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // operationId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // operationName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // operationDate
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // approveId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // approveName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // approveDate
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // approveRemark
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // isPacking
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // packingState
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // packingBillCode
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // isHandWork
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // refBillType
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // refBillId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // refBillCode
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // externalBillCode
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // lastModifyTime
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // billSourceName
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // armyTypeName
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // billStateName
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // packingStateName
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // completorId
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // completorName
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // completeDate
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // cancelId
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // cancelName
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // cancelDate
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // cancelReason
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // srcBillId
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // srcBillCode
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // submitterId
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // submitterName
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // submitDate
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // reverserId
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // reverserName
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // reverseDate
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // reverseReason
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // expCompId
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // expCompName
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // expOrderNo
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // targetAddress
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // linkman
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // linkPhone
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // downBillId
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // downBillCode
            cursor.isNull(offset + 67) ? null : cursor.getInt(offset + 67), // downBillState
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // downBillStateName
            cursor.isNull(offset + 69) ? null : cursor.getInt(offset + 69), // downBillType
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // diffReason
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // targetChannelId
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // targetChannelName
            cursor.isNull(offset + 73) ? null : cursor.getInt(offset + 73) // targetChannelType
        );
        return entity;
    }
     
    /**
     * Refills an existing BillDb in place from the row at offset, using setters instead of the
     * constructor. Every field is overwritten, including with null for NULL columns, so nothing
     * from the entity's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, BillDb entity, int offset) {
        // billId is overwritten as well. Refilling an entity from a row with a different BILL_ID
        // changes the key that getKey reports.
        entity.setBillId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBrandId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBillCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBillType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBillSource(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setArmyType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setOrigStorageId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrigStorageCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrigStorageName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTargetStorageId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTargetStorageCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTargetStorageName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSkuNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSpuNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBillNum(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPaperNum(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDiffNum(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBillDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBillState(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setBillRemark(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreateId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreateName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCreateDate(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOperationId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOperationName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOperationDate(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setApproveId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setApproveName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setApproveDate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setApproveRemark(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Booleans are decoded as getShort(...) != 0. Any nonzero stored value, such as 2 or -1,
        // reads as true; only 0 reads as false.
        entity.setIsPacking(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setPackingState(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setPackingBillCode(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIsHandWork(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setRefBillType(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setRefBillId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRefBillCode(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setExternalBillCode(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setLastModifyTime(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setBillSourceName(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setArmyTypeName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setBillStateName(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setPackingStateName(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCompletorId(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setCompletorName(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setCompleteDate(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setCancelId(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCancelName(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setCancelDate(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setCancelReason(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setSrcBillId(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setSrcBillCode(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setSubmitterId(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setSubmitterName(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setSubmitDate(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setReverserId(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setReverserName(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setReverseDate(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setReverseReason(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setExpCompId(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setExpCompName(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setExpOrderNo(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setTargetAddress(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setLinkman(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setLinkPhone(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setDownBillId(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setDownBillCode(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setDownBillState(cursor.isNull(offset + 67) ? null : cursor.getInt(offset + 67));
        entity.setDownBillStateName(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setDownBillType(cursor.isNull(offset + 69) ? null : cursor.getInt(offset + 69));
        entity.setDiffReason(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setTargetChannelId(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setTargetChannelName(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        // Last column, offset 73. These setters cover the same 74 offsets as the constructor call
        // in the other readEntity, so both paths produce equal field values for the same row.
        entity.setTargetChannelType(cursor.isNull(offset + 73) ? null : cursor.getInt(offset + 73));
     }
    
    /**
     * The key is the entity's own billId, and the rowId from the insert is ignored. For example,
     * inserting a bill with billId "B1" yields key "B1" whatever rowId SQLite assigned.
     */
    @Override
    protected final String updateKeyAfterInsert(BillDb entity, long rowId) {
        return entity.getBillId();
    }
    
    /**
     * Tolerates null: a null entity yields a null key instead of throwing.
     */
    @Override
    public String getKey(BillDb entity) {
        if(entity != null) {
            return entity.getBillId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
     * BillDb. It returns true as soon as billId is non-null.
     */
    @Override
    public boolean hasKey(BillDb entity) {
        return entity.getBillId() != null;
    }

    /**
     * Returning true tells AbstractDao that BillDb may be changed after creation. AbstractDao
     * checks this before applying updateKeyAfterInsert to a newly inserted entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
