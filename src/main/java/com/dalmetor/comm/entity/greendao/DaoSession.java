/*
 * Holds one DAO per entity type for a single session. Each DAO is backed by its own copy of the
 * master's config, so the identity scope, the cache of loaded entities keyed by id, belongs to
 * this session alone. The constructor clones and initialises the eight configs, builds the DAOs
 * with itself as their session, and registers each DAO under its entity class. clear empties all
 * eight caches, and the getters return the same DAO instances for the life of the session.
 */
package com.dalmetor.comm.entity.greendao;

import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.db.ScanHistory;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.member.entity.MemberTagDd;
import com.dalmetor.smart.stockBill.entity.db.BillDb;
import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;
import com.dalmetor.smart.stockBill.entity.db.BillScanDb;
import com.dalmetor.smart.stockBill.entity.db.GoodsDb;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session clones of the master's configs. They own the identity scopes that
     * clear() resets.
     */
    private final DaoConfig cartItemDaoConfig;
    private final DaoConfig scanHistoryDaoConfig;
    private final DaoConfig memberDBDaoConfig;
    private final DaoConfig memberTagDdDaoConfig;
    private final DaoConfig billDbDaoConfig;
    private final DaoConfig billGoodsDbDaoConfig;
    private final DaoConfig billScanDbDaoConfig;
    private final DaoConfig goodsDbDaoConfig;

    /**
     * Each DAO is created once in the constructor and returned by its getter, so every caller
     * shares the same DAO and its cache.
     */
    private final CartItemDao cartItemDao;
    private final ScanHistoryDao scanHistoryDao;
    private final MemberDBDao memberDBDao;
    private final MemberTagDdDao memberTagDdDao;
    private final BillDbDao billDbDao;
    private final BillGoodsDbDao billGoodsDbDao;
    private final BillScanDbDao billScanDbDao;
    private final GoodsDbDao goodsDbDao;

    /**
     * daoConfigMap must contain all eight DAO classes, as DaoMaster's constructor registers them.
     * For a missing class, get returns null and the clone call throws a NullPointerException. type
     * decides the caching: with IdentityScopeType.Session, loaded entities are reused by key, and
     * with None no cache is set up.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // initIdentityScope(type) is applied to the object clone() returns, not to the map entry itself.
        cartItemDaoConfig = daoConfigMap.get(CartItemDao.class).clone();
        cartItemDaoConfig.initIdentityScope(type);

        // The other seven configs repeat the same clone-then-initialise pair for their own DAO
        // class.
        scanHistoryDaoConfig = daoConfigMap.get(ScanHistoryDao.class).clone();
        scanHistoryDaoConfig.initIdentityScope(type);

        memberDBDaoConfig = daoConfigMap.get(MemberDBDao.class).clone();
        memberDBDaoConfig.initIdentityScope(type);

        memberTagDdDaoConfig = daoConfigMap.get(MemberTagDdDao.class).clone();
        memberTagDdDaoConfig.initIdentityScope(type);

        billDbDaoConfig = daoConfigMap.get(BillDbDao.class).clone();
        billDbDaoConfig.initIdentityScope(type);

        billGoodsDbDaoConfig = daoConfigMap.get(BillGoodsDbDao.class).clone();
        billGoodsDbDaoConfig.initIdentityScope(type);

        billScanDbDaoConfig = daoConfigMap.get(BillScanDbDao.class).clone();
        billScanDbDaoConfig.initIdentityScope(type);

        goodsDbDaoConfig = daoConfigMap.get(GoodsDbDao.class).clone();
        goodsDbDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has had initIdentityScope(type) applied, and each receives this
        // session.
        cartItemDao = new CartItemDao(cartItemDaoConfig, this);
        scanHistoryDao = new ScanHistoryDao(scanHistoryDaoConfig, this);
        memberDBDao = new MemberDBDao(memberDBDaoConfig, this);
        memberTagDdDao = new MemberTagDdDao(memberTagDdDaoConfig, this);
        billDbDao = new BillDbDao(billDbDaoConfig, this);
        billGoodsDbDao = new BillGoodsDbDao(billGoodsDbDaoConfig, this);
        billScanDbDao = new BillScanDbDao(billScanDbDaoConfig, this);
        goodsDbDao = new GoodsDbDao(goodsDbDaoConfig, this);

        // Maps each entity class to its DAO, so session methods that take an entity object or its
        // Class can find the matching DAO.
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
        // Calls clearIdentityScope() on each of the eight configs this session holds; a config added above needs a
        // matching line here.
        cartItemDaoConfig.clearIdentityScope();
        scanHistoryDaoConfig.clearIdentityScope();
        memberDBDaoConfig.clearIdentityScope();
        memberTagDdDaoConfig.clearIdentityScope();
        billDbDaoConfig.clearIdentityScope();
        billGoodsDbDaoConfig.clearIdentityScope();
        billScanDbDaoConfig.clearIdentityScope();
        goodsDbDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor; no new instance is made per call.
     */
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
