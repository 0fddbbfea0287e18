/*
 * Static helpers over the greenDAO session that keep the local copy of bills, their goods lines,
 * scan records and a goods cache. Each method fetches its DAO from Session.getInstance(context),
 * so callers pass only a context and this class holds no state of its own. Bills and their goods
 * lines are linked by billId: deleteBills removes both, while saveBills and saveBillItems insert
 * only rows whose key is not stored yet and saveGoods replaces existing rows. saveBillScan
 * rewrites one bill's totals, goods lines and scans together, and writes the previous rows back if
 * any step throws.
 */
package com.dalmetor.billing.js;

import android.content.Context;

import com.dalmetor.comm.entity.greendao.BillDbDao;
import com.dalmetor.comm.entity.greendao.BillGoodsDbDao;
import com.dalmetor.comm.entity.greendao.BillScanDbDao;
import com.dalmetor.comm.entity.greendao.GoodsDbDao;
import com.dalmetor.comm.entity.greendao.Session;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.GoodsSkuBaseDto;
import com.dalmetor.smart.stockBill.entity.db.BillDb;
import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;
import com.dalmetor.smart.stockBill.entity.db.BillScanDb;
import com.dalmetor.smart.stockBill.entity.db.GoodsDb;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据扫描相关本地数据库操作辅助类。
 *
 * <p>本类集中管理单据、单据明细、商品、扫描结果等本地数据库查询和批量写入逻辑。</p>
 */
public class BillDbHelper {

    /**
     * 删除全部本地单据。
     *
     * @param context 上下文，用于获取数据库 Session
     */
    public static void clearBillData(Context context) {
        // deleteAll clears the bill table only; goods lines and scan records stored under those
        // bill IDs stay in their own tables.
        Session.getInstance(context).getBillDbDao().deleteAll();
    }

    /**
     * 删除指定类型且状态为 5 的本地单据。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param type 单据类型
     */
    public static void clearBills(Context context, Integer type) {
        BillDbDao billDbDao = Session.getInstance(context)
                .getBillDbDao();
        QueryBuilder<BillDb> queryBuilder = billDbDao.queryBuilder();
        // Both conditions are joined with AND, so only bills of this type whose state equals 5
        // match; bills of the same type in any other state are kept.
        queryBuilder.where(BillDbDao.Properties.BillType.eq(type), BillDbDao.Properties.BillState.eq(5));
        // The matching rows are loaded first and then deleted in one transaction; an empty match
        // list deletes nothing.
        billDbDao.deleteInTx(queryBuilder.list());
    }

    /**
     * 删除全部本地商品缓存。
     *
     * @param context 上下文，用于获取数据库 Session
     */
    public static void clearGoodsData(Context context) {
        Session.getInstance(context).getGoodsDbDao().deleteAll();
    }

    /**
     * 删除指定单据。
     *
     * @param bill 待删除单据
     * @param context 上下文，用于获取数据库 Session
     */
    public static void deleteBill(BillDb bill, Context context) {
        // Only the bill row is removed, by its billId key; unlike deleteBills, its goods lines are
        // left in place.
        Session.getInstance(context).getBillDbDao().deleteByKey(bill.getBillId());
    }

    /**
     * 批量删除单据及其明细商品。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param bills 待删除单据列表
     */
    public static void deleteBills(Context context, List<BillDb> bills) {
        BillDbDao billDbDao = Session.getInstance(context).getBillDbDao();
        BillGoodsDbDao billGoodsDbDao = Session.getInstance(context)
                .getBillGoodsDbDao();
        for (BillDb bill : bills) {
            // For each bill the header row goes first, then every goods line carrying the same
            // billId; an empty bills list does nothing.
            billDbDao.deleteByKey(bill.getBillId());

            QueryBuilder<BillGoodsDb> queryBuilder = billGoodsDbDao.queryBuilder();
            queryBuilder.where(
                    BillGoodsDbDao.Properties.BillId.eq(bill.getBillId()));
            billGoodsDbDao.deleteInTx(queryBuilder.list());
        }
    }

    /**
     * 保存本地单据的修改。
     *
     * @param bill 已存在的本地单据
     * @param context 上下文，用于获取数据库 Session
     */
    public static void updateBill(BillDb bill, Context context) {
        // update writes by primary key, so the bill must already be stored; new bills go through
        // saveBills instead.
        Session.getInstance(context).getBillDbDao().update(bill);
    }

    /**
     * 根据单据 ID 加载本地单据。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param billId 单据 ID
     * @return 本地单据；不存在时返回 null
     */
    public static BillDb getBill(Context context, String billId) {
        // load looks the bill up by primary key and gives null when no row has this billId.
        return Session.getInstance(context).getBillDbDao().load(billId);
    }

    /**
     * 按单据类型查询本地单据。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param type 单据类型
     * @return 匹配的本地单据列表
     */
    public static List<BillDb> queryBills(Context context, Integer type) {
        QueryBuilder<BillDb> queryBuilder = Session.getInstance(context)
                .getBillDbDao().queryBuilder();
        // No paging or ordering is applied, so every bill of this type comes back in whatever
        // order the database returns.
        queryBuilder.where(BillDbDao.Properties.BillType.eq(type));
        return queryBuilder.list();
    }

    /**
     * 查询单据下按商品、颜色和尺码排序的明细商品。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param billId 单据 ID
     * @return 单据明细商品列表
     */
    public static List<BillGoodsDb> getBillGoods(Context context, String billId) {
        BillGoodsDbDao billGoodsDbDao = Session.getInstance(context).getBillGoodsDbDao();
        // Detaching all cached entities makes the query build fresh objects from the rows instead
        // of handing back instances kept in the DAO's identity scope, which could carry edits that
        // were never saved.
        billGoodsDbDao.detachAll();
        QueryBuilder<BillGoodsDb> queryBuilder = billGoodsDbDao.queryBuilder();
        queryBuilder.where(BillGoodsDbDao.Properties.BillId.eq(billId));
        // The three orderAsc calls stack: lines sort by SPU code, then by colour order within one
        // code, then by size order within one colour.
        queryBuilder.orderAsc(BillGoodsDbDao.Properties.SpuCode);
        queryBuilder.orderAsc(BillGoodsDbDao.Properties.ColorSortOrder);
        queryBuilder.orderAsc(BillGoodsDbDao.Properties.SizeSortOrder);
        return queryBuilder.list();
    }

    /**
     * 按类型和单据编号模糊查询本地单据分页数据。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param type 单据类型
     * @param billCode 单据编号关键字；为空时按空字符串模糊匹配
     * @param position 页码，从 1 开始
     * @param pageSize 每页数量
     * @return 当前页单据列表
     */
    public static List<BillDb> queryBills(Context context, Integer type,
                                           String billCode, int position, int pageSize) {
        BillDbDao billDbDao = Session.getInstance(context).getBillDbDao();
        // A null or empty keyword becomes "", so the LIKE pattern is "%%" and every bill of the
        // type whose code is not null matches.
        billCode = StringUtils.isEmpty(billCode) ? "" : billCode;
        QueryBuilder<BillDb> queryBuilder = billDbDao.queryBuilder();
        queryBuilder.where(BillDbDao.Properties.BillType.eq(type),
                BillDbDao.Properties.BillCode.like("%" + billCode + "%"));
        // The page number starts at 1: with pageSize 20, page 1 skips 0 rows and page 3 skips 40
        // rows before taking 20.
        queryBuilder.offset((position - 1) * pageSize);
        queryBuilder.limit(pageSize);
        // Newest bills come first by creation date; offset and limit are applied to the rows in
        // this order.
        queryBuilder.orderDesc(BillDbDao.Properties.CreateDate);
        return queryBuilder.list();
    }

    /**
     * 按类型和单据编号模糊统计本地单据数量。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param type 单据类型
     * @param billCode 单据编号关键字；为空时按空字符串模糊匹配
     * @return 匹配的单据数量
     */
    public static long countBills(Context context, Integer type,
                                  String billCode) {
        BillDbDao billDbDao = Session.getInstance(context).getBillDbDao();
        // This uses the same keyword handling as the paged queryBills, so the total matches the
        // pages.
        billCode = StringUtils.isEmpty(billCode) ? "" : billCode;
        QueryBuilder<BillDb> queryBuilder = billDbDao.queryBuilder();
        queryBuilder.where(BillDbDao.Properties.BillType.eq(type),
                BillDbDao.Properties.BillCode.like("%" + billCode + "%"));
        // count runs the same WHERE clause with no offset or limit, so it is the total across all
        // pages, e.g. 45 bills give pages of 20, 20 and 5.
        return queryBuilder.count();
    }

    /**
     * 查询单据下存在差异数量的明细商品，按商品、颜色和尺码排序。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param billId 单据 ID
     * @return 存在差异的单据明细商品列表
     */
    public static List<BillGoodsDb> getDiffBillGoods(Context context, String billId) {
        BillGoodsDbDao billGoodsDbDao = Session.getInstance(context).getBillGoodsDbDao();
        // As in getBillGoods, detaching first makes the rows come back as new objects rather than
        // cached ones.
        billGoodsDbDao.detachAll();
        QueryBuilder<BillGoodsDb> queryBuilder = billGoodsDbDao.queryBuilder();
        // Only lines with a zero difference are left out, so both shortages and surpluses are
        // kept; the ordering then matches getBillGoods so the two lists line up.
        queryBuilder.where(BillGoodsDbDao.Properties.BillId.eq(billId),
                BillGoodsDbDao.Properties.DiffNum.notEq(0));
        queryBuilder.orderAsc(BillGoodsDbDao.Properties.SpuCode);
        queryBuilder.orderAsc(BillGoodsDbDao.Properties.ColorSortOrder);
        queryBuilder.orderAsc(BillGoodsDbDao.Properties.SizeSortOrder);
        return queryBuilder.list();
    }

    /**
     * 统计本地商品缓存数量。
     *
     * @param context 上下文，用于获取数据库 Session
     * @return 本地商品缓存数量
     */
    public static long countGoods(Context context) {
        return Session.getInstance(context).getGoodsDbDao().count();
    }

    /**
     * 按标准码、国标码或商家码查询第一条命中的本地商品。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param code 扫描或输入的商品编码
     * @return 命中的本地商品；不存在时返回 null
     */
    public static GoodsDb findGoodsByCode(Context context, String code) {
        QueryBuilder<GoodsDb> queryBuilder = Session.getInstance(context)
                .getGoodsDbDao().queryBuilder();
        // The three code columns are joined with OR, so a scanned value matches whichever of the
        // standard, GB or merchant code holds it.
        queryBuilder.where(queryBuilder.or(GoodsDbDao.Properties.StandardCode.eq(code),
                GoodsDbDao.Properties.GbCode.eq(code), GoodsDbDao.Properties.MerchantCode.eq(code)));
        List<GoodsDb> list = queryBuilder.list();
        // When several goods share the code, the first row the query returns wins; no ordering is
        // set, so which one it is has no fixed rule.
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据商品编码加载本地商品。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param code 商品编码
     * @return 本地商品；不存在时返回 null
     */
    public static GoodsDb findGoodsBySkuId(Context context, String code) {
        // load goes by the goods table's primary key with this value and gives null when no row
        // has it.
        return Session.getInstance(context).getGoodsDbDao().load(code);
    }

    /**
     * 按单据 ID 查询扫描记录。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param billId 单据 ID
     * @return 单据扫描记录列表
     */
    public static List<BillScanDb> queryBillScans(Context context, String billId) {
        QueryBuilder<BillScanDb> queryBuilder = Session
                .getInstance(context).getBillScanDbDao().queryBuilder();
        queryBuilder.where(BillScanDbDao.Properties.BillId
                .eq(billId));
        // Every scan record stored under this billId is returned, with no ordering applied.
        return queryBuilder.list();
    }

    /**
     * 仅保存本地不存在的单据明细商品。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param billItems 待保存的单据明细商品列表
     */
    public static void saveBillItems(Context context, List<BillGoodsDb> billItems) {
        BillGoodsDbDao billGoodsDbDao = Session
                .getInstance(context).getBillGoodsDbDao();
        for (BillGoodsDb bg : billItems) {
            // Each line is looked up by billItemId before insert, so a stored line keeps its
            // current values; a repeated billItemId later in the same list is skipped too, because
            // the first copy was just inserted.
            if (billGoodsDbDao.load(bg.getBillItemId()) == null) {
                billGoodsDbDao.insert(bg);
            }
        }
    }

    /**
     * 仅保存本地不存在的单据。
     *
     * @param bills 单据列表
     * @param context 上下文，用于获取数据库 Session
     */
    public static void saveBills(List<BillDb> bills,
                                         Context context) {
        BillDbDao billDbDao = Session.getInstance(context).getBillDbDao();
        for (BillDb bill : bills) {
            // Same rule as saveBillItems: a bill already stored by billId is left untouched,
            // including its local totals, and only unknown bills are inserted.
            if (billDbDao.load(bill.getBillId()) == null) {
                billDbDao.insert(bill);
            }
        }
    }

    /**
     * 批量保存商品基础信息，已存在的商品会被替换。
     *
     * @param goods 后台商品基础信息列表
     * @param context 上下文，用于获取数据库 Session
     */
    public static void saveGoods(List<GoodsSkuBaseDto> goods,
                                 Context context) {
        GoodsDbDao goodsDbDao = Session.getInstance(context).getGoodsDbDao();
        // All DTOs are converted first, then insertOrReplaceInTx writes them in one transaction,
        // replacing any row that has the same key.
        List<GoodsDb> list = toGoodsDbList(goods);
        goodsDbDao.insertOrReplaceInTx(list);
    }

    /**
     * 更新本地单据汇总数，并替换该单据下的商品明细和扫描记录。
     * 出现异常时恢复原汇总数并重新写入原有明细和扫描记录。
     *
     * @param context 上下文，用于获取数据库 Session
     * @param billId 单据 ID
     * @param billGoodsDbs 新的单据明细商品列表
     * @param billScanDbs 新的扫描记录列表
     * @param paperNum 单据计划商品数量
     * @param diffNum 扫描差异数量
     */
    public static void saveBillScan(Context context, String billId,
                                           List<BillGoodsDb> billGoodsDbs, List<BillScanDb> billScanDbs,
                                           int paperNum, int diffNum) {
        BillDbDao billDbDao = Session.getInstance(context).getBillDbDao();

        // The bill must already be stored, since its current totals are read from it right away.
        BillDb billDb = billDbDao.load(billId);


        // The old totals are kept as the stored strings so the catch block can put them back
        // exactly as they were.
        String paperNumBack=billDb.getPaperNum();
        String diffNumBack=billDb.getDiffNum();

        BillGoodsDbDao billGoodsDbDao = Session.getInstance(context).getBillGoodsDbDao();
        QueryBuilder<BillGoodsDb> goodsQb = billGoodsDbDao.queryBuilder();
        goodsQb.where(BillGoodsDbDao.Properties.BillId.eq(billId));

        // The old lines and scans are loaded before anything changes; this list is both what gets
        // deleted and the copy used to restore.
        List<BillGoodsDb> oldGoodsList = goodsQb.list();

        BillScanDbDao billScanDbDao = Session.getInstance(context).getBillScanDbDao();
        QueryBuilder<BillScanDb> scanQb = billScanDbDao.queryBuilder();
        scanQb.where(BillScanDbDao.Properties.BillId.eq(billId));

        List<BillScanDb> oldScanList = scanQb.list();



         try {
            // Totals are stored as text, so the ints are turned into strings, e.g. paperNum 12
            // becomes "12".
            billDb.setPaperNum(paperNum + "");
            billDb.setDiffNum(diffNum + "");
            billDbDao.update(billDb);

             // Old rows are deleted before the new ones are inserted, so a new row that reuses an
             // old key does not collide with it.
             billGoodsDbDao.deleteInTx(oldGoodsList);
            billGoodsDbDao.insertInTx(billGoodsDbs);

            billScanDbDao.deleteInTx(oldScanList);
            billScanDbDao.insertInTx(billScanDbs);


        } catch (Exception ex) {
            // The old totals and rows are written back.
            billDb.setPaperNum(paperNumBack);
            billDb.setDiffNum(diffNumBack);
            billDbDao.update(billDb);
            // The queries are run again here so whatever rows now exist under the bill, old ones
            // or partly inserted new ones, are deleted before the saved copies are written back
            // with insertOrReplaceInTx.
            billGoodsDbDao.deleteInTx(goodsQb.list());
            billGoodsDbDao.insertOrReplaceInTx(oldGoodsList);
            billScanDbDao.deleteInTx(scanQb.list());
            billScanDbDao.insertOrReplaceInTx(oldScanList);
        }
    }

    /**
     * 将后台商品基础信息转换为本地商品缓存对象。
     *
     * @param good 后台商品基础信息
     * @return 本地商品缓存对象
     */
    private static GoodsDb toGoodsDb(GoodsSkuBaseDto good) {
        // Fields are copied one to one; none is checked or given a default.
        GoodsDb db = new GoodsDb();
        db.setBrandSkuId(good.getBrandSkuId());
        db.setBrandId(good.getBrandId());
        db.setBrandSpuId(good.getBrandSpuId());
        db.setBrandSkcId(good.getBrandSkcId());
        db.setChildBrandId(good.getChildBrandId());
        db.setChildBrandName(good.getChildBrandName());
        db.setTitle(good.getTitle());
        db.setSpuMerchantCode(good.getSpuMerchantCode());
        db.setMerchantCode(good.getMerchantCode());
        db.setStandardCode(good.getStandardCode());
        db.setGbCode(good.getGbCode());
        db.setMainPicUrl(good.getMainPicUrl());
        db.setStatus(good.getStatus());
        db.setColorName(good.getColorName());
        db.setSizeName(good.getSizeName());
        db.setColorSortOrder(good.getColorSortOrder());
        db.setSizeSortOrder(good.getSizeSortOrder());
        return db;
    }

    /**
     * 将后台商品基础信息列表转换为本地商品缓存对象列表。
     *
     * @param dtos 后台商品基础信息列表
     * @return 本地商品缓存对象列表
     */
    private static List<GoodsDb> toGoodsDbList(List<GoodsSkuBaseDto> dtos) {
        // The output keeps the input order with one GoodsDb per DTO; an empty input gives an empty
        // list.
        List<GoodsDb> list = new ArrayList<>();
        for (GoodsSkuBaseDto dto : dtos) {
            list.add(toGoodsDb(dto));
        }
        return list;
    }
}
