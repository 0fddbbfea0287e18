/*
 * Drives the Data tab of the logged-in app under Robolectric against a backend that is started
 * before each test and stopped after it. It checks that each report's figures follow from the
 * seeded sales of today. Each test opens the tab through the login helper and waits for text that
 * loads asynchronously. It then reads views, dialogs, started activities and chart data. The
 * private helpers wait for text, tap until a screen starts, read a bar chart's data and find a
 * showing dialog by its text. The mass-message test adds a row to the backend's store before it
 * opens the tab, so the report's first load sees it.
 */
package com.dalmetor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.data.activity.ShoppingRankActivity;
import com.dalmetor.data.activity.TimeIntervalAnalysisActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 64: the Data tab's reports, each figure computed by the backend from its stored sales of
 * today (seed-start.json's sales and seed-othersb.json's goods lines): 王丽 sold 899, 398 and 1999,
 * 李强 199, in the flagship store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DataReportsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the backend started in setUp is always
        // stopped.
        backend.stop();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void waitForText(Activity activity, String text) {
        // Polls until a view under the activity's decor view shows this text, because report
        // figures appear only after their request returns.
        TestApp.waitFor(() -> TestApp.withText(root(activity), text) != null);
    }

    /** Taps until the tap opens a screen: the role's report functions come back on their own request. */
    private static void tapOnceAllowed(Activity activity, int id) {
        // Each poll clicks again. peekNextStartedActivity only looks at the queue of started
        // intents and does not remove from it, so the intent stays queued for the following
        // TestApp.next call.
        TestApp.waitFor(() -> {
            activity.findViewById(id).performClick();
            return org.robolectric.Shadows.shadowOf(TestApp.app()).peekNextStartedActivity() != null;
        });
    }

    private static MainActivity openDataTab() {
        MainActivity main = TestApp.login();
        MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        // Index 1 of the tab widget's view list is clicked as the Data tab.
        tabs.getmViewList().get(1).performClick();
        return main;
    }

    private static MainActivity openGoodsRank() {
        MainActivity main = openDataTab();
        // The goods-rank entry exists only once the Data tab's layout has loaded, so the test
        // waits for it before the click.
        TestApp.waitFor(() -> main.findViewById(R.id.sp_tv) != null);
        main.findViewById(R.id.sp_tv).performClick();
        // This goods title appears only after the rank has loaded, so callers can read the list
        // straight away.
        waitForText(main, "纯棉条纹T恤");
        return main;
    }

    @Test
    public void salesGuideRankAndHoursAreComputedFromTodaysSales() {
        MainActivity main = openDataTab();
        // 3296.00 is 899 + 398 + 1999. Against the target of 3000, the completion rate is 3296 /
        // 3000 = 1.09867, shown as 109.87%.
        TestApp.waitFor(() -> "3296.00".equals(TestApp.text(main, R.id.money_tv)));
        assertEquals("3000.00", TestApp.text(main, R.id.mb_tv));
        assertEquals("完成率：109.87%", TestApp.text(main, R.id.wcl_tv));
        // The store: four bills, five pieces, 3495 in all.
        TestApp.waitFor(() -> "4".equals(TestApp.text(main, R.id.mdxsds_tv)));
        assertEquals("5", TestApp.text(main, R.id.mdxsjs_tv));
        // The average bill is 3495 / 4 = 873.75.
        assertEquals("873.75", TestApp.text(main, R.id.mdkdj_tv));
        // the tag value of the store's pieces: 1299 + 2 x 259 + 2699 + 259
        assertEquals("4775.00", TestApp.text(main, R.id.mdxxdpj_tv));
        // the staff's bills against yesterday's two and the one of a year ago
        main.findViewById(R.id.gr_ll).performClick();
        // The personal block's click shows a dialog, and getLatestDialog returns the most recent
        // one, which is this trends dialog.
        View trends = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Three bills today against yesterday's two gives (3 - 2) / 2 = 50%. Against one bill a
        // year ago it gives (3 - 1) / 1 = 200%.
        assertEquals("50.00%", TestApp.text(trends, R.id.xsds_h));
        assertEquals("200.00%", TestApp.text(trends, R.id.xsds_t));

        tapOnceAllowed(main, R.id.shopping_rank);
        ShoppingRankActivity rank = TestApp.next(ShoppingRankActivity.class);
        waitForText(rank, "王丽");
        // The rank shows each guide's total: 3296.00 for the first guide and 199.00 for the second
        // guide's single sale.
        assertNotNull(TestApp.withText(root(rank), "3296.00"));
        assertNotNull(TestApp.withText(root(rank), "李强"));
        assertNotNull(TestApp.withText(root(rank), "199.00"));

        tapOnceAllowed(main, R.id.sdfx_ll);
        TimeIntervalAnalysisActivity hours = TestApp.next(TimeIntervalAnalysisActivity.class);
        waitForText(hours, "15:00-16:00");
        assertNotNull(TestApp.withText(root(hours), "1999.00"));
        // The 15:00-16:00 hour holds the 1999 sale, which is 1999 / 3296 = 0.6065 of the day,
        // shown as 60.65%.
        assertNotNull(TestApp.withText(root(hours), "60.65%"));
        // the chart's tallest bar, that hour, reads 60% on its axis
        android.view.ViewGroup charts = hours.findViewById(R.id.chart_ll);
        // The chart view can be attached before its data is set, so the wait needs both a single
        // child and a non-zero maximum. yMax returns 0 until data exists.
        TestApp.waitFor(() -> charts.getChildCount() == 1 && yMax((BarChart) charts.getChildAt(0)) > 0);
        YAxis axis = ((BarChart) charts.getChildAt(0)).getAxisLeft();
        assertEquals("60%", axis.getValueFormatter().getFormattedValue(yMax((BarChart) charts.getChildAt(0)), axis));
    }

    /** The highest value of the data the app set on the chart (0 while none). */
    private static float yMax(BarChart chart) {
        try {
            // mData is read by reflection on the Chart class that declares it. A null value means
            // no data yet and gives 0.
            java.lang.reflect.Field data = com.github.mikephil.charting.charts.Chart.class.getDeclaredField("mData");
            data.setAccessible(true);
            return data.get(chart) == null ? 0 : ((BarData) data.get(chart)).getYMax();
        } catch (ReflectiveOperationException e) {
            // The exception is wrapped unchecked because yMax declares no checked exceptions,
            // which lets the wait lambdas call it.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void goodsAreRankedBySalesWithTheStoresStock() {
        MainActivity main = openGoodsRank();
        // Today, by pieces sold: three T-shirts for 597 (the store holds 18), the coat 1999, the
        // dress 899.
        assertNotNull(TestApp.withText(root(main), "597.00"));
        // 18 is the store's stock of the top T-shirt, shown next to its sales.
        assertNotNull(TestApp.withText(root(main), "18"));
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.recyclerview);
        // Row 0 is the T-shirt with three pieces and row 1 is the coat with one piece. Ranking by
        // amount would put the coat's 1999 above the T-shirts' 597, so this order shows the
        // ranking is by pieces.
        assertEquals("纯棉条纹T恤", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.goods_title_tv)).getText().toString());
        assertEquals("羊毛双面大衣", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.goods_title_tv)).getText().toString());
    }

    /** The shown dialog holding this text. */
    private static View shownWith(String text) {
        // Goes through every dialog Robolectric recorded as shown and skips those dismissed since.
        // It returns the decor view of the first showing dialog that contains the text, or null
        // when none does.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && TestApp.withText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    @Test
    public void goodsAreFilteredByTheirWave() {
        MainActivity main = openGoodsRank();
        // the filter opens once its option lists have come
        TestApp.waitFor(() -> {
            // Clicks only while no matching dialog is showing, so repeated polls do not open more
            // filter dialogs.
            if (shownWith("第二波段") == null) {
                main.findViewById(R.id.sx_ll).performClick();
            }
            return shownWith("第二波段") != null;
        });
        View filter = shownWith("第二波段");
        // Choosing the second wave and finishing leaves only the coat in the list.
        TestApp.clickableWithText(filter, "第二波段").performClick();
        filter.findViewById(R.id.txt_finish).performClick();
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.recyclerview);
        TestApp.waitFor(() -> list.getChildCount() == 1);
        assertEquals("羊毛双面大衣", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.goods_title_tv)).getText().toString());
    }

    @Test
    public void theGoodsFilterKeepsNothingOfAClosedGoodsRank() {
        MainActivity main = openGoodsRank();
        TestApp.waitFor(() -> {
            if (shownWith("第二波段") == null) {
                main.findViewById(R.id.sx_ll).performClick();
            }
            return shownWith("第二波段") != null;
        });
        shownWith("第二波段").findViewById(R.id.txt_finish).performClick();
        // another report replaces the goods rank
        main.findViewById(R.id.hy_tv).performClick();
        // The filter button disappears once the member report has replaced the goods rank. Only
        // then is the dialog's static instance checked for null.
        TestApp.waitFor(() -> main.findViewById(R.id.sx_ll) == null);
        assertNull(com.dalmetor.goods.filter.GoodsFilterDialog.instance);
    }

    @Test
    public void memberSalesAndMassMessageConversions() {
        // A mass message sent two days ago to 张敏 and 陈静, who bought 1798 + 899 and 1999 since.
        java.util.Map<String, Object> sent = new java.util.LinkedHashMap<>();
        sent.put("msgId", "B1");
        sent.put("staffId", "50001");
        sent.put("customIds", "80001,80002");
        // The date is relative to today, with a fixed time, so the test does not depend on the day
        // it runs.
        sent.put("createDate", java.time.LocalDate.now().minusDays(2) + " 10:00:00");
        // Added before the tab opens, so the member report's first load sees the message.
        backend.store().table("batchMsgs").add(sent);

        MainActivity main = openDataTab();
        TestApp.waitFor(() -> main.findViewById(R.id.hy_tv) != null);
        main.findViewById(R.id.hy_tv).performClick();
        // Members' bills today: 王丽's 899 and 1999, the store's with 李强's 199; three buyers.
        TestApp.waitFor(() -> "2898.00".equals(TestApp.text(main, R.id.gr_hyxsje)));
        TestApp.waitFor(() -> "3097.00".equals(TestApp.text(main, R.id.md_hyxsje)));
        TestApp.waitFor(() -> "3".equals(TestApp.text(main, R.id.md_gmrs)));

        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the pager shows mass messages. 4696 = 1798 + 899 + 1999, the two recipients'
        // purchases since the send. Both recipients bought, so one send converts at 100%.
        TestApp.waitFor(() -> "¥ 4696".equals(TestApp.text(main, R.id.orderCent_tv)));
        assertEquals("1", TestApp.text(main, R.id.batchSendCount_tv));
        assertEquals("100.00%", TestApp.text(main, R.id.conversionRate_tv));
        // the chart runs from six days ago on the left to today on the right
        com.github.mikephil.charting.charts.LineChart chart = (com.github.mikephil.charting.charts.LineChart) ((android.view.ViewGroup) main.findViewById(R.id.chart_ll)).getChildAt(0);
        // X index 6 is the seventh and last point, today, formatted MM/dd.
        assertEquals(java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM/dd")),
                chart.getXAxis().getValueFormatter().getFormattedValue(6, chart.getXAxis()));
    }

    @Test
    public void aGuideWithoutTheDataMenuSeesNoFigures() {
        com.dalmetor.comm.activity.LoginActivity login = org.robolectric.Robolectric.buildActivity(com.dalmetor.comm.activity.LoginActivity.class).setup().get();
        // This account's role lacks the Data menu.
        TestApp.typeLogin(login, TestApp.COMPANY, "13800000002", "654321");
        MainActivity main = TestApp.next(MainActivity.class);
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(1).performClick();
        TestApp.waitFor(() -> main.findViewById(R.id.xs_tv) != null);
        View data = null;
        // The Data tab's view is taken from the attached DataHomeFragment. If none is attached,
        // data stays null and the assertion below throws.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.dalmetor.data.fragment.DataHomeFragment) {
                data = fragment.getView();
            }
        }
        assertEquals(View.VISIBLE, data.findViewById(R.id.noDataPermissionLayout).getVisibility());
    }
}
