/*
 * Exercises the main screen's Home and Smart-store tabs after a login against a freshly started
 * local backend. The Home tests wait for the sales figures, arrival lists and face cards that each
 * arrive from their own request. They also check that showing the tab again, or pulling to
 * refresh, restores today's figures. The Smart-store tests open tab index 2 through smartGroups,
 * scroll its group list and look up menu entries by text. Data is seeded or inspected through the
 * backend's tables, for example an added stock bill or the saved menu template.
 */
package com.dalmetor.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.smart.commodity.activity.CommodityMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs 5 and 6: the Home dashboard computed from the stand-in's sales, arrivals and faces, and
 * the Smart-store menu (asset smart.json saved as the account's template, filtered by the role
 * menus, opening its screens).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * A new backend is started for each test, so a bill or binding added in one test never reaches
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

    /** The Smart-store tab's list of menu groups, scrolled to the group at position. */
    private static RecyclerView smartGroups(MainActivity main, int position) {
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(2).performClick();
        // The Smart-store tab's view is built when the tab is first shown, so its RecyclerView may
        // not exist right after the click.
        TestApp.waitUntil(() -> main.findViewById(R.id.mRecyclerView) != null);
        RecyclerView groups = main.findViewById(R.id.mRecyclerView);
        // Waits until the adapter holds more items than position, so scrolling to position lands
        // on an existing group.
        TestApp.waitUntil(() -> groups.getAdapter().getItemCount() > position);
        groups.scrollToPosition(position);
        // Lets layout bind the rows that scrolled in, so callers can find their views by text.
        TestApp.idleFor(100);
        return groups;
    }

    @Test
    public void homeShowsSalesFiguresSmartMenuArrivalsAndFacesToBind() {
        MainActivity main = TestApp.login();
        // today: 899 + 398 + 1999 of the staff; yesterday 1997; a year ago 2000; target 3000 a day
        TestApp.waitUntil(() -> "3296.00".equals(TestApp.text(main, R.id.mHome_tv_money)));
        // The month-on-month figure fits (3296 − 1997) / 1997 = 1299 / 1997 ≈ 65.05%. The
        // year-on-year figure below fits (3296 − 2000) / 2000 = 64.80%.
        TestApp.waitUntil(() -> "65.05%".equals(TestApp.text(main, R.id.mHome_tv_hb)));
        assertEquals("64.80%", TestApp.text(main, R.id.mHome_tv_tb));
        assertEquals("3000.00", TestApp.text(main, R.id.mHome_target));
        // The person counts load apart from the sales figures, so each one is awaited on its own.
        TestApp.waitUntil(() -> "2".equals(TestApp.text(main, R.id.mHome_tv_person)));
        TestApp.waitUntil(() -> "3".equals(TestApp.text(main, R.id.mHome_tv_allperson)));

        RecyclerView smart = main.findViewById(R.id.recyclerView_smart);
        // The Home's Smart-store shortcut list fills from its own request and must reach four
        // entries.
        TestApp.waitUntil(() -> smart.getAdapter() != null && smart.getAdapter().getItemCount() == 4);
        TestApp.waitUntil(() -> main.findViewById(R.id.layout_face_enter).getVisibility() == View.VISIBLE);
        // Two arrivals are listed once the arrivals card is visible.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView_face_enter)).getAdapter().getItemCount());
        TestApp.waitUntil(() -> main.findViewById(R.id.layout_face_bind).getVisibility() == View.VISIBLE);
        assertEquals("会员名：张敏", TestApp.text(main, R.id.mFace_member_name));
        // The face-binding card shows the member's purchase of one item at 899.00.
        assertEquals("共1件: 899.00元", TestApp.text(main, R.id.mFace_all_money));

        // Selecting yesterday queries again and replaces the sum with yesterday's 1997.00.
        main.findViewById(R.id.mHome_tv_ystoday).performClick();
        TestApp.waitUntil(() -> "1997.00".equals(TestApp.text(main, R.id.mHome_tv_money)));
    }

    @Test
    public void homeShownAgainRefreshesTheTodayFiguresItHighlights() {
        MainActivity main = TestApp.login();
        TestApp.waitUntil(() -> "3296.00".equals(TestApp.text(main, R.id.mHome_tv_money)));
        // Leaves Home on yesterday's figures, so the return to the tab below must switch it back
        // to today.
        main.findViewById(R.id.mHome_tv_ystoday).performClick();
        TestApp.waitUntil(() -> "1997.00".equals(TestApp.text(main, R.id.mHome_tv_money)));
        List<View> tabs = ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList();
        tabs.get(1).performClick();
        tabs.get(0).performClick();
        TestApp.waitUntil(() -> "3296.00".equals(TestApp.text(main, R.id.mHome_tv_money)));
        // a pull to refresh asks again for today, the tab shown as selected
        ((TextView) main.findViewById(R.id.mHome_tv_money)).setText("");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // The label was blanked first, so any text seen here came from the refresh; it must be
        // today's sum again.
        TestApp.waitFor(() -> !"".equals(TestApp.text(main, R.id.mHome_tv_money)));
        assertEquals("3296.00", TestApp.text(main, R.id.mHome_tv_money));
    }

    @Test
    public void aFaceBoundOnTheHomeCardIsNoLongerOfferedForAnotherMember() {
        MainActivity main = TestApp.login();
        TestApp.waitUntil(() -> "会员名：张敏".equals(TestApp.text(main, R.id.mFace_member_name)));
        // Opens the dialog that lists faces to bind to the member on the card.
        main.findViewById(R.id.mHome_face_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView faces = dialog.findViewById(R.id.mRecyclerView);
        // Gives the dialog's list time to lay out, so that its first child exists.
        TestApp.idleFor(50);
        // Picks the first face in the list and confirms it.
        faces.getChildAt(0).findViewById(R.id.item_member_header).performClick();
        dialog.findViewById(R.id.mFace_tv_sure).performClick();
        // Once the face is bound, the card moves on to the next member waiting for one.
        TestApp.waitUntil(() -> "会员名：陈静".equals(TestApp.text(main, R.id.mFace_member_name)));
        // the home shown again offers 陈静 the two faces still unbound, not the one now 张敏's
        MainActivity again = TestApp.login();
        TestApp.waitUntil(() -> "会员名：陈静".equals(TestApp.text(again, R.id.mFace_member_name)));
        // The candidate grid now holds two faces, because the face just bound is no longer
        // offered.
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.gridLayout)).getChildCount());
    }

    @Test
    public void homeArrivalsShowTheMembersGradeAndTheStayOfThoseWhoLeft() {
        MainActivity main = TestApp.login();
        RecyclerView arrivals = main.findViewById(R.id.recyclerView_face_enter);
        // Waits on laid-out child views, not just the adapter, because the rows' text is read from
        // those children.
        TestApp.waitUntil(() -> arrivals.getAdapter() != null && arrivals.getChildCount() == 2);
        // latest first: 陈静 (银卡) came at 14:40 and is still in; 张敏 (金卡) stayed from 09:50 to 10:30
        assertEquals("银卡会员", TestApp.text(arrivals.getChildAt(0), R.id.mItem_face_enter_state));
        // A visitor who has not left has no stay yet, shown as --; 09:50 to 10:30 gives 40
        // minutes.
        assertEquals("停留时长(分)：--", TestApp.text(arrivals.getChildAt(0), R.id.mItem_face_enter_stoptime));
        assertEquals("金卡会员", TestApp.text(arrivals.getChildAt(1), R.id.mItem_face_enter_state));
        assertEquals("停留时长(分)：40", TestApp.text(arrivals.getChildAt(1), R.id.mItem_face_enter_stoptime));
    }

    @Test
    public void smartStoreTabSavesTheAssetMenuShowsBadgesAndOpensItsScreens() {
        // An audited stock-in bill of type 30 for store 20001, added before login so that the
        // badge counts it.
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("storageId", "20001");
        bill.put("billType", 30);
        bill.put("status", "audit");
        // the stock part's bills are counted with this one
        backend.store().table("wmsBills").add(bill);
        MainActivity main = TestApp.login();
        RecyclerView groups = smartGroups(main, 4);
        // The asset menu yields seven groups for the store manager's role.
        assertEquals(7, groups.getAdapter().getItemCount());
        TestApp.waitUntil(() -> TestApp.withText(main.getWindow().getDecorView(), "库存管理") != null);
        // The menu is saved on the server as a single template for the account.
        assertEquals(1, backend.store().table("templates").size());
        // Counts the same bills the badge should count: this store, type 30, and a status found
        // within "audit|open". The expected number includes the bill added above plus any that
        // were seeded.
        long open = backend.store().table("wmsBills").stream().filter(row -> "20001".equals(row.get("storageId"))
                && "30".equals(String.valueOf(row.get("billType"))) && "audit|open".contains(String.valueOf(row.get("status")))).count();
        TestApp.waitUntil(() -> String.valueOf(open).equals(TestApp.text(TestApp.clickableWithText(main.getWindow().getDecorView(), "入库单"),
                R.id.tv3_smart_badge)));

        // Scrolls to the group whose row holds the goods-list entry, so that its view is bound
        // before it is looked up.
        groups.scrollToPosition(3);
        TestApp.idleFor(100);
        TestApp.clickableWithText(main.getWindow().getDecorView(), "商品列表").performClick();
        // Only the target class of the started intent is checked.
        assertEquals(CommodityMainActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aGuideSeesOnlyTheMenusOfTheRole() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A second staff member, who logs in with a different phone and password.
        TestApp.typeLogin(login, TestApp.COMPANY, "13800000002", "654321");
        MainActivity main = TestApp.startNext(MainActivity.class);
        RecyclerView groups = smartGroups(main, 1);
        // 常用功能, 会员管理 without 群发助手, 商品管理, 学习与消息: the groups left without a permitted menu go
        assertEquals(4, groups.getAdapter().getItemCount());
        TestApp.waitUntil(() -> TestApp.withText(main.getWindow().getDecorView(), "会员管理") != null);
        // A menu outside the role is missing even from a group that stays.
        assertNull(TestApp.withText(main.getWindow().getDecorView(), "群发助手"));
    }
}
