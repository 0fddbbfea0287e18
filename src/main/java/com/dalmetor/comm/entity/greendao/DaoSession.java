package com.dalmetor.comm.entity.greendao;

import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.db.ScanHistory;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.member.entity.MemberTagDd;
import com.dalmetor.smart.stockBill.entity.db.BillDb;
import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;
import com.dalmetor.smart.stockBill.entity.db.BillScanDb;
import com.dalmetor.smart.stockBill.entity.db.GoodsDb;

import e.a.a.c_2;
import e.a.a.j.d_2;
import e.a.a.k.a_2;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a_2 cartItemDaoConfig;
    private final a_2 scanHistoryDaoConfig;
    private final a_2 memberDBDaoConfig;
    private final a_2 memberTagDdDaoConfig;
    private final a_2 billDbDaoConfig;
    private final a_2 billGoodsDbDaoConfig;
    private final a_2 billScanDbDaoConfig;
    private final a_2 goodsDbDaoConfig;

    private final CartItemDao cartItemDao;
    private final ScanHistoryDao scanHistoryDao;
    private final MemberDBDao memberDBDao;
    private final MemberTagDdDao memberTagDdDao;
    private final BillDbDao billDbDao;
    private final BillGoodsDbDao billGoodsDbDao;
    private final BillScanDbDao billScanDbDao;
    private final GoodsDbDao goodsDbDao;

    /**
     * daoConfigMap must contain every DAO class used below; a missing key gives null and a
     * NullPointerException on clone().
     */
    public DaoSession(e.a.a.i.a_2 db, d_2 type, Map<Class<? extends e.a.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // d(type) is applied to the object clone() returns, not to the map entry itself.
        cartItemDaoConfig = daoConfigMap.get(CartItemDao.class).clone();
        cartItemDaoConfig.d(type);

        scanHistoryDaoConfig = daoConfigMap.get(ScanHistoryDao.class).clone();
        scanHistoryDaoConfig.d(type);

        memberDBDaoConfig = daoConfigMap.get(MemberDBDao.class).clone();
        memberDBDaoConfig.d(type);

        memberTagDdDaoConfig = daoConfigMap.get(MemberTagDdDao.class).clone();
        memberTagDdDaoConfig.d(type);

        billDbDaoConfig = daoConfigMap.get(BillDbDao.class).clone();
        billDbDaoConfig.d(type);

        billGoodsDbDaoConfig = daoConfigMap.get(BillGoodsDbDao.class).clone();
        billGoodsDbDaoConfig.d(type);

        billScanDbDaoConfig = daoConfigMap.get(BillScanDbDao.class).clone();
        billScanDbDaoConfig.d(type);

        goodsDbDaoConfig = daoConfigMap.get(GoodsDbDao.class).clone();
        goodsDbDaoConfig.d(type);

        // DAOs are created only after every config has had d(type) applied, and each receives this
        // session.
        cartItemDao = new CartItemDao(cartItemDaoConfig, this);
        scanHistoryDao = new ScanHistoryDao(scanHistoryDaoConfig, this);
        memberDBDao = new MemberDBDao(memberDBDaoConfig, this);
        memberTagDdDao = new MemberTagDdDao(memberTagDdDaoConfig, this);
        billDbDao = new BillDbDao(billDbDaoConfig, this);
        billGoodsDbDao = new BillGoodsDbDao(billGoodsDbDaoConfig, this);
        billScanDbDao = new BillScanDbDao(billScanDbDaoConfig, this);
        goodsDbDao = new GoodsDbDao(goodsDbDaoConfig, this);

        // Keys are entity classes, not DAO classes; each entity class must be paired with its own
        // DAO.
        registerDao(CartItem.class, cartItemDao);
        registerDao(ScanHistory.class, scanHistoryDao);
        registerDao(MemberDB.class, memberDBDao);
        registerDao(MemberTagDd.class, memberTagDdDao);
        registerDao(BillDb.class, billDbDao);
        registerDao(BillGoodsDb.class, billGoodsDbDao);
        registerDao(BillScanDb.class, billScanDbDao);
        registerDao(GoodsDb.class, goodsDbDao);
    }
    
    public void clear() {
        // Calls a() on each of the eight configs this session holds; a config added above needs a
        // matching line here.
        cartItemDaoConfig.a();
        scanHistoryDaoConfig.a();
        memberDBDaoConfig.a();
        memberTagDdDaoConfig.a();
        billDbDaoConfig.a();
        billGoodsDbDaoConfig.a();
        billScanDbDaoConfig.a();
        goodsDbDaoConfig.a();
    }

    public CartItemDao getCartItemDao() {
        return cartItemDao;
    }

    public ScanHistoryDao getScanHistoryDao() {
        return scanHistoryDao;
    }

    public MemberDBDao getMemberDBDao() {
        return memberDBDao;
    }

    public MemberTagDdDao getMemberTagDdDao() {
        return memberTagDdDao;
    }

    public BillDbDao getBillDbDao() {
        return billDbDao;
    }

    public BillGoodsDbDao getBillGoodsDbDao() {
        return billGoodsDbDao;
    }

    public BillScanDbDao getBillScanDbDao() {
        return billScanDbDao;
    }

    public GoodsDbDao getGoodsDbDao() {
        return goodsDbDao;
    }

}
