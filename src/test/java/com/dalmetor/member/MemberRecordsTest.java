/*
 * Robolectric tests that open a member's card and the record screens reached from it, checking
 * what they show and what reaches backend.store(). Records beyond the seed are added to store
 * tables, by addVisits, or through reflection into the MemberHandlers DATA map, whose entry for
 * the store holds lists such as growthRecords, revisits and albums. Paging-failure tests point
 * AppConfig.baseUrl at an unreachable path and reset ShadowToast, then restore the URL before the
 * next scroll or tap. The dynamic tests share newDynamic, editedDynamic, albumRecord and
 * pickPicture, which open the publish screen and feed it photos as a picker would. Activities the
 * shadow only records are built from their started intents, and results are handed back with
 * receiveResult.
 */
package com.dalmetor.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.adapter2.CustomAlbumAdapter;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.thirdparty.zxing.MultiCaptureActivity;
import com.dalmetor.member.activity.AddVisitRecordActivity;
import com.dalmetor.member.activity.CardTicketActivity;
import com.dalmetor.member.activity.CreditExchangeActivity;
import com.dalmetor.member.activity.EditorialActivity;
import com.dalmetor.member.activity.GradeActivity;
import com.dalmetor.member.activity.GrowActivity;
import com.dalmetor.member.activity.IntegralRecordActivity;
import com.dalmetor.member.activity.MemberDynamicPublishActivity;
import com.dalmetor.member.activity.MemberIntoStoreRecordActivity;
import com.dalmetor.member.activity.MemberLabelActivity;
import com.dalmetor.member.activity.MemberPhotoActivity;
import com.dalmetor.member.activity.MemberToStoreActivity;
import com.dalmetor.member.activity.MemberUserInfosActivity;
import com.dalmetor.member.activity.MyIntegralActivity;
import com.dalmetor.member.activity.PayCustomActivity;
import com.dalmetor.member.activity.ReVisitRecordActivity;
import com.dalmetor.member.activity.StoreCardActivity;
import com.dalmetor.member.activity.TrialActivity;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.member.entity.CustomAlbumDto;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.smart.shop.ShopScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A member's card (reached from my members) and the records it opens: stored value, coupons,
 * grade and paid card, points, try-ons, store visits, follow-ups, tags, album (dynamics posted with
 * pictures, which go to the backend's picture storage).
 */
public class MemberRecordsTest extends Screens {

    @Test
    public void memberCardShowsTheMembersFigures() {
        // memberCard opens the card of the named member; the seeded member 80001 is expected here.
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        assertEquals("金卡会员", TestApp.text(card, R.id.mMember_info_level));
        assertEquals("1200", TestApp.text(card, R.id.mMember_info_current_integral_txt));
        // The cumulative amount is shown as a double's string, hence the trailing .0.
        assertEquals("4697.0", TestApp.text(card, R.id.mMember_info_cumulative));
        assertEquals("3", TestApp.text(card, R.id.mMember_info_consumption));
        assertEquals("2", TestApp.text(card, R.id.mMember_info_coupons_txt));
        assertEquals("标签：高消费 喜欢连衣裙", TestApp.text(card, R.id.mMember_info_bq));
        assertEquals("黑金会员卡", TestApp.text(card, R.id.mMember_info_payCustomCardName));
        // Only the start of the cards text is checked, so whatever follows the 550 is free to
        // vary.
        assertTrue(TestApp.text(card, R.id.mMember_info_cards_txt).startsWith("550"));
    }

    @Test
    public void aMemberNowWithAnotherGuideLeavesMyCachedMembersWhenHerCardOpens() {
        MainActivity main = Screens.membersTab();
        main.findViewById(R.id.mymember_layout).performClick();
        RecyclerView list = (RecyclerView) Screens.waitShown(main, R.id.mymember_recyclerView);
        // The list has to be loaded first so the local cache already holds the member when her
        // staff changes.
        TestApp.waitUntil(() -> TestApp.withText(list, "张敏") != null);
        // The server now gives member 80001 to staff 50002 while the app still lists her under
        // 50001.
        backend.store().member("80001").staffId = "50002";
        Screens.row(list, "张敏").findViewById(R.id.layout_member_info).performClick();
        MemberUserInfosActivity card = TestApp.startNext(MemberUserInfosActivity.class);
        TestApp.waitUntil(() -> "张敏".equals(TestApp.text(card, R.id.mMember_info_name)));
        // Opening her card must drop the (80001, 50001) cache row, while member 80002 of the same
        // guide stays.
        assertNull(LocalDbHelper.findMemberDb(card, "80001", "50001"));
        assertNotNull(LocalDbHelper.findMemberDb(card, "80002", "50001"));
    }

    @Test
    public void gradeOpensFromTheCustomerCentrePage() {
        TestApp.login();
        // The customer-centre page is opened in NormalActivity by its url extra, built on
        // webBaseUrl.
        Intent open = new Intent(TestApp.app(), NormalActivity.class).putExtra("url", AppConfig.webBaseUrl + "customer-center/customer-center.html");
        WebView page = org.robolectric.Robolectric.buildActivity(NormalActivity.class, open).setup().get().findViewById(R.id.anotherWebView);
        ((WebViewJsInterface) shadowOf(page).getJavascriptInterface("WebViewJsInterface")).checkGradeInfo("{\"customId\":\"80001\",\"realName\":\"张敏\",\"gradeId\":\"3\"}");
        TestApp.idleFor(50);
        GradeActivity grade = TestApp.startNext(GradeActivity.class);
        ListView privileges = grade.findViewById(R.id.grad_privilege_list);
        // The grade screen's two privileges come in asynchronously, so the adapter may be null at
        // first.
        TestApp.waitUntil(() -> privileges.getAdapter() != null && privileges.getAdapter().getCount() == 2);
        Screens.assertShows(grade.getWindow().getDecorView(), "张敏");
        Screens.assertShows(grade.getWindow().getDecorView(), "金卡会员");
    }

    @Test
    public void cardsCouponsGradeAndPaidCard() {
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        card.findViewById(R.id.mMember_info_cards).performClick();
        StoreCardActivity cards = TestApp.startNext(StoreCardActivity.class);
        // The balance text includes its label, so the whole string is matched.
        Screens.waitText(cards, R.id.store_balance_tv, "充值余额(元)：500.0");
        // the cards come in their own answer, beside the balance's
        TestApp.waitUntil(() -> Screens.rows(cards.findViewById(R.id.recyclerView)) == 2);

        card.findViewById(R.id.mMember_info_coupons).performClick();
        CardTicketActivity coupons = TestApp.startNext(CardTicketActivity.class);
        RecyclerView couponList = coupons.findViewById(R.id.recyclerView);
        TestApp.waitUntil(() -> Screens.rows(couponList) == 2);

        card.findViewById(R.id.mMember_info_level).performClick();
        GradeActivity grade = TestApp.startNext(GradeActivity.class);
        ListView privileges = grade.findViewById(R.id.grad_privilege_list);
        TestApp.waitUntil(() -> privileges.getAdapter() != null && privileges.getAdapter().getCount() == 2);
        grade.findViewById(R.id.grade_grow_recode).performClick();
        GrowActivity growth = TestApp.startNext(GrowActivity.class);
        // The growth screen shows the total of 3798 and four adapter items; item 1 must read
        // +1798.
        Screens.waitText(growth, R.id.grow_value, "3798");
        ListView growRows = growth.findViewById(R.id.grow_list);
        TestApp.waitUntil(() -> growRows.getAdapter() != null && growRows.getAdapter().getCount() == 4);
        Screens.assertShows(growRows.getAdapter().getView(1, null, growRows), "+1798");

        card.findViewById(R.id.mMember_info_payCustomCardName).performClick();
        PayCustomActivity paid = TestApp.startNext(PayCustomActivity.class);
        Screens.waitText(paid, R.id.payCustom_cardName, "黑金会员卡");
        // The paid card's discount is shown with its unit after the number.
        assertEquals("9.5折扣", TestApp.text(paid, R.id.payCustom_discount));
    }

    @Test
    public void growthRecordsPastTheFirstPageAreAddedWhenTheListIsScrolledToItsEnd() throws ClassNotFoundException {
        // 23 more of 张敏's first growth record than the 2 seeded: a first page of 20, a second of 5
        Object data = ReflectionHelpers.<Map<?, ?>>getStaticField(Class.forName("com.dalmetor.backend.MemberHandlers"), "DATA").get(backend.store());
        List<Object> records = ReflectionHelpers.getField(data, "growthRecords");
        // 23 more references to the first record give 25 in all, which load as 20 and then 5.
        records.addAll(java.util.Collections.nCopies(23, records.get(0)));
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        card.findViewById(R.id.mMember_info_level).performClick();
        TestApp.startNext(GradeActivity.class).findViewById(R.id.grade_grow_recode).performClick();
        GrowActivity growth = TestApp.startNext(GrowActivity.class);
        ListView rows = growth.findViewById(R.id.grow_list);
        // growthRows counts record rows only, so the first page is done at 20.
        TestApp.waitUntil(() -> rows.getAdapter() != null && growthRows(rows) == 20);
        // onScroll with first visible 0 and visible count equal to the total tells the screen the
        // last row is in view; the idle state after it starts the next page.
        growth.onScroll(rows, 0, rows.getAdapter().getCount(), rows.getAdapter().getCount());
        growth.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestApp.waitUntil(() -> growthRows(rows) > 20);
        TestApp.idleFor(50);
        // 2 seeded plus 23 added gives 25 once both pages are in.
        assertEquals(25, growthRows(rows));
    }

    private static int growthRows(ListView rows) {
        // Summing view types counts items of type 1 and adds nothing for type 0 items; with 20
        // records and one type 0 item the sum is 20.
        int count = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            count += rows.getAdapter().getItemViewType(i);
        }
        return count;
    }

    @Test
    public void pointsAreExchangedAndTheBalanceDrops() {
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        card.findViewById(R.id.mMember_info_current_integral).performClick();
        MyIntegralActivity points = TestApp.startNext(MyIntegralActivity.class);
        points.findViewById(R.id.jilu_ll).performClick();
        IntegralRecordActivity records = TestApp.startNext(IntegralRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The seeded point records are one spend and one gain.
        TestApp.waitUntil(() -> Screens.rows(list) == 2);
        TestApp.idleFor(50);
        Screens.assertShows(list, "-800");
        Screens.assertShows(list, "+2000");
        records.findViewById(R.id.jfdh_tv).performClick();
        Intent exchangeIntent = TestApp.nextStarted();
        CreditExchangeActivity exchange = org.robolectric.Robolectric.buildActivity(CreditExchangeActivity.class, exchangeIntent).setup().get();
        ((EditText) exchange.findViewById(R.id.exchange_use)).setText("5000");
        exchange.findViewById(R.id.exchange_save).performClick();
        assertEquals("超出会员当前可用积分", TestApp.text(exchange, R.id.exchange_out));
        ((EditText) exchange.findViewById(R.id.exchange_use)).setText("200");
        ((EditText) exchange.findViewById(R.id.exchange_declare)).setText("保温杯");
        exchange.findViewById(R.id.exchange_save).performClick();
        TestApp.waitUntil(exchange::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // 1200 less 200 leaves 1000 on the server.
        assertEquals(1000, backend.store().member("80001").credit);

        // Handing back the exchange's result makes the records screen show the new balance and
        // reload to three rows.
        shadowOf(records).receiveResult(exchangeIntent, Activity.RESULT_OK, shadowOf(exchange).getResultIntent());
        assertEquals("可用积分：1000", TestApp.text(records, R.id.kyjf_tv));
        TestApp.waitUntil(() -> Screens.rows(list) == 3);
    }

    @Test
    public void pointsAboveTheBalanceAreRefusedByTheServer() {
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        card.findViewById(R.id.mMember_info_current_integral).performClick();
        MyIntegralActivity points = TestApp.startNext(MyIntegralActivity.class);
        points.findViewById(R.id.jilu_ll).performClick();
        IntegralRecordActivity records = TestApp.startNext(IntegralRecordActivity.class);
        records.findViewById(R.id.jfdh_tv).performClick();
        CreditExchangeActivity exchange = TestApp.startNext(CreditExchangeActivity.class);
        // The usable 1200 must be on screen before the server's credit drops to 100, so the
        // screen's own check lets 200 through.
        Screens.waitText(exchange, R.id.exchange_usable, "1200");
        backend.store().member("80001").credit = 100;
        ((EditText) exchange.findViewById(R.id.exchange_use)).setText("200");
        ((EditText) exchange.findViewById(R.id.exchange_declare)).setText("保温杯");
        exchange.findViewById(R.id.exchange_save).performClick();
        TestApp.waitUntil(() -> "超出会员当前可用积分".equals(ShadowToast.getTextOfLatestToast()));
        // The server refuses the 200 and the credit stays at 100.
        assertEquals(100, backend.store().member("80001").credit);
    }

    @Test
    public void tryOnsAreEditedRemovedAndAddedByScanning() {
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        card.findViewById(R.id.mMember_info_try_record).performClick();
        TrialActivity trial = TestApp.startNext(TrialActivity.class);
        RecyclerView list = trial.findViewById(R.id.recyclerView);
        TestApp.waitUntil(() -> Screens.rows(list) == 3);
        TestApp.idleFor(50);
        // Row 0's edit button opens the suggestion editor; saving it empty is refused.
        list.getChildAt(0).findViewById(R.id.bjjy_tv).performClick();
        EditorialActivity edit = TestApp.startNext(EditorialActivity.class);
        edit.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_text)).setText("换大一码");
        edit.findViewById(R.id.save_tv).performClick();
        TestApp.waitUntil(edit::isFinishing);
        // Row 0 is try-on TO2, so the list order is not the table order.
        assertEquals("换大一码", tryOn("TO2").get("tryOnDesc"));

        // Row 2 belongs to another guide and must be refused; row 1 is the current guide's and is
        // deleted.
        list.getChildAt(2).findViewById(R.id.scjl_tv).performClick();
        TestApp.waitUntil(() -> "无法删除其他导购的记录".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(1).findViewById(R.id.scjl_tv).performClick();
        TestApp.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Screens.rows(list));
        // Three try-ons drop to two both on screen and in the table.
        assertEquals(2, backend.store().table("tryOns").size());

        // 添加: the scanned goods becomes the member's try-on
        trial.findViewById(R.id.add_tv).performClick();
        MultiCaptureActivity scanner = TestApp.startNext(MultiCaptureActivity.class);
        // enterCode types the barcode into the scanner as a scan would.
        ShopScreens.enterCode(scanner, "6900000000013");
        TestApp.waitUntil(() -> ((ViewGroup) scanner.findViewById(R.id.capture_scroll_layout)).getChildCount() == 1);
        scanner.findViewById(R.id.multicapture_shopcart).performClick();
        TestApp.waitUntil(scanner::isFinishing);
        // The scanner finishes with result code 614, the code the try-on screen takes as scanned
        // goods.
        assertEquals(614, shadowOf(scanner).getResultCode());
        // The result is delivered with a fresh intent naming the scanner, standing for the one the
        // try-on screen started.
        shadowOf(trial).receiveResult(new Intent(trial, MultiCaptureActivity.class), 614, shadowOf(scanner).getResultIntent());
        TestApp.waitUntil(() -> Screens.rows(list) == 3);
        // The scanned goods is added as the table's third row, for member 80001, sku 41003 and
        // staff 50001.
        Map<String, Object> added = backend.store().table("tryOns").get(2);
        assertEquals("80001", added.get("customId"));
        assertEquals("41003", added.get("skuId"));
        assertEquals("50001", added.get("staffId"));
    }

    private Map<String, Object> tryOn(String id) {
        // Linear search by tryOnId; null when no row has it.
        for (Map<String, Object> t : backend.store().table("tryOns")) {
            if (id.equals(t.get("tryOnId"))) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void storeVisitsAreCountedFromArrivals() {
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        card.findViewById(R.id.mMember_info_to_store).performClick();
        MemberIntoStoreRecordActivity visits = TestApp.startNext(MemberIntoStoreRecordActivity.class);
        // The visit count and stay time are read from the screen's header once the count shows 2.
        Screens.waitText(visits, R.id.mMember_into_store_count, "2");
        assertEquals("45", TestApp.text(visits, R.id.mMember_into_store_stoptime));
        TestApp.waitUntil(() -> Screens.rows(visits.findViewById(R.id.listCares)) == 2);
        // opened from my members, the visits show no deal details
        Screens.settle();
        assertFalse(Screens.texts(visits.findViewById(R.id.listCares)).contains("成交详情"));
    }

    @Test
    public void aVisitsDealShowsTheGoodsBought() {
        TestApp.openSmartMenu("会员到店");
        // Opening the card from today's arrivals rather than from my members is what makes visits
        // show their deals.
        RecyclerView arrivals = (RecyclerView) Screens.waitShown(TestApp.startNext(MemberToStoreActivity.class), R.id.myRecyclerView);
        TestApp.waitUntil(() -> Screens.rows(arrivals) == 3);
        TestApp.idleFor(50);
        Screens.row(arrivals, "顾客信息：张敏 13900000001").findViewById(R.id.mFace_item_instore).performClick();
        TestApp.startNext(MemberUserInfosActivity.class).findViewById(R.id.mMember_info_to_store).performClick();
        RecyclerView list = TestApp.startNext(MemberIntoStoreRecordActivity.class).findViewById(R.id.listCares);
        TestApp.waitUntil(() -> Screens.rows(list) == 2);
        Screens.settle();
        // The first visit's row opens a dialog with the order it made.
        list.getChildAt(0).findViewById(R.id.layout_member_itemLayout).performClick();
        Dialog deal = ShadowDialog.getLatestDialog();
        TestApp.idleFor(50);
        Screens.assertShows(deal.getWindow().getDecorView(), "订单号：S1001");
        Screens.assertShows(deal.getWindow().getDecorView(), "真丝印花连衣裙");
    }

    @Test
    public void visitRowsCountFromTheOldest() {
        // addVisits(4) adds days 2, 3 and 4, so three added plus the two seeded gives five rows.
        addVisits(4);
        Screens.memberCard("张敏").findViewById(R.id.mMember_info_to_store).performClick();
        MemberIntoStoreRecordActivity visits = TestApp.startNext(MemberIntoStoreRecordActivity.class);
        RecyclerView list = visits.findViewById(R.id.listCares);
        TestApp.waitUntil(() -> Screens.rows(list) == 5);
        Screens.settle();
        for (int i = 0; i < 5; i++) {
            // Rows count from the oldest, newest first: row 0 reads 5 and row 4 reads 1.
            assertEquals(String.valueOf(5 - i), TestApp.text(list.findViewHolderForAdapterPosition(i).itemView, R.id.mItem_face_enter_count));
        }
    }

    @Test
    public void aPageOfVisitsThatFailedToLoadIsLoadedByTheNextScroll() {
        // 40 more of 张敏's visits than the 2 seeded: pages of 20, 20 and 2
        addVisits(41);
        Screens.memberCard("张敏").findViewById(R.id.mMember_info_to_store).performClick();
        RecyclerView list = TestApp.startNext(MemberIntoStoreRecordActivity.class).findViewById(R.id.listCares);
        TestApp.waitUntil(() -> Screens.rows(list) == 20);
        Screens.settle();
        // the server can't be reached while the list is first scrolled to its end
        String baseUrl = AppConfig.baseUrl;
        // Appending a path makes the next request fail while leaving the saved base to restore.
        AppConfig.baseUrl = baseUrl + "unreachable/";
        ShadowToast.reset();
        // A scroll far past the end asks for the second page, which fails.
        list.scrollBy(0, 100000);
        // Two toasts are waited for as the sign that the failed load has been reported.
        TestApp.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        AppConfig.baseUrl = baseUrl;
        // Scrolling up a little and back to the end asks again, now with the real base URL.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        TestApp.waitUntil(() -> Screens.rows(list) > 20);
        Screens.settle();
        // 40 rows means the failed second page came in and the third was not asked for, since no
        // further scroll reached the end.
        assertEquals(40, Screens.rows(list));
    }

    @Test
    public void followUpsAreListedAndAdded() {
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        card.findViewById(R.id.mMember_info_return_record).performClick();
        ReVisitRecordActivity revisits = TestApp.startNext(ReVisitRecordActivity.class);
        ListView list = revisits.findViewById(R.id.visitRecord_ListView);
        // The two seeded follow-ups, a phone one and a message one, must be rows 0 and 1.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Screens.assertShows(TestApp.row(list, 0), "电话回访");
        Screens.assertShows(TestApp.row(list, 1), "微信回访");
        revisits.findViewById(R.id.add_revisit_record).performClick();
        Intent addIntent = TestApp.nextStarted();
        AddVisitRecordActivity add = org.robolectric.Robolectric.buildActivity(AddVisitRecordActivity.class, addIntent).setup().get();
        add.findViewById(R.id.save_text_view).performClick();
        // Saving with no content is refused before anything is sent.
        TestApp.waitUntil(() -> "请填写回访内容".equals(ShadowToast.getTextOfLatestToast()));
        add.findViewById(R.id.relativeVisitTypeView).performClick();
        // The type picker is a popup window; its item with the type's text is tapped.
        TestApp.withText(shadowOf(TestApp.app()).getLatestPopupWindow().getContentView(), "微信").performClick();
        assertEquals("微信", TestApp.text(add, R.id.visit_type_view));
        ((EditText) add.findViewById(R.id.edit_content_view)).setText("邀请参加周末新品会");
        add.findViewById(R.id.save_text_view).performClick();
        TestApp.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The add screen's result goes back under code 199, and the list must grow to three at
        // once.
        shadowOf(revisits).receiveResult(addIntent, 199, shadowOf(add).getResultIntent());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aPageOfFollowUpsThatFailedToLoadIsLoadedByTheNextScroll() throws ClassNotFoundException {
        // 38 more of 张敏's first follow-up than the 2 seeded: pages of 15, 15 and 10
        Object data = ReflectionHelpers.<Map<?, ?>>getStaticField(Class.forName("com.dalmetor.backend.MemberHandlers"), "DATA").get(backend.store());
        List<Object> records = ReflectionHelpers.getField(data, "revisits");
        records.addAll(java.util.Collections.nCopies(38, records.get(0)));
        Screens.memberCard("张敏").findViewById(R.id.mMember_info_return_record).performClick();
        ReVisitRecordActivity revisits = TestApp.startNext(ReVisitRecordActivity.class);
        ListView list = revisits.findViewById(R.id.visitRecord_ListView);
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        // the server can't be reached while the list is first scrolled on from its last row
        String baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = baseUrl + "unreachable/";
        ShadowToast.reset();
        // Selecting row 14 puts the last of the first 15 in view, the place that asks for the next
        // page.
        list.setSelection(14);
        Screens.settle();
        // The touch-scroll state with the last row in view starts loading the next page, which
        // fails here.
        revisits.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        TestApp.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        AppConfig.baseUrl = baseUrl;
        // The same state change, now with the real base URL, loads the page again.
        revisits.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        TestApp.waitUntil(() -> list.getAdapter().getCount() > 15);
        Screens.settle();
        // 30 means the second page came in once, without a third.
        assertEquals(30, list.getAdapter().getCount());
    }

    @Test
    public void taggingAMemberSavesAndUpdatesTheCache() {
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        card.findViewById(R.id.mMember_info_bq).performClick();
        MemberLabelActivity labels = TestApp.startNext(MemberLabelActivity.class);
        TestApp.waitUntil(() -> Screens.texts(labels.getWindow().getDecorView()).contains("新客"));
        EditText typed = labels.findViewById(R.id.et_label_add_content);
        // Focus goes on and off the field around typing, since the already-owned check runs when
        // focus leaves.
        typed.requestFocus();
        typed.setText("高消费");
        typed.clearFocus();
        assertEquals("用户已拥有", ShadowToast.getTextOfLatestToast());
        ((CheckBox) TestApp.withText(labels.getWindow().getDecorView(), "新客")).setChecked(true);
        labels.findViewById(R.id.txt_label_save).performClick();
        TestApp.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Tag 702 must be saved on the server and in the local member cache of staff 50001.
        assertTrue(backend.store().member("80001").tagIds.contains("702"));
        assertTrue(LocalDbHelper.findMemberDb(labels, "80001", "50001").getTagIdGroup().contains("702"));
    }

    @Test
    public void aDynamicIsPostedWithPicturesAndEditedByItsOwnGuideOnly() throws IOException {
        MemberUserInfosActivity card = Screens.memberCard("张敏");
        card.findViewById(R.id.mMember_info_photo).performClick();
        MemberPhotoActivity album = TestApp.startNext(MemberPhotoActivity.class);
        RecyclerView list = album.findViewById(R.id.list_view);
        TestApp.waitUntil(() -> Screens.rows(list) == 2);
        album.findViewById(R.id.txt_upload).performClick();
        Intent postIntent = TestApp.nextStarted();
        // The publish screen is built from the started intent, since the shadow only records it.
        MemberDynamicPublishActivity post = org.robolectric.Robolectric.buildActivity(MemberDynamicPublishActivity.class, postIntent).setup().get();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = post.findViewById(R.id.dynamic_image_recyclerView);
        pickPicture(post, pictures, "dress.jpg");
        // Two items are the picked picture and the add button.
        TestApp.waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        ((EditText) post.findViewById(R.id.et_content)).setText("试穿真丝连衣裙");
        post.findViewById(R.id.txt_publish).performClick();
        TestApp.waitUntil(post::isFinishing);
        // Only the result code is handed back, with no data, for the album to reload.
        shadowOf(album).receiveResult(postIntent, shadowOf(post).getResultCode(), null);
        TestApp.waitUntil(() -> Screens.rows(list) == 3);
        TestApp.idleFor(50);
        // Row 1 of objects holds the uploaded picture's bytes and storage key.
        Map<String, Object> object = backend.store().table("objects").get(1);
        assertTrue(((byte[]) object.get("bytes")).length > 0);
        // The picture's address is the host of the first STS token joined to the object's key.
        String url = backend.store().table("stsTokens").get(0).get("host") + (String) object.get("key");
        // The new dynamic is first in the album, with a one-element JSON array of that address.
        assertEquals("[\"" + url + "\"]", ((CustomAlbumDto) ((CustomAlbumAdapter) list.getAdapter()).getData().get(0)).getImgUrlJson());
        assertEquals(1, ((ViewGroup) list.getChildAt(0).findViewById(R.id.nineGrid)).getChildCount());

        // Row 2 belongs to another guide, so its edit button only shows a refusal.
        list.getChildAt(2).findViewById(R.id.txt_editor).performClick();
        assertEquals("无法删除其他导购的记录", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.txt_editor).performClick();
        Intent publishIntent = TestApp.nextStarted();
        MemberDynamicPublishActivity publish = org.robolectric.Robolectric.buildActivity(MemberDynamicPublishActivity.class, publishIntent).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("试穿真丝连衣裙（红色）");
        publish.findViewById(R.id.txt_publish).performClick();
        TestApp.waitUntil(publish::isFinishing);
        shadowOf(album).receiveResult(publishIntent, shadowOf(publish).getResultCode(), null);
        TestApp.waitUntil(() -> Screens.texts(list).contains("备注：试穿真丝连衣裙（红色）"));
    }

    @Test
    public void aPickedPictureJoinsTheDynamicsPicturesOnlyWhenTheScreenIsToldOfIt() throws Exception {
        MemberDynamicPublishActivity post = newDynamic();
        RecyclerView pictures = post.findViewById(R.id.dynamic_image_recyclerView);
        pickPicture(post, pictures, "dress.jpg");
        // the picture is saved on a worker thread; until the main thread takes its message the list shows the add button alone
        android.os.Handler handler = ReflectionHelpers.getField(post, "handler");
        // Real time is waited on, up to 30 s, because the save runs on a worker thread outside the
        // looper; message 1 means the worker has posted its result.
        long end = System.currentTimeMillis() + 30000;
        while (!handler.hasMessages(1) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The looper has not run yet, so the list still holds only the add button.
        assertEquals(1, pictures.getAdapter().getItemCount());
        // Once the looper runs message 1, the picture joins the list.
        TestApp.waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEditedDynamicWhoseSaveWasRefusedIsSavedWithThePicturesAddedSince() throws Exception {
        MemberDynamicPublishActivity edit = editedDynamic();
        RecyclerView pictures = edit.findViewById(R.id.dynamic_image_recyclerView);
        // the album, in the stand-in's member records, is another guide's while the first save is sent
        Object record = albumRecord(edit);
        ReflectionHelpers.setField(record, "staffId", "50002");
        // Each pass picks one photo and taps publish; the count is read before each pick.
        for (String name : new String[]{"red.jpg", "blue.jpg"}) {
            int count = pictures.getAdapter().getItemCount();
            pickPicture(edit, pictures, name);
            TestApp.waitUntil(() -> pictures.getAdapter().getItemCount() == count + 1);
            edit.findViewById(R.id.txt_publish).performClick();
            if (name.equals("red.jpg")) {
                // The first save is refused; the album goes back to staff 50001 so the second tap
                // can save.
                TestApp.waitUntil(() -> "无法修改其他导购的记录".equals(ShadowToast.getTextOfLatestToast()));
                ReflectionHelpers.setField(record, "staffId", "50001");
            }
        }
        TestApp.waitUntil(edit::isFinishing);
        List<?> imgs = ReflectionHelpers.getField(record, "imgs");
        // The album's one picture plus red and blue gives three.
        assertEquals(3, imgs.size());
        // Three distinct addresses show the refused save's picture was not stored twice.
        assertEquals(3, new java.util.HashSet<>(imgs).size());
    }

    @Test
    public void aDynamicWhoseUploadPermitCouldNotBeHadIsPostedByTheNextTap() throws IOException {
        MemberDynamicPublishActivity post = newDynamic();
        RecyclerView pictures = post.findViewById(R.id.dynamic_image_recyclerView);
        pickPicture(post, pictures, "dress.jpg");
        TestApp.waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        // the server can't be reached while the upload permit is asked for
        String baseUrl = AppConfig.baseUrl;
        // The permit request fails and is reported by a toast.
        AppConfig.baseUrl = baseUrl + "unreachable/";
        ShadowToast.reset();
        post.findViewById(R.id.txt_publish).performClick();
        TestApp.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        AppConfig.baseUrl = baseUrl;
        // After the failure the publish button must be enabled again for another tap.
        assertTrue(post.findViewById(R.id.txt_publish).isEnabled());
        post.findViewById(R.id.txt_publish).performClick();
        TestApp.waitUntil(post::isFinishing);
    }

    @Test
    public void aDynamicWhosePictureFailedToUploadSaysSoAndCanBeSentAgain() throws IOException {
        MemberDynamicPublishActivity post = newDynamic();
        RecyclerView pictures = post.findViewById(R.id.dynamic_image_recyclerView);
        pickPicture(post, pictures, "dress.jpg");
        TestApp.waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        // the picture's copy is gone from the phone's storage when it is to be uploaded
        assertTrue(new File(ReflectionHelpers.<List<String>>getField(post, "imagePaths").get(0)).delete());
        post.findViewById(R.id.txt_publish).performClick();
        // The missing file makes the upload fail with its toast.
        TestApp.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.findViewById(R.id.txt_publish).isEnabled());
        // The progress dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEditedDynamicWhoseSaveWasRefusedCanBeSentAgain() throws Exception {
        MemberDynamicPublishActivity edit = editedDynamic();
        RecyclerView pictures = edit.findViewById(R.id.dynamic_image_recyclerView);
        // the album, in the stand-in's member records, is another guide's
        ReflectionHelpers.setField(albumRecord(edit), "staffId", "50002");
        pickPicture(edit, pictures, "red.jpg");
        // Three items are the album's picture, the new one and the add button.
        TestApp.waitUntil(() -> pictures.getAdapter().getItemCount() == 3);
        edit.findViewById(R.id.txt_publish).performClick();
        TestApp.waitUntil(() -> "无法修改其他导购的记录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is enabled again and the progress dialog closed.
        assertTrue(edit.findViewById(R.id.txt_publish).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDynamicOfWhichOnlySomePicturesWentUpIsPostedWithAllByTheNextTap() throws IOException {
        MemberDynamicPublishActivity post = newDynamic();
        RecyclerView pictures = post.findViewById(R.id.dynamic_image_recyclerView);
        for (String name : new String[]{"red.jpg", "blue.jpg"}) {
            int count = pictures.getAdapter().getItemCount();
            pickPicture(post, pictures, name);
            TestApp.waitUntil(() -> pictures.getAdapter().getItemCount() == count + 1);
        }
        // the first picture's copy is away from the phone's storage while the pictures first go up; the second goes up
        File red = new File(ReflectionHelpers.<List<String>>getField(post, "imagePaths").get(0));
        // Renaming rather than deleting lets the file come back for the second tap.
        File away = new File(red.getPath() + ".away");
        assertTrue(red.renameTo(away));
        // The objects count before publishing is the base for counting uploads.
        int objects = backend.store().table("objects").size();
        post.findViewById(R.id.txt_publish).performClick();
        // One object, the second picture, is stored while the first fails.
        TestApp.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()) && backend.store().table("objects").size() == objects + 1);
        assertTrue(away.renameTo(red));
        post.findViewById(R.id.txt_publish).performClick();
        TestApp.waitUntil(post::isFinishing);
        // Two objects in all means the second tap uploaded only the picture that had failed, not
        // the stored one again.
        assertEquals(objects + 2, backend.store().table("objects").size());
    }

    /** Opens 张敏's album and, from its upload button, the screen for a new dynamic, with the camera and storage allowed. */
    private static MemberDynamicPublishActivity newDynamic() {
        Screens.memberCard("张敏").findViewById(R.id.mMember_info_photo).performClick();
        MemberPhotoActivity album = TestApp.startNext(MemberPhotoActivity.class);
        TestApp.waitUntil(() -> Screens.rows(album.findViewById(R.id.list_view)) == 2);
        album.findViewById(R.id.txt_upload).performClick();
        // The publish screen is built from the intent the upload button started.
        MemberDynamicPublishActivity post = org.robolectric.Robolectric.buildActivity(MemberDynamicPublishActivity.class, TestApp.nextStarted()).setup().get();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return post;
    }

    /** Opens 张敏's album and the edit screen of its first dynamic, with the camera and storage allowed. */
    private static MemberDynamicPublishActivity editedDynamic() {
        Screens.memberCard("张敏").findViewById(R.id.mMember_info_photo).performClick();
        MemberPhotoActivity album = TestApp.startNext(MemberPhotoActivity.class);
        RecyclerView list = album.findViewById(R.id.list_view);
        TestApp.waitUntil(() -> Screens.rows(list) == 2);
        TestApp.idleFor(50);
        // The first row's edit button opens the edit screen with that album's id in its intent.
        list.getChildAt(0).findViewById(R.id.txt_editor).performClick();
        MemberDynamicPublishActivity edit = org.robolectric.Robolectric.buildActivity(MemberDynamicPublishActivity.class, TestApp.nextStarted()).setup().get();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return edit;
    }

    /** The stand-in's member record of the album that an edit screen edits. */
    private Object albumRecord(MemberDynamicPublishActivity edit) throws ClassNotFoundException {
        Object data = ReflectionHelpers.<Map<?, ?>>getStaticField(Class.forName("com.dalmetor.backend.MemberHandlers"), "DATA").get(backend.store());
        Object record = null;
        // The last album whose albumId equals the intent's albumId extra is kept; null if none
        // match, and the extra must not be null.
        for (Object one : ReflectionHelpers.<List<?>>getField(data, "albums")) {
            record = edit.getIntent().getStringExtra("albumId").equals(ReflectionHelpers.getField(one, "albumId")) ? one : record;
        }
        return record;
    }

    /** Taps the add button, the last of a dynamic's pictures, and hands back a photo of that name as picked. */
    private static void pickPicture(MemberDynamicPublishActivity screen, RecyclerView pictures, String name) throws IOException {
        // The idle lets the picture list lay out so its last child is the add button.
        TestApp.idleFor(50);
        // Earlier started activities are cleared so the next one taken is the picker.
        shadowOf(screen).clearNextStartedActivities();
        View add = pictures.getChildAt(pictures.getChildCount() - 1);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up 10 px inside the add button, in the RecyclerView's own coordinates, make
            // a tap its touch handling sees.
            pictures.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, add.getLeft() + 10, add.getTop() + 10, 0));
        }
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4 by 4 bitmap saved as JPEG at quality 90 gives a small real photo file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer is a select_result string list holding the photo's path.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    /** 张敏's visits to the store, one a day from two days ago back to lastDaysAgo. */
    private void addVisits(int lastDaysAgo) {
        // Days run from 2 to lastDaysAgo inclusive, so lastDaysAgo minus one visits are added.
        for (int days = 2; days <= lastDaysAgo; days++) {
            Map<String, Object> visit = new java.util.LinkedHashMap<>();
            visit.put("faceId", "F7010");
            visit.put("customId", "80001");
            visit.put("storageId", "20001");
            // Dates are ISO yyyy-MM-dd strings counted back from today.
            visit.put("date", java.time.LocalDate.now().minusDays(days).toString());
            visit.put("arriveTime", "10:00:00");
            // Each visit lasts 30 minutes, from 10:00 to 10:30.
            visit.put("leaveTime", "10:30:00");
            backend.store().table("arrivals").add(visit);
        }
    }
}
