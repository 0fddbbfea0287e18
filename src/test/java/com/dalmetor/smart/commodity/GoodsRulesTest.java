/*
 * Drives the goods screens under Robolectric against a backend started for each test, checking the
 * rules they enforce through toasts, the store's goods table and saved preferences. Each test
 * opens its screen through GoodsScreens.open, which goes via the smart-store menu. It then clicks
 * views and uses TestApp.waitUntil to wait for the asynchronous backend answer before asserting.
 * setUp and tearDown bracket every test, so each test starts from the data TestApp.startBackend
 * seeds. Form filling and list waiting come from GoodsJobsTest.
 */
package com.dalmetor.smart.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.smart.commodity.activity.AddGoodsActivity;
import com.dalmetor.smart.commodity.activity.CommodityMainActivity;
import com.dalmetor.smart.commodity.activity.StockQueryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the goods jobs rest on: what the new-goods form and the stand-in refuse, sizes taken
 * from one group, the list's in-stock filter and the stock query's codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoodsRulesTest {

    /**
     * The backend for the current test; its store() is read directly to check what the screens
     * wrote or refused.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Started before each test and stopped in tearDown, so goods or spec values added by one
        // test are not left for the next.
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newGoodsNeedACodeThatIsNotTaken() {
        AddGoodsActivity add = GoodsScreens.open("新建商品", AddGoodsActivity.class);
        // The goods count before any save, so the refused duplicate can be shown to add nothing.
        int before = backend.store().goods.size();
        // Waits until no dialog is showing, so the save click reaches the form and not a dialog
        // still open over it.
        TestApp.waitUntil(() -> !(GoodsScreens.latestDialog() != null && GoodsScreens.latestDialog().isShowing()));
        // An empty form is refused on the screen itself, so the toast is checked at once, without
        // waiting.
        add.findViewById(R.id.addGoods_save).performClick();
        assertEquals("请输入货号", ShadowToast.getTextOfLatestToast());

        // DM24S001 is a code the store already holds, so the refusal comes from the backend and
        // needs the wait below.
        GoodsJobsTest.fillNewGoods(add, "DM24S001");
        add.findViewById(R.id.addGoods_save).performClick();
        TestApp.waitUntil(() -> "货号DM24S001已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save must leave the goods table at its earlier size.
        assertEquals(before, backend.store().goods.size());
    }

    @Test
    public void theFormIsClearedOfTheExternalCodeAfterASave() {
        AddGoodsActivity add = GoodsScreens.open("新建商品", AddGoodsActivity.class);
        GoodsJobsTest.fillNewGoods(add, "DM25A101");
        EditText extCode = add.findViewById(R.id.addGoods_extMerchantCode);
        // An external code set just before a successful save; the form must empty this field once
        // the success toast appears.
        extCode.setText("EXT-101");
        add.findViewById(R.id.addGoods_save).performClick();
        TestApp.waitUntil(() -> "商品创建完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", extCode.getText().toString());
    }

    @Test
    public void sizesComeFromOneGroupAndSpecValuesAreUnique() {
        AddGoodsActivity add = GoodsScreens.open("新建商品", AddGoodsActivity.class);
        TestApp.waitUntil(() -> !(GoodsScreens.latestDialog() != null && GoodsScreens.latestDialog().isShowing()));
        // Choosing the 女装 category decides which spec rows the form lists; row 2 of that list is
        // the one that opens the spec picker.
        add.findViewById(R.id.addGoods_category).performClick();
        Dialog categories = GoodsScreens.latestDialog();
        GoodsScreens.clickItem((ListView) categories.findViewById(R.id.category_djListView), "女装");
        categories.findViewById(R.id.naviBar_confirm).performClick();
        ListView form = add.findViewById(R.id.addGoods_specListView);

        TestApp.clickRow(form, 2);
        Dialog picker = GoodsScreens.latestDialog();
        ListView groups = picker.findViewById(R.id.specSelect_ListView);
        // The picker loads its groups asynchronously; two are expected, index 0 holding S and
        // index 1 holding 36.
        TestApp.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        // Rows are built straight from the adapter, so checking a box runs the picker's own
        // listeners on these views.
        View letters = groups.getAdapter().getView(0, null, groups);
        View numbers = groups.getAdapter().getView(1, null, groups);
        ((CheckBox) GoodsScreens.find(letters, "S")).setChecked(true);
        CheckBox size36 = (CheckBox) GoodsScreens.find(numbers, "36");
        size36.setChecked(true);
        // Checking 36 after S crosses groups, so the picker shows the toast and unchecks 36 again.
        assertEquals("不可跨组选择", ShadowToast.getTextOfLatestToast());
        assertTrue(!size36.isChecked());

        // Value 40 with code 36 reuses a code already in the group, so uniqueness must keep 40
        // out.
        addSpecValue(numbers, "40", "36");
        // Nothing signals the refusal, so the test waits a fixed 500 ms, then checks that row 1,
        // rebuilt from the adapter, still lacks 40.
        long answered = System.currentTimeMillis() + 500;
        TestApp.waitUntil(() -> System.currentTimeMillis() > answered);
        assertNull(GoodsScreens.find(groups.getAdapter().getView(1, null, groups), "40"));
        // With its own code 40 the value is accepted and shows once the group row is rebuilt.
        addSpecValue(numbers, "40", "40");
        TestApp.waitUntil(() -> GoodsScreens.find(groups.getAdapter().getView(1, null, groups), "40") != null);
    }

    /** Adds a value to the group of the picker row through its add dialog. */
    private static void addSpecValue(View groupRow, String name, String code) {
        // groupRow must be a view the picker's adapter built, so that its add button opens the
        // dialog for that group.
        groupRow.findViewById(R.id.spec_value_add).performClick();
        Dialog addValue = GoodsScreens.latestDialog();
        ((EditText) addValue.findViewById(R.id.addSpecValue_name)).setText(name);
        ((EditText) addValue.findViewById(R.id.addSpecValue_code)).setText(code);
        addValue.findViewById(R.id.addSpecValue_confirm).performClick();
    }

    @Test
    public void inStockFilterLeavesOutGoodsWithoutStoreStock() {
        CommodityMainActivity list = GoodsScreens.open("商品列表", CommodityMainActivity.class);
        // Waits until the list shows the five seeded goods.
        RecyclerView rows = GoodsJobsTest.goodsRows(list, 5);
        Dialog filter = openFilter(list);
        // Toggling the zero-stock option and finishing applies it; 羊绒高领毛衣 has no store stock and
        // drops out, leaving 4 of the 5.
        filter.findViewById(R.id.ists_ll_check_zero_stock).performClick();
        filter.findViewById(R.id.txt_finish).performClick();
        TestApp.waitUntil(() -> GoodsScreens.count(rows) == 4);
        for (int i = 0; i < 4; i++) {
            assertNull(GoodsScreens.find(GoodsScreens.row(list, rows, i), "羊绒高领毛衣"));
        }
        // Finishing also saves the choice under is_filter_zero_stock.
        assertEquals(Boolean.TRUE, PreferenceUtils.get(TestApp.app(), "is_filter_zero_stock", false));
    }

    @Test
    public void resetShowsTheInStockOptionAsLastSaved() {
        CommodityMainActivity list = GoodsScreens.open("商品列表", CommodityMainActivity.class);
        GoodsJobsTest.goodsRows(list, 5);
        Dialog filter = openFilter(list);
        filter.findViewById(R.id.ists_ll_check_zero_stock).performClick();
        // The option was toggled but never applied with finish, so reset must show the saved,
        // unselected state rather than the toggled one.
        filter.findViewById(R.id.txt_reset).performClick();
        android.widget.ImageView icon = filter.findViewById(R.id.ists_iv_check_zero_stock);
        assertEquals(R.mipmap.unselect, org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Opens the goods list's filter dialog once its rows are shown. */
    private static Dialog openFilter(CommodityMainActivity list) {
        // A short idle lets the list settle before the filter button is tapped.
        TestApp.idleFor(300);
        // The tap sits inside the wait and repeats until a dialog is showing, since an early tap
        // may open nothing.
        TestApp.waitUntil(() -> {
            list.findViewById(R.id.sx_ll).performClick();
            return GoodsScreens.latestDialog() != null && GoodsScreens.latestDialog().isShowing();
        });
        Dialog filter = GoodsScreens.latestDialog();
        // Laying the dialog out creates its option rows so they can be clicked.
        GoodsScreens.layout(filter.getWindow().getDecorView());
        return filter;
    }

    @Test
    public void stockQueryAsksForACodeAndTellsAnUnknownOne() {
        // Set before the screen opens, so the query starts in the inventory mode this test covers.
        PreferenceUtils.put(TestApp.app(), "inventory_model", Boolean.TRUE);
        StockQueryActivity query = GoodsScreens.open("扫一扫", StockQueryActivity.class);
        // An empty code is refused on the screen, so the toast is read at once.
        query.findViewById(R.id.stockQuery_sure_btn).performClick();
        assertEquals("请输入商品编码", ShadowToast.getTextOfLatestToast());
        ((EditText) query.findViewById(R.id.stockQuery_edit)).setText("6900000009999");
        query.findViewById(R.id.stockQuery_sure_btn).performClick();
        TestApp.waitUntil(() -> "无法识别".equals(ShadowToast.getTextOfLatestToast()));
        // After an unknown code the screen empties the field.
        assertEquals("", ((EditText) query.findViewById(R.id.stockQuery_edit)).getText().toString());
    }
}
