/*
 * Robolectric tests for the goods screens: the goods list, detail, newest arrivals, new and edited
 * goods, stock query, star show and price activities. Each test runs against a fake backend that
 * is started before it and stopped after it. Most tests open a screen through GoodsScreens, poll
 * with waitUntil until rows loaded from the backend are shown, and act on a row, popup or dialog.
 * They then assert both on the shown texts and on the Store's records. goodsRows, fillNewGoods,
 * pickSpecValues, starPage and soldCount are static and not private, so they can be called from
 * outside this class. The 2000dp-tall screen lets longer lists lay out more rows at once.
 */
package com.dalmetor.smart.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.Store;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.view.IconLeftEditTextView;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.smart.commodity.activity.AddGoodsActivity;
import com.dalmetor.smart.commodity.activity.ClassficationActivity;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.dalmetor.smart.commodity.activity.CommodityMainActivity;
import com.dalmetor.smart.commodity.activity.MarketingDetailsActivity;
import com.dalmetor.smart.commodity.activity.NewestActivity;
import com.dalmetor.smart.commodity.activity.ShowDetailActivity;
import com.dalmetor.smart.commodity.activity.StarDesignerShowActivity;
import com.dalmetor.smart.commodity.activity.StockQueryActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * The goods part's jobs, each taken from the smart-store tab's menu as the user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoodsJobsTest {

    /**
     * A new backend for each test, so goods created, edited or shelved in one test are not seen by
     * another.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static RecyclerView goodsRows(CommodityMainActivity list, int expected) {
        // Returns the list's recycler only once its row count matches expected exactly, so a list
        // that has loaded more or fewer rows never reaches the caller's assertions.
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestApp.waitUntil(() -> GoodsScreens.count(rows) == expected);
        return rows;
    }

    /** Job 40: the brand's goods, searched by name, and a poster of goods on the mall. */
    @Test
    public void goodsListSearchesAndMakesAPoster() {
        // The poster is written to the public Pictures directory, so write permission is granted
        // first.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommodityMainActivity list = GoodsScreens.open("商品列表", CommodityMainActivity.class);
        // The seeded brand has five goods.
        RecyclerView rows = goodsRows(list, 5);

        IconLeftEditTextView search = list.findViewById(R.id.searchView);
        search.setText("连衣裙");
        // The search is sent by dispatching an ENTER key-up after setting the text.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestApp.waitUntil(() -> GoodsScreens.count(rows) == 1);
        View row = GoodsScreens.row(list, rows, 0);
        assertEquals("真丝印花连衣裙", TestApp.text(row, R.id.txt_goods_name));
        // Each row shows the store's own stock and what is available elsewhere.
        assertEquals("本店库存 12", TestApp.text(row, R.id.storageStock_tv));
        assertEquals("其他可用 3", TestApp.text(row, R.id.allianceStock_tv));

        // The row's share button opens a popup whose poster_ll entry makes the poster.
        row.findViewById(R.id.share_layout).performClick();
        PopupWindow popup = shadowOf(TestApp.app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.poster_ll).performClick();
        // The file name is the spu id 40001 followed by default_goods.png; the test waits until
        // the file exists and is not empty.
        File poster = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "40001default_goods.png");
        TestApp.waitUntil(poster::exists);
        assertTrue(poster.length() > 0);

        search.setText("不存在的商品");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A search with no match shows the noDate view and hides the recycler.
        TestApp.waitUntil(() -> list.findViewById(R.id.noDate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void aPosterAfterAFlashSalesPosterLinksToItsOwnGoodsPage() {
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommodityMainActivity list = GoodsScreens.open("商品列表", CommodityMainActivity.class);
        RecyclerView rows = goodsRows(list, 5);
        // Shelving the coat first through wechate_ll puts it on the mall, which the second poster
        // below needs.
        GoodsScreens.row(list, rows, position(list, rows, "羊毛双面大衣")).findViewById(R.id.share_layout).performClick();
        shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.wechate_ll).performClick();
        TestApp.waitUntil(() -> "上架成功!".equals(ShadowToast.getTextOfLatestToast()));

        // the trousers are in a flash sale, the coat in no activity; one poster dialog makes both
        GoodsScreens.row(list, rows, position(list, rows, "亚麻阔腿裤")).findViewById(R.id.share_layout).performClick();
        shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.poster_ll).performClick();
        TestApp.waitUntil(() -> posterLink("40005") != null);
        // The trousers, spu 40005, link to the flash-sale page with activity 62003.
        assertTrue(posterLink("40005").contains("seckill-activity") && posterLink("40005").contains("activityId=62003"));
        GoodsScreens.row(list, rows, position(list, rows, "羊毛双面大衣")).findViewById(R.id.share_layout).performClick();
        shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.poster_ll).performClick();
        TestApp.waitUntil(() -> posterLink("40002") != null);
        String link = posterLink("40002");
        // The coat's link is the plain goods page with no activityId, so the second poster does
        // not reuse the first one's activity link.
        assertTrue(link, link.contains("/page/goods-center/basic-detailofgoods.html") && !link.contains("activityId"));
    }

    /** The goods page link that the poster's QR code holds, as the dialog logs it, for the goods spuId. */
    private static String posterLink(String spuId) {
        // Scans every captured log line and returns the first http message whose brandSpuId equals
        // spuId exactly; the pattern needs ? or & before it and & or the end after it, so 40002
        // matches brandSpuId=40002&x but not brandSpuId=400021.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("http") && item.msg.matches(".*[?&]brandSpuId=" + spuId + "(&.*)?")) {
                return item.msg;
            }
        }
        // Returns null until the dialog has logged the link, so callers poll with waitUntil.
        return null;
    }

    /** Job 41: a goods' detail with its stock, member prices and alliance stock; shelves from the list. */
    @Test
    public void goodsDetailShowsStockMemberPricesAndShelves() {
        CommodityMainActivity list = GoodsScreens.open("商品列表", CommodityMainActivity.class);
        RecyclerView rows = goodsRows(list, 5);
        // Rows are found by title, since the test does not rely on the list's order.
        int coat = position(list, rows, "羊毛双面大衣");
        View row = GoodsScreens.row(list, rows, coat);
        row.findViewById(R.id.share_layout).performClick();
        PopupWindow popup = shadowOf(TestApp.app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.wechate_ll).performClick();
        TestApp.waitUntil(() -> "上架成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The shelved label shows at once; after refreshGoods(false) reloads the list it must
        // still show, so the state came back from the server.
        assertEquals(View.VISIBLE, GoodsScreens.row(list, rows, coat).findViewById(R.id.txt_goods_type).getVisibility());
        list.refreshGoods(false);
        TestApp.waitUntil(() -> GoodsScreens.row(list, rows, coat).findViewById(R.id.txt_goods_type).getVisibility() == View.VISIBLE);

        GoodsScreens.row(list, rows, position(list, rows, "真丝印花连衣裙")).performClick();
        CommodityDetailsActivity detail = TestApp.startNext(CommodityDetailsActivity.class);
        // The detail's texts are looked up through the window's decor view.
        TestApp.waitUntil(() -> "真丝印花连衣裙".equals(TestApp.text(detail.getWindow().getDecorView(), R.id.txt_goods_name)));
        assertEquals("本店库存 12", TestApp.text(detail.getWindow().getDecorView(), R.id.storageStock_tv));
        assertEquals("本店在途 2", TestApp.text(detail.getWindow().getDecorView(), R.id.storageTranStock_tv));
        assertEquals("其他可用 3", TestApp.text(detail.getWindow().getDecorView(), R.id.allianceStock_tv));
        // the gold grade's 0.9 of 899
        assertEquals("会员价：¥809.1起", TestApp.text(detail.getWindow().getDecorView(), R.id.acd_member_price));
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // The detail shows six tabs once everything has loaded.
        TestApp.waitUntil(() -> tabs.getTabCount() == 6);

        // Tab 4 holds the stock per colour; since the row order is not fixed, the red colour is
        // taken from row 0 or else row 1.
        tabs.getTabAt(4).select();
        RecyclerView colours = detail.findViewById(R.id.stockDetail_recyclerView);
        TestApp.waitUntil(() -> GoodsScreens.count(colours) == 2);
        View red = GoodsScreens.row(detail, colours, 0);
        if (GoodsScreens.find(red, "红色") == null) {
            red = GoodsScreens.row(detail, colours, 1);
        }
        RecyclerView sizes = red.findViewById(R.id.stockDetailItem_size_recyclerView);
        View sizeS = GoodsScreens.row(sizes, 0);
        // The same check on the size rows picks S from row 0 or 1.
        if (GoodsScreens.find(sizeS, "S") == null) {
            sizeS = GoodsScreens.row(sizes, 1);
        }
        View size = sizeS;
        // a size row opens the alliance stock once the store's tactics (alliance stock shown) came back
        TestApp.waitUntil(() -> {
            // The click is repeated on each poll, since a click made before the tactics arrive
            // opens no alliance dialog.
            size.performClick();
            return GoodsScreens.latestDialog() != null && GoodsScreens.latestDialog().findViewById(R.id.allianceStock_recyclerView) != null;
        });
        Dialog alliance = GoodsScreens.latestDialog();
        RecyclerView stores = alliance.findViewById(R.id.allianceStock_recyclerView);
        TestApp.waitUntil(() -> GoodsScreens.count(stores) == 1);
        // One other store is listed, with 2 of size S available.
        assertEquals("2", TestApp.text(GoodsScreens.row(stores, 0), R.id.item_availableStock));

        tabs.getTabAt(5).select();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // the first rank, silver: 0.95 of 899
        TestApp.waitUntil(() -> TestApp.withText(detail.getWindow().getDecorView(), "854.05") != null);
        // Selecting tab 5 also moves the pager to page 5.
        assertEquals(5, pager.getCurrentItem());
    }

    private static int position(CommodityMainActivity list, RecyclerView rows, String title) {
        // Returns the index of the first row whose name equals title; if none matches, the
        // AssertionError fails the test and names the missing title.
        for (int i = 0; i < GoodsScreens.count(rows); i++) {
            if (title.equals(TestApp.text(GoodsScreens.row(list, rows, i), R.id.txt_goods_name))) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Job 42: the newest arrivals of the store. */
    @Test
    public void newestArrivalsListTheGoodsLatestFirst() {
        NewestActivity newest = GoodsScreens.open("全新上线", NewestActivity.class);
        RecyclerView rows = newest.findViewById(R.id.recycler_view);
        // The store has three arrivals, latest first, so row 0 is the T-shirt and row 2 the coat.
        TestApp.waitUntil(() -> GoodsScreens.count(rows) == 3);
        assertNotNull(TestApp.withText(GoodsScreens.row(newest, rows, 0), "纯棉条纹T恤"));
        assertNotNull(TestApp.withText(GoodsScreens.row(newest, rows, 2), "羊毛双面大衣"));

        // a good on the mall is shared with a link to its page on the buyer site
        View silk = GoodsScreens.row(newest, rows, 1);
        assertEquals("其他可用库存 3", TestApp.text(silk, R.id.allianceStock_tv));
        // The share link is built from the buyer url stored in LocalStorage, so the test waits
        // until it is there.
        TestApp.waitUntil(() -> new LocalStorage(newest).getItem("wechatBuyerUrl") != null);
        silk.findViewById(R.id.share_layout).performClick();
        // fx_ll opens the share dialog, and its share_copy button puts the link on the clipboard.
        shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.fx_ll).performClick();
        GoodsScreens.latestDialog().findViewById(R.id.share_copy).performClick();
        String link = newest.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // The link starts from the backend's base url, followed by the buyer goods page path.
        assertTrue(link, link.startsWith(backend.baseUrl() + "wechat/buyer/page/goods-center/basic-detailofgoods.html?"));
        assertTrue(link, link.contains("brandSpuId=40001"));
    }

    @Test
    public void newestArrivalsWithNoneShowTheEmptyWord() {
        // With no arrivals at all, the screen must show its empty layout.
        backend.store().table("goodsArrivals").clear();
        NewestActivity newest = GoodsScreens.open("全新上线", NewestActivity.class);
        View empty = newest.findViewById(R.id.empty_layout);
        TestApp.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertNotNull(TestApp.withText(empty, "暂无商品"));
    }

    @Test
    public void anArrivalOneCalendarMonthBackShowsItsDaysNotToday() {
        Calendar monthBack = Calendar.getInstance();
        // Calendar clamps the day when it moves back a month, so 31 March becomes the last day of
        // February rather than an invalid date.
        monthBack.add(Calendar.MONTH, -1);
        for (Map<String, Object> arrival : backend.store().table("goodsArrivals")) {
            if ("40002".equals(arrival.get("spuId"))) {
                // Dates are written as yyyy-MM-dd in the default time zone.
                arrival.put("date", new SimpleDateFormat("yyyy-MM-dd").format(monthBack.getTime()));
            }
        }
        NewestActivity newest = GoodsScreens.open("全新上线", NewestActivity.class);
        RecyclerView rows = newest.findViewById(R.id.recycler_view);
        TestApp.waitUntil(() -> GoodsScreens.count(rows) == 3);
        // Row 2 is the coat, spu 40002; its label must count days, as "到店时间 N天前", rather than show
        // today.
        String arrived = TestApp.text(GoodsScreens.row(newest, rows, 2), R.id.arriveTime_tv);
        assertTrue(arrived, arrived.matches("到店时间 \\d+天前"));
    }

    /** Job 43: new goods with a brand, a category and two spec values; they then show in the list. */
    @Test
    public void newGoodsAreSavedWithTheirSkusAndListed() {
        AddGoodsActivity add = GoodsScreens.open("新建商品", AddGoodsActivity.class);
        fillNewGoods(add, "DM25A100");
        add.findViewById(R.id.addGoods_save).performClick();
        // The toast confirms that the save request finished.
        TestApp.waitUntil(() -> "商品创建完成".equals(ShadowToast.getTextOfLatestToast()));
        Store.Spu spu = null;
        // Searches all the store's goods by code and keeps the last match.
        for (Store.Spu s : backend.store().goods) {
            if ("DM25A100".equals(s.spuCode)) {
                spu = s;
            }
        }
        assertNotNull(spu);
        assertEquals("针织开衫", spu.spuName);
        // One colour times two sizes gives two SKUs, and the first of them is black.
        assertEquals(2, spu.skus.size());
        assertEquals("黑色", spu.skus.get(0).color);
        // The sale price is the 499 retail price, not the 599 suggested price.
        assertEquals(499.0, spu.salePrice, 0.001);

        CommodityMainActivity list = Robolectric.buildActivity(CommodityMainActivity.class).setup().get();
        IconLeftEditTextView search = list.findViewById(R.id.searchView);
        // The list built afresh now has six goods, including the new one.
        RecyclerView rows = goodsRows(list, 6);
        search.setText("DM25A100");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestApp.waitUntil(() -> GoodsScreens.count(rows) == 1);
        assertEquals("针织开衫", TestApp.text(GoodsScreens.row(list, rows, 0), R.id.txt_goods_name));

        // new goods of no series have no goods to recommend yet, and the tab says so
        GoodsScreens.row(list, rows, 0).performClick();
        CommodityDetailsActivity detail = TestApp.startNext(CommodityDetailsActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // Waits for at least five tabs before tab 2 is selected.
        TestApp.waitUntil(() -> tabs.getTabCount() >= 5);
        tabs.getTabAt(2).select();
        TestApp.waitUntil(() -> {
            // A layout pass is forced on each poll, so the tab's views exist before they are
            // searched for the empty text.
            GoodsScreens.layout(detail.getWindow().getDecorView());
            return TestApp.withText(detail.findViewById(R.id.tipLayout).getRootView(), "暂无数据") != null;
        });
    }

    /** Job 43: goods edited from the list's menu keep their SKUs and pictures and take the new name. */
    @Test
    public void goodsAreEditedFromTheList() {
        CommodityMainActivity list = GoodsScreens.open("商品列表", CommodityMainActivity.class);
        RecyclerView rows = goodsRows(list, 5);
        // The row's popup entry edit_ll opens the goods form in edit mode.
        GoodsScreens.row(list, rows, position(list, rows, "亚麻阔腿裤")).findViewById(R.id.share_layout).performClick();
        shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_ll).performClick();
        AddGoodsActivity edit = TestApp.startNext(AddGoodsActivity.class);
        ListView form = edit.findViewById(R.id.addGoods_specListView);
        EditText name = edit.findViewById(R.id.addGoods_name);
        // Waits until the form is filled from the server before anything is read or typed.
        TestApp.waitUntil(() -> "亚麻阔腿裤".equals(name.getText().toString()));
        // The merchant code field sits inside the spec list, so it is found through that ListView.
        assertEquals("DM25S005", ((EditText) form.findViewById(R.id.addGoods_merchantCode)).getText().toString());
        assertEquals("女装/裤装", TestApp.text(edit.getWindow().getDecorView(), R.id.addGoods_category));
        name.setText("亚麻九分阔腿裤");
        edit.findViewById(R.id.addGoods_save).performClick();
        TestApp.waitUntil(() -> "商品修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The form finishes itself after a successful edit.
        assertTrue(edit.isFinishing());
        Store.Spu spu = backend.store().spu("40005");
        assertEquals("亚麻九分阔腿裤", spu.spuName);
        // The SKU and picture counts stay at two, so the edit keeps them while only the name
        // changes.
        assertEquals(2, spu.skus.size());
        assertEquals(2, spu.pics.size());
    }

    /** Fills the new-goods form through its pickers: brand, category, colour black, sizes M and L. */
    static void fillNewGoods(AddGoodsActivity add, String code) {
        ListView form = add.findViewById(R.id.addGoods_specListView);
        // Waits until no dialog is showing, so the pickers opened below are the latest dialogs the
        // lookups find.
        TestApp.waitUntil(() -> !(GoodsScreens.latestDialog() != null && GoodsScreens.latestDialog().isShowing()));
        ((EditText) form.findViewById(R.id.addGoods_merchantCode)).setText(code);
        ((EditText) add.findViewById(R.id.addGoods_suggestPrice)).setText("599");
        ((EditText) add.findViewById(R.id.addGoods_retailPrice)).setText("499");
        ((EditText) add.findViewById(R.id.addGoods_name)).setText("针织开衫");

        add.findViewById(R.id.addGoods_childBrand).performClick();
        // The child brand picker is a dialog; clickItem taps the row with the given text.
        GoodsScreens.clickItem((ListView) GoodsScreens.latestDialog().findViewById(R.id.childBrand_listView), "达美");

        add.findViewById(R.id.addGoods_category).performClick();
        Dialog categories = GoodsScreens.latestDialog();
        // Categories are picked in two levels and then confirmed, which sets the field to "女装/毛衣".
        GoodsScreens.clickItem((ListView) categories.findViewById(R.id.category_djListView), "女装");
        GoodsScreens.clickItem((ListView) categories.findViewById(R.id.category_bigListView), "毛衣");
        categories.findViewById(R.id.naviBar_confirm).performClick();
        assertEquals("女装/毛衣", TestApp.text(add.getWindow().getDecorView(), R.id.addGoods_category));

        // Form row 1 holds the colour spec and row 2 the sizes.
        pickSpecValues(add, form, 1, "黑色");
        pickSpecValues(add, form, 2, "M", "L");
    }

    /** Opens the spec picker of the form's row and checks the values. */
    static Dialog pickSpecValues(AddGoodsActivity add, ListView form, int row, String... values) {
        // Clicking the form row opens the spec picker dialog.
        TestApp.clickRow(form, row);
        Dialog picker = GoodsScreens.latestDialog();
        ListView groups = picker.findViewById(R.id.specSelect_ListView);
        // Waits until the picker has loaded its value groups.
        TestApp.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        for (String value : values) {
            // For each value, builds the group rows one by one through getAdapter().getView(i,
            // null, groups), checks the first box that shows the value, and moves on to the next
            // value.
            for (int i = 0; i < groups.getAdapter().getCount(); i++) {
                View box = GoodsScreens.find(groups.getAdapter().getView(i, null, groups), value);
                if (box != null) {
                    ((CheckBox) box).setChecked(true);
                    break;
                }
            }
        }
        // The return button from the lib module's resources closes the picker, and the dialog is
        // handed back to the caller.
        picker.findViewById(com.dalmetor.lib.R.id.img_return).performClick();
        return picker;
    }

    /** Job 44: stock query by a SKU's barcode opens the goods on its stock tab. */
    @Test
    public void stockQueryByBarcodeOpensTheGoodsStock() {
        // Stock query mode is switched on in the preferences before the screen opens.
        PreferenceUtils.put(TestApp.app(), "inventory_model", Boolean.TRUE);
        StockQueryActivity query = GoodsScreens.open("扫一扫", StockQueryActivity.class);
        ((EditText) query.findViewById(R.id.stockQuery_edit)).setText("6900000000031");
        query.findViewById(R.id.stockQuery_sure_btn).performClick();
        CommodityDetailsActivity detail = TestApp.startNext(CommodityDetailsActivity.class);
        TestApp.waitUntil(() -> "纯棉条纹T恤".equals(TestApp.text(detail.getWindow().getDecorView(), R.id.txt_goods_name)));
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // The detail opens straight on tab 4, the stock tab.
        assertEquals(4, tabs.getSelectedTabPosition());
        assertEquals("本店库存 18", TestApp.text(detail.getWindow().getDecorView(), R.id.storageStock_tv));
    }

    /** Job 45: the star show lists the brand's stars; a star's page shows the star's works and goods. */
    @Test
    public void starShowListsStarsAndTheirGoods() {
        starPage();
    }

    /** 林青's page at the star show, once her works and goods (her dress, then the T-shirt) are listed. */
    public static ShowDetailActivity starPage() {
        // Logs in, then builds the category screen directly instead of going through the menu.
        TestApp.login();
        ClassficationActivity categories = Robolectric.buildActivity(ClassficationActivity.class).setup().get();
        categories.findViewById(R.id.star_show_layout).performClick();
        StarDesignerShowActivity stars = TestApp.startNext(StarDesignerShowActivity.class);
        RecyclerView list = stars.findViewById(R.id.star_designer_show_recycler);
        // The star show lists two stars, and the first one is opened.
        TestApp.waitUntil(() -> GoodsScreens.count(list) == 2);
        View first = GoodsScreens.row(stars, list, 0);
        assertNotNull(TestApp.withText(first, "林青"));
        first.performClick();
        ShowDetailActivity star = TestApp.startNext(ShowDetailActivity.class);
        // The job text marks the point where the star's page has loaded.
        TestApp.waitUntil(() -> "演员".equals(TestApp.text(star.getWindow().getDecorView(), R.id.txt_person_job)));
        RecyclerView works = star.findViewById(R.id.recyclerViewMainWork);
        RecyclerView goods = star.findViewById(R.id.recyclerViewSameWork);
        // Returns only when both the works list and the goods list have two rows.
        TestApp.waitUntil(() -> GoodsScreens.count(works) == 2 && GoodsScreens.count(goods) == 2);
        return star;
    }

    /** The sold count the goods row at position of the star's page shows. */
    public static String soldCount(ShowDetailActivity star, int position) {
        // Reads the sold count from the goods list's row at position on the star's page.
        return TestApp.text(GoodsScreens.row(star, star.findViewById(R.id.recyclerViewSameWork), position), R.id.txt_sale_number);
    }

    /** Job 46: a goods' price activity from its marketing tab, with each SKU's activity price. */
    @Test
    public void marketingTabOpensTheActivitySkuPrices() {
        CommodityMainActivity list = GoodsScreens.open("商品列表", CommodityMainActivity.class);
        RecyclerView rows = goodsRows(list, 5);
        GoodsScreens.row(list, rows, position(list, rows, "真丝印花连衣裙")).performClick();
        CommodityDetailsActivity detail = TestApp.startNext(CommodityDetailsActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        TestApp.waitUntil(() -> tabs.getTabCount() >= 5);
        // Tab 1 is the marketing tab, which lists the goods' price activities.
        tabs.getTabAt(1).select();
        RecyclerView activities = detail.findViewById(R.id.brand_recyle);
        TestApp.waitUntil(() -> TestApp.withText(detail.getWindow().getDecorView(), "连衣裙限时特价") != null);
        View row = TestApp.withText(detail.getWindow().getDecorView(), "连衣裙限时特价");
        // Climbs from the matched text view up to its row, the direct child of the activities
        // recycler, so that row's details button can be found.
        while (row.getParent() != activities) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.hdjg_details).performClick();
        MarketingDetailsActivity prices = TestApp.startNext(MarketingDetailsActivity.class);
        RecyclerView skus = prices.findViewById(R.id.rc_order);
        // The activity covers three SKUs, and the third one is priced 729.0.
        TestApp.waitUntil(() -> GoodsScreens.count(skus) == 3);
        assertEquals("729.0", TestApp.text(GoodsScreens.row(prices, skus, 2), R.id.sku_price_tv));
    }
}
