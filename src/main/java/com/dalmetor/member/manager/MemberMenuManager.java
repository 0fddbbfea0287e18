/*
 * Turns numeric menu ids into icons, badge counts and screen launches for a member menu, and loads
 * the menu definitions from the smart.json asset. Each launch first asks MenuUtils.hasChildMenu
 * whether the stored menuAtom contains the id. If it doesn't, it shows a centered toast and
 * returns; otherwise it points one shared Intent at the target class and starts it. setMenuAtom
 * has to run before dispatchMenuClick, because every permission check reads that field. The two
 * static helpers use their own fresh Intents and never touch the shared state.
 */
package com.dalmetor.member.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.EntMenuAtom;
import com.dalmetor.comm.thirdparty.zxing.CaptureActivity;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.member.activity.AddMemberCodeActivity;
import com.dalmetor.member.activity.MemberBingdingActivity;
import com.dalmetor.member.activity.MemberLabelActivity;
import com.dalmetor.member.activity.MemberPhotoActivity;
import com.dalmetor.member.activity.MemberToRecordActivity;
import com.dalmetor.member.activity.MemberToStoreActivity;
import com.dalmetor.member.activity.MessageCenterActivity;
import com.dalmetor.member.entity.SmartBean;
import com.dalmetor.smart.action.activity.ActionActivity;
import com.dalmetor.smart.commodity.activity.AddGoodsActivity;
import com.dalmetor.smart.commodity.activity.CommodityMainActivity;
import com.dalmetor.smart.commodity.activity.NewestActivity;
import com.dalmetor.smart.commodity.activity.StockQueryActivity;
import com.dalmetor.smart.countingOrder.activity.CountingOrderActivity;
import com.dalmetor.smart.couponVerification.activity.CouponVerificationActivity;
import com.dalmetor.smart.knowledge.activity.KnowledgeListActivity;
import com.dalmetor.smart.live.activity.LiveActivity;
import com.dalmetor.smart.mass.activity.MassListActivity;
import com.dalmetor.smart.order.activity.OrderCenterActivity;
import com.dalmetor.smart.sendCoupon.activity.SendCouponActivity;
import com.dalmetor.smart.shop.activity.ShopCartActivity;
import com.dalmetor.smart.stockBill.activity.AddCGStockInActivity;
import com.dalmetor.smart.stockBill.activity.AddPHStockOutActivity;
import com.dalmetor.smart.stockBill.activity.PackingBillListActivity;
import com.dalmetor.smart.stockBill.activity.PickingBillListActivity;
import com.dalmetor.smart.stockBill.activity.StockWarehouseListActivity;
import com.dalmetor.smart.stockBill.activity.offline.StockOfflineActivity;
import com.dalmetor.smart.stockBill.entity.WmsBillTypeStatDto;
import com.dalmetor.smart.upload.EmployeesUploadImgActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * Callers are expected to reach this through getInstance, so the permission tree and the Intent
 * are shared by all of them.
 */
public class MemberMenuManager {

    /**
     * Created on the first getInstance call and reused after that, so a menuAtom set once is seen
     * by every later caller.
     */
    public static MemberMenuManager instance;
    /**
     * Permission tree read by every guarded launch; it stays as it is until setMenuAtom replaces
     * it.
     */
    private EntMenuAtom menuAtom;

    /**
     * One Intent reused by every launch method; each launch calls setClass before startActivity,
     * so the target is always the one chosen by the current call.
     */
    private Intent intent = new Intent();

    /**
     * Casts the context to Activity so the result comes back to that activity's onActivityResult
     * with the given requestCode; passing a non-Activity context throws ClassCastException.
     */
    public static void openLabelForResult(String customId, Context context, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("customId", customId);
        intent.setClass(context, MemberLabelActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a new Intent carrying only customId, so nothing from the shared intent field leaks
     * into this launch.
     */
    public static void openMemberPhoto(String customId, Context context) {
        Intent intent = new Intent();
        intent.putExtra("customId", customId);
        intent.setClass(context, MemberPhotoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取单例的管理对象
     *
     * @return 单例的管理对象
     */
    public static MemberMenuManager getInstance() {
        // Lazy creation: the first call builds the object and every later call returns that same
        // one.
        if (instance == null) {
            instance = new MemberMenuManager();
        }
        return instance;
    }

    /**
     * Reads the whole asset as one string and hands it to JsonUtil for parsing into SmartBean
     * objects; if reading fails, the parser gets an empty or partial string.
     */
    public List<SmartBean> loadSmartBeans(Context context) {
        return JsonUtil.getInstance().parseList(readSmartJson(context), SmartBean.class);
    }

    /**
     * 设置图标
     */
    public void setMenuIcon(ImageView iconIv, int menuId) {
        // Covers ids 10301 to 10327; any other id leaves the ImageView unchanged, so a recycled
        // view keeps the icon it had before.
        switch (menuId) {
            case 10301:
                iconIv.setImageResource(R.mipmap.ic_ckc_icon03x);
                break;
            case 10302:
                iconIv.setImageResource(R.mipmap.ic_sd_icon03x);
                break;
            case 10303: // 导购码
                iconIv.setImageResource(R.mipmap.ic_dgm_icon03x);
                break;
            case 10304: // 群发助手
                iconIv.setImageResource(R.mipmap.ic_qfzs_icon03x);
                break;
            case 10305:
                iconIv.setImageResource(R.mipmap.ic_sxy_icon03x);
                break;
            case 10306:
                iconIv.setImageResource(R.mipmap.ic_hd_icon03x);
                break;
            case 10307: // 爱分销
                iconIv.setImageResource(R.mipmap.ic_afx_icon03x);
                break;
            case 10308:
                iconIv.setImageResource(R.mipmap.ic_xx_icon03x);
                break;
            case 10309:// 商品列表
                iconIv.setImageResource(R.mipmap.ic_splb_icon03x);
                break;
            case 10310:// 最新订单
                iconIv.setImageResource(R.mipmap.ic_zxdd_icon03x);
                break;
            case 10311:// 订单中心
                iconIv.setImageResource(R.mipmap.ic_ddan_icon03x);
                break;
            case 10312:// 会员下单
                iconIv.setImageResource(R.mipmap.ic_hydd_icon3x);
                break;
            case 10313:// 会员绑定
                iconIv.setImageResource(R.mipmap.ic_hyrlbd_icon3x);
                break;
            case 10314:
                iconIv.setImageResource(R.mipmap.ic_ygrlsc_icon3x);
                break;
            case 10315:// 会员跟进
                iconIv.setImageResource(R.mipmap.ic_hyhf_icon03x);
                break;
            case 10316:
                iconIv.setImageResource(R.mipmap.ic_td_icon3x);
                break;
            case 10317:
                iconIv.setImageResource(R.mipmap.ic_dgsq_icon03x);
                break;
            case 10318:// 盘点
                iconIv.setImageResource(R.mipmap.ic_pd);
                break;
            case 10319:
                iconIv.setImageResource(R.mipmap.xinjianshangpin);
                break;
            case 10320:
                iconIv.setImageResource(R.mipmap.ic_zb);
                break;
            case 10321:
                iconIv.setImageResource(R.mipmap.znls_icon21);
                break;
            case 10322:
                iconIv.setImageResource(R.mipmap.znls_icon22);
                break;
            case 10323:
                iconIv.setImageResource(R.mipmap.znls_icon23);
                break;
            case 10324:
                iconIv.setImageResource(R.mipmap.znls_icon24);
                break;
            case 10325: // 拣货
                iconIv.setImageResource(R.mipmap.ic_picking);
                break;
            case 10326:
                iconIv.setImageResource(R.mipmap.ic_packing);
                break;
            case 10327: //卡券核销
                iconIv.setImageResource(R.mipmap.ic_coupon);
                break;
        }
    }

    /**
     * 设置角标数值
     */
    public void updateBadge(TextView tvBadge, int menuId, Map<String, WmsBillTypeStatDto> countMap) {
        // Hiding first means a missing key, a zero count or an id without a badge all leave the
        // badge hidden, and a recycled view never shows an old count.
        tvBadge.setVisibility(View.GONE);
        // Only five menu ids carry badges, and each reads a fixed string key from countMap; for
        // example, menuId 10318 looks up key "50" and shows that entry's bill count.
        switch (menuId) {
            case 10321:
                if (countMap.containsKey("30")) {
                    setBadgeCount(tvBadge, countMap.get("30").getBillCount());
                }
                break;
            case 10322:
                if (countMap.containsKey("20")) {
                    setBadgeCount(tvBadge, countMap.get("20").getBillCount());
                }
                break;
            case 10318: // 盘点
                if (countMap.containsKey("50")) {
                    setBadgeCount(tvBadge, countMap.get("50").getBillCount());
                }
                break;
            case 10326:
                if (countMap.containsKey("25")) {
                    setBadgeCount(tvBadge, countMap.get("25").getBillCount());
                }
                break;
            case 10325:
                if (countMap.containsKey("23")) {
                    setBadgeCount(tvBadge, countMap.get("23").getBillCount());
                }
                break;
        }
    }

    /**
     * Guarded by id 10301. The default target is CaptureActivity with key=scanCode, and the target
     * switches to StockQueryActivity for one specific brand id or when the inventory_model
     * preference is true.
     */
    void openScanner(Context context) {
        if (!MenuUtils.hasChildMenu(menuAtom, 10301)) {
            ToastUtils2.showCenterToast(context, "\u6682\u65e0\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }

        String brandIdStr = new LocalStorage(context).getItem("brandId");
        // The preference value is cast to Boolean and defaults to false, so a device that never
        // stored it stays on the scanner.
        Boolean isInventoryModel = (Boolean) PreferenceUtils.get(context, "inventory_model", false);
        intent.setClass(context, CaptureActivity.class);
        intent.putExtra("key", "scanCode");

        // Trace: brandId "10824" with the preference false gives StockQueryActivity; another
        // brandId with the preference true also gives StockQueryActivity; any other case keeps
        // CaptureActivity. The key extra is set in every case.
        if ("10824".equals(brandIdStr) || (isInventoryModel != null && isInventoryModel)) {
            intent.setClass(context, StockQueryActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Guarded by id 10303; the page address is AppConfig.baseUrl with a fixed relative path
     * appended, passed as the url extra.
     */
    void openWechatQrCode(Context context) {
        if (!MenuUtils.hasChildMenu(menuAtom, 10303)) {
            ToastUtils2.showCenterToast(context, "\u6682\u65e0\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }
        intent.setClass(context, AddMemberCodeActivity.class);
        intent.putExtra("url", AppConfig.baseUrl + "personal-homepage/wechat-qr-code.html");
        context.startActivity(intent);
    }

    /**
     * Guarded by id 10302; it opens the same ShopCartActivity as openShopCartForTypeOne, and only
     * the FROMTYPE extra (0 here, 1 there) tells the two apart.
     */
    public void openShopCartForTypeZero(Context context) {
        if (!MenuUtils.hasChildMenu(menuAtom, 10302)) {
            ToastUtils2.showCenterToast(context, "\u6682\u65e0\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }
        intent.setClass(context, ShopCartActivity.class);
        intent.putExtra("FROMTYPE", 0);
        context.startActivity(intent);
    }

    /**
     * Central router for menu taps. Most ids go straight to startGuardedActivity with that same id
     * as the permission key. The rest go to helpers that add extras or choose a target at run
     * time. requestCode and callback are used only by 10307, and an unknown id does nothing.
     */
    public void dispatchMenuClick(final Context context, final int menuItemID, int requestCode, RequestCallback callback) {
        switch (menuItemID) {

            case 10301: // 扫一扫
                openScanner(context);
                break;

            case 10302:
                openShopCartForTypeZero(context);
                break;

            case 10303: // 导购码
                openWechatQrCode(context);
                break;

            case 10304: // 群发助手
                startGuardedActivity(context, menuItemID, MassListActivity.class);
                break;

            case 10305:
                startGuardedActivity(context, menuItemID, KnowledgeListActivity.class);
                break;

            case 10306:
                startGuardedActivity(context, menuItemID, ActionActivity.class);
                break;

            case 10307: // 爱分销
                openBrandStaffPage(context, new LocalStorage(context), callback, requestCode);
                break;

            case 10308: // 消息
                startGuardedActivity(context, menuItemID, MessageCenterActivity.class);
                break;

            case 10309: // 商品列表
                startGuardedActivity(context, menuItemID, CommodityMainActivity.class);
                break;

            case 10310: // 最新订单
                startGuardedActivity(context, menuItemID, NewestActivity.class);
                break;

            case 10311: // 订单中心
                startGuardedActivity(context, menuItemID, OrderCenterActivity.class);
                break;

            case 10312: // 会员下单
                startGuardedActivity(context, menuItemID, MemberToStoreActivity.class);
                break;

            case 10313: // 会员绑定
                startGuardedActivity(context, menuItemID, MemberBingdingActivity.class);
                break;

            case 10314:
                startGuardedActivity(context, menuItemID, EmployeesUploadImgActivity.class);
                break;

            case 10315: // 会员跟进
                startGuardedActivity(context, menuItemID, MemberToRecordActivity.class);
                break;

            case 10316:
                openShopCartForTypeOne(context);
                break;

            case 10317:
                startGuardedActivity(context, menuItemID, SendCouponActivity.class);
                break;

            case 10318://盘点
                startGuardedActivity(context, menuItemID, CountingOrderActivity.class);
                break;
            case 10319:
                startGuardedActivity(context, menuItemID, AddGoodsActivity.class);
                break;
            case 10320:
                startGuardedActivity(context, menuItemID, LiveActivity.class);
                break;
            case 10321:
                openStockBillFor30(context);
                break;
            case 10322:
                openStockBillFor20(context);
                break;
            case 10323:
                startGuardedActivity(context, menuItemID, AddPHStockOutActivity.class);
                break;
            case 10324:
                startGuardedActivity(context, menuItemID, AddCGStockInActivity.class);
                break;
            case 10325: // 拣货
                startGuardedActivity(context, menuItemID, PickingBillListActivity.class);
                break;
            case 10326:
                startGuardedActivity(context, menuItemID, PackingBillListActivity.class);
                break;
            case 10327: //卡券核销
                startGuardedActivity(context, menuItemID, CouponVerificationActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the asset line by line and joins the lines with no separator, which keeps JSON valid
     * because line breaks between tokens carry no meaning.
     */
    private String readSmartJson(Context context) {
        StringBuffer sb = new StringBuffer();
        AssetManager am = context.getAssets();
        // try-with-resources closes the reader, and with it the asset stream, whether or not
        // reading succeeds.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    am.open("smart.json")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Guarded by id 10316; it is the same as openShopCartForTypeZero except that it puts FROMTYPE
     * 1.
     */
    private void openShopCartForTypeOne(Context context) {
        if (!MenuUtils.hasChildMenu(menuAtom, 10316)) {
            ToastUtils2.showCenterToast(context, "\u6682\u65e0\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }
        intent.setClass(context, ShopCartActivity.class);
        intent.putExtra("FROMTYPE", 1);
        context.startActivity(intent);
    }

    /**
     * No screen is opened here. After the 10307 check it reads brandId, appkey (passed on as the
     * cookie) and staffId from LocalStorage and hands them, with requestCode and callback, to
     * ApiRequests.addDistributorByStaff, which reports back through the callback.
     */
    private void openBrandStaffPage(Context context, LocalStorage localStorage, RequestCallback callback, int requestCode) {
        if (!MenuUtils.hasChildMenu(menuAtom, 10307)) {
            ToastUtils2.showCenterToast(context, "\u6682\u65e0\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }
        String brandId = localStorage.getItem("brandId");
        String cookie = localStorage.getItem("appkey");
        String staffId = localStorage.getItem("staffId");
        ApiRequests.addDistributorByStaff(context, brandId, staffId, cookie, requestCode, callback);

    }

    /**
     * Generic guarded launch: the id used for the permission check is the same id that was
     * dispatched, and no extras are added here.
     */
    private void startGuardedActivity(
            Context context, int menuItemID, Class<?> activityContainerClass) {
        if (!MenuUtils.hasChildMenu(menuAtom, menuItemID)) {
            ToastUtils2.showCenterToast(context, "\u6682\u65e0\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }
        intent.setClass(context, activityContainerClass);
        context.startActivity(intent);
    }


    /**
     * Guarded by id 10321; it chooses between the offline and online stock screens and passes
     * billType 30.
     */
    private void openStockBillFor30(Context context) {
        if (!MenuUtils.hasChildMenu(menuAtom, 10321)) {
            ToastUtils2.showCenterToast(context, "\u6682\u65e0\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }
        // The offline target is set first and then overridden when the preference is false, so a
        // missing preference (default false) opens StockWarehouseListActivity.
        Boolean isOffLineModel = (Boolean) PreferenceUtils.getParam(context, "isOffLineModel", false);
        intent.setClass(context, StockOfflineActivity.class);
        if (!isOffLineModel) {
            intent.setClass(context, StockWarehouseListActivity.class);
        }
        intent.putExtra("billType",30);
        context.startActivity(intent);
    }

    /**
     * Same flow as openStockBillFor30, but guarded by id 10322 and passing billType 20.
     */
    private void openStockBillFor20(Context context) {
        if (!MenuUtils.hasChildMenu(menuAtom, 10322)) {
            ToastUtils2.showCenterToast(context, "\u6682\u65e0\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            return;
        }
        // As in openStockBillFor30, the preference read here is isOffLineModel with a default of
        // false, so the online list is the default.
        Boolean isOffLineModel = (Boolean) PreferenceUtils.getParam(context, "isOffLineModel", false);
        intent.setClass(context, StockOfflineActivity.class);
        if (!isOffLineModel) {
            intent.setClass(context, StockWarehouseListActivity.class);
        }
        intent.putExtra("billType",20);
        context.startActivity(intent);
    }

    /**
     * Only shows the badge for a positive count, and leaves it hidden as updateBadge set it for
     * zero or negative counts; text is capped, so 42 shows "42" and 150 shows "99+".
     */
    private void setBadgeCount(TextView tvBadge, int count) {
        if (count > 0) {
            String badgeCount = count > 99 ? "99+" : String.valueOf(count);
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(badgeCount);
        }
    }

    /**
     * Must be called before any guarded launch; every permission check reads the value stored
     * here.
     */
    public void setMenuAtom(EntMenuAtom menuAtom) {
        this.menuAtom = menuAtom;
    }
}
