/*
 * Drives the Members tab under Robolectric and checks its lists, filters, contact actions, claims,
 * marketing groups and searches against the backend's seeded members. Tests that need other data
 * edit backend.store() before opening the screen, so the first load sees the change. The Screens
 * base class supplies the tab, row and text helpers. The private helpers here open the tag panel
 * with one tag checked, read a member's first follow-up, open a marketing group once its count
 * matches, and repeat a search until a text appears. Most steps poll or idle briefly because lists
 * fill from asynchronous requests.
 */
package com.dalmetor.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.member.activity.MemberListActivity;
import com.dalmetor.member.activity.MemberUserInfosActivity;
import com.dalmetor.member.activity.ReVisitRecordActivity;
import com.dalmetor.member.activity.SearchAllsActivity;
import com.dalmetor.member.activity.SearchTypeActivity;
import com.dalmetor.smart.knowledge.activity.KnowledgeDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Members tab: my members (cached locally and filtered), claiming, marketing groups, search.
 */
public class MemberCentreTest extends Screens {

    @Test
    public void myMembersAreCachedAndFilteredByTag() {
        MainActivity main = Screens.membersTab();
        main.findViewById(R.id.mymember_layout).performClick();
        // Waits for the header count first, then for the two rows to bind.
        Screens.waitText(main, R.id.mymember_person, "2");
        RecyclerView list = main.findViewById(R.id.mymember_recyclerView);
        TestApp.waitUntil(() -> Screens.rows(list) == 2);

        // 付费会员状态: 陈静 never bought the paid card 张敏 holds
        main.findViewById(R.id.mymember_memberLayout).performClick();
        Screens.waitShown(main, R.id.memberSelection_tab_payCustomStatus).performClick();
        // Row 3 of the pay-status options leaves a single row, the member without the paid card.
        // Row 0 is picked afterwards, before the test moves on to tags.
        TestApp.clickRow((ListView) Screens.shown(main, R.id.mmemberSelection_listView), 3);
        assertEquals(1, Screens.rows(list));
        Screens.assertShows(list, "陈静");
        TestApp.clickRow((ListView) Screens.shown(main, R.id.mmemberSelection_listView), 0);

        main.findViewById(R.id.mymember_labelLayout).performClick();
        // Tags come from a request, so the loop idles and re-reads the panel until the tag is
        // listed.
        TestApp.waitUntil(() -> {
            TestApp.idleFor(50);
            return Screens.texts(main.findViewById(R.id.mymember_select_content)).contains("高消费");
        });
        View panel = main.findViewById(R.id.mymember_select_content);
        ((CheckBox) TestApp.withText(panel, "高消费")).setChecked(true);
        panel.findViewById(R.id.labelSelection_finsh).performClick();
        TestApp.idleFor(100);
        // After finishing, the list holds only the tagged member, and the tag's name replaces the
        // panel's label.
        assertEquals(1, Screens.rows(list));
        assertEquals("高消费", TestApp.text(main, R.id.mymember_labelLayout_text));
        TestApp.idleFor(50);
        Screens.assertShows(list, "张敏");

        main.findViewById(R.id.mymember_consumptionLayout).performClick();
        Screens.waitShown(main, R.id.consumptionSelection_inputLayout).performClick();
        // Finishing with the input option chosen but nothing typed still sets the label to that
        // option's name, 累计消费金额.
        Screens.shown(main, R.id.consumptionSelection_finsh).performClick();
        assertEquals("累计消费金额", TestApp.text(main, R.id.mymember_consum_text));
    }

    @Test
    public void resettingTheTagPanelShowsEachTagOnceAndUnchecked() {
        MainActivity main = Screens.membersTab();
        View panel = tagPanelWithHighSpenderChecked(main);
        panel.findViewById(R.id.labelSelection_reset).performClick();
        TestApp.idleFor(100);
        // After a reset the tag must appear exactly once, not duplicated, and unchecked.
        assertEquals(1, java.util.Collections.frequency(Screens.texts(panel), "高消费"));
        assertFalse(((CheckBox) TestApp.withText(panel, "高消费")).isChecked());
    }

    @Test
    public void aReopenedTagFilterKeepsItsName() {
        MainActivity main = Screens.membersTab();
        View panel = tagPanelWithHighSpenderChecked(main);
        // Finishes once, switches to the consumption panel, returns to the tags and finishes again
        // without changes. The label must still name the tag chosen the first time.
        panel.findViewById(R.id.labelSelection_finsh).performClick();
        // back to the panel after another one: finishing again keeps the chosen tag's name
        main.findViewById(R.id.mymember_consumptionLayout).performClick();
        TestApp.idleFor(100);
        main.findViewById(R.id.mymember_labelLayout).performClick();
        TestApp.idleFor(100);
        // The same panel view fetched by the helper is clicked again, after the tag panel is
        // reopened.
        panel.findViewById(R.id.labelSelection_finsh).performClick();
        assertEquals("高消费", TestApp.text(main, R.id.mymember_labelLayout_text));
    }

    /** Opens my members' tag panel, waits for its public tags and checks 高消费. */
    private static View tagPanelWithHighSpenderChecked(MainActivity main) {
        main.findViewById(R.id.mymember_layout).performClick();
        Screens.waitShown(main, R.id.mymember_labelLayout).performClick();
        View panel = main.findViewById(R.id.mymember_select_content);
        // Polls with short idles until the public tags have loaded into the panel.
        TestApp.waitUntil(() -> {
            TestApp.idleFor(50);
            return Screens.texts(panel).contains("高消费");
        });
        ((CheckBox) TestApp.withText(panel, "高消费")).setChecked(true);
        return panel;
    }

    @Test
    public void aConsumptionOptionIsNotCarriedToAnotherTab() {
        MainActivity main = Screens.membersTab();
        main.findViewById(R.id.mymember_layout).performClick();
        Screens.waitShown(main, R.id.mymember_consumptionLayout).performClick();
        // Row 2 of the first tab's options is chosen, then the recent-amount tab is selected
        // before finishing.
        TestApp.clickRow((ListView) Screens.waitShown(main, R.id.consumptionSelection_listView), 2);
        Screens.shown(main, R.id.consumptionSelection_tab_recentAmount).performClick();
        Screens.shown(main, R.id.consumptionSelection_finsh).performClick();
        // the new tab starts on 全部, so the filter falls back to the generic name
        assertEquals("消费", TestApp.text(main, R.id.mymember_consum_text));
    }

    @Test
    public void aMemberRowsCallAndSmsCloseItsContactDialogAndAreLoggedForThatMember() {
        MainActivity main = Screens.membersTab();
        main.findViewById(R.id.mymember_layout).performClick();
        RecyclerView list = (RecyclerView) Screens.waitShown(main, R.id.mymember_recyclerView);
        TestApp.waitUntil(() -> Screens.rows(list) == 2);
        TestApp.idleFor(50);
        // Each row's more button opens the contact dialog for that member.
        View more = Screens.row(list, "张敏").findViewById(R.id.img_message_more);
        more.performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        // Cancel dismisses the dialog without starting any activity.
        TestApp.withText(contact.getWindow().getDecorView(), "取消").performClick();
        assertFalse(contact.isShowing());

        // With call and SMS permissions granted, the call option starts a tel: intent for the
        // member's phone and closes the dialog.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        more.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        TestApp.withText(again.getWindow().getDecorView(), "拨打电话").performClick();
        assertFalse(again.isShowing());
        assertEquals("tel:13900000001", TestApp.nextStarted().getDataString());
        Screens.row(list, "陈静").findViewById(R.id.img_message_more).performClick();
        TestApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送短信").performClick();
        assertEquals("smsto:13900000002", TestApp.nextStarted().getDataString());
        Screens.settle();
        // None of the contact actions above showed a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // 张敏 had two follow-ups, 陈静 none
        assertEquals("电话回访", firstFollowUp(list, "张敏", 3));
        assertEquals("短信回访", firstFollowUp(list, "陈静", 1));
    }

    @Test
    public void aMembersSmsOpensTheComposerWithoutThePermissionToSendSms() {
        // SEND_SMS is never granted in this test, yet the SMS option still starts an smsto: intent
        // for the member's phone.
        MainActivity main = Screens.membersTab();
        main.findViewById(R.id.mymember_layout).performClick();
        RecyclerView list = (RecyclerView) Screens.waitShown(main, R.id.mymember_recyclerView);
        TestApp.waitUntil(() -> Screens.rows(list) == 2);
        TestApp.idleFor(50);
        Screens.row(list, "陈静").findViewById(R.id.img_message_more).performClick();
        TestApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送短信").performClick();
        assertEquals("smsto:13900000002", TestApp.nextStarted().getDataString());
    }

    /** Opens the member's card from its row and its follow-ups, waits for count rows and reads the first one's type. */
    private static String firstFollowUp(RecyclerView list, String name, int count) {
        Screens.row(list, name).findViewById(R.id.layout_member_info).performClick();
        // The member card leads to the follow-up records. Those fill asynchronously, so the wait
        // on count comes before the first row is read.
        TestApp.startNext(MemberUserInfosActivity.class).findViewById(R.id.mMember_info_return_record).performClick();
        ListView records = TestApp.startNext(ReVisitRecordActivity.class).findViewById(R.id.visitRecord_ListView);
        TestApp.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == count);
        return TestApp.text(TestApp.row(records, 0), R.id.custom_visit_typeView);
    }

    @Test
    public void claimingAMemberMovesItToMyMembers() {
        MainActivity main = Screens.membersTab();
        Screens.waitText(main, R.id.claimmember_person, "2");
        main.findViewById(R.id.claimmember_layout).performClick();
        RecyclerView list = (RecyclerView) Screens.waitShown(main, R.id.recyclerView);
        TestApp.waitUntil(() -> Screens.rows(list) == 2);
        Screens.settle();
        // Claims the first row of the unclaimed list.
        list.getChildAt(0).findViewById(R.id.item_member_claim).performClick();
        TestApp.waitUntil(() -> "认领成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend now assigns the member to staff 50001. The row leaves the claim list, the
        // claim count drops from 2 to 1, and my members grows to 3.
        assertEquals("50001", backend.store().member("80004").staffId);
        assertEquals(1, Screens.rows(list));
        Screens.waitText(main, R.id.claimmember_person, "1");
        assertEquals("3", TestApp.text(main, R.id.mymember_person));
    }

    @Test
    public void aMemberClaimedMeanwhileIsRefused() {
        MainActivity main = Screens.membersTab();
        main.findViewById(R.id.claimmember_layout).performClick();
        RecyclerView list = (RecyclerView) Screens.waitShown(main, R.id.recyclerView);
        TestApp.waitUntil(() -> Screens.rows(list) == 2);
        // The member is reassigned in the store after the list has loaded, so the client still
        // shows the row as claimable when the click is sent.
        backend.store().member("80004").staffId = "50002";
        TestApp.idleFor(50);
        list.getChildAt(0).findViewById(R.id.item_member_claim).performClick();
        TestApp.waitUntil(() -> "该会员已被其他导购认领".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50002", backend.store().member("80004").staffId);
        // The refusal leaves the store's owner unchanged and the row still listed.
        assertEquals(2, Screens.rows(list));
    }

    @Test
    public void marketingGroupListsTheMembersItCounts() throws Exception {
        MainActivity main = Screens.membersTab();
        // two members bought within 7 days; one came in yesterday without buying
        Screens.waitText(main, R.id.salemember_person, "3");
        TestApp.idleFor(50);
        TestApp.clickableWithText(main.getWindow().getDecorView(), "会员回访").performClick();
        MemberListActivity list = TestApp.startNext(MemberListActivity.class);
        // the preselected tab 昨天消费 lists yesterday's buyers only, the tab 全部 the whole group
        Screens.waitText(list, R.id.mMember_all_people, "1");
        Screens.settle();
        assertTrue(Screens.texts(list.getWindow().getDecorView()).contains("张敏"));
        assertFalse(Screens.texts(list.getWindow().getDecorView()).contains("陈静"));
        TestApp.clickableWithText(list.getWindow().getDecorView(), "全部").performClick();
        Screens.waitText(list, R.id.mMember_all_people, "2");
        TestApp.idleFor(50);
        assertTrue(Screens.texts(list.getWindow().getDecorView()).contains("陈静"));

        // 全部会员 brings the main screen back (one in the task) on the list of my members
        list.findViewById(R.id.all_member).performClick();
        Intent all = TestApp.nextStarted();
        // The intent targets a single-task activity, so the existing main screen is expected to
        // receive it through onNewIntent. The test delivers it by calling that protected method
        // through reflection.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(all.getComponent(), 0).launchMode);
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, all));
        TestApp.waitUntil(() -> Screens.rows((RecyclerView) Screens.waitShown(main, R.id.mymember_recyclerView)) == 2);
    }

    /**
     * Opens the marketing group with this title from the Members tab once it counts that many
     * members, and waits for the list's count and rows.
     */
    private static RecyclerView group(String title, int count) {
        MainActivity main = Screens.membersTab();
        // Group counts load asynchronously, so the loop idles and re-reads the entry's person
        // count until it equals count.
        TestApp.waitUntil(() -> {
            TestApp.idleFor(50);
            View group = TestApp.clickableWithText(main.getWindow().getDecorView(), title);
            return group != null && String.valueOf(count).equals(TestApp.text(group, R.id.person));
        });
        TestApp.clickableWithText(main.getWindow().getDecorView(), title).performClick();
        MemberListActivity list = TestApp.startNext(MemberListActivity.class);
        // Waits for the header count and for the bound rows separately, because they can arrive at
        // different times.
        Screens.waitText(list, R.id.mMember_all_people, String.valueOf(count));
        RecyclerView rows = list.findViewById(R.id.member_RecyclerView_list);
        TestApp.waitUntil(() -> Screens.rows(rows) == count);
        TestApp.idleFor(50);
        return rows;
    }

    @Test
    public void birthdayGroupCountsTheDaysToEachBirthday() {
        java.time.LocalDate today = java.time.LocalDate.now();
        // withYear keeps the month and day. One birthday falls today and one falls three days
        // ahead, both within the 7-day group.
        backend.store().member("80001").birthday = today.withYear(1992).toString();
        backend.store().member("80002").birthday = today.plusDays(3).withYear(1996).toString();
        // 赵雪, now hers too, has no birthday
        backend.store().member("80004").staffId = "50001";
        backend.store().member("80004").birthday = null;
        RecyclerView rows = group("最近7天生日会员", 2);
        // A birthday today shows 今天生日. One three days ahead shows the number and the 天后生日 suffix
        // in separate views.
        assertEquals("今天生日", TestApp.text(Screens.row(rows, "张敏"), R.id.txt_member_consume_cus));
        View chen = Screens.row(rows, "陈静");
        assertEquals("3", TestApp.text(chen, R.id.txt_member_consume_cus));
        assertEquals("天后生日", TestApp.text(chen, R.id.txt_member_consume_date));
        assertFalse(Screens.texts(rows).contains("赵雪"));
    }

    @Test
    public void aNewMembersRowShowsHerActivationAndContacts() {
        // Registered ten days ago, which the row shows as 10天前激活.
        backend.store().member("80001").registerDate = java.time.LocalDate.now().minusDays(10) + " 10:00:00";
        // A mass message with only customIds set. It adds one to the message count of each member
        // it lists.
        backend.store().table("batchMsgs").add(new java.util.HashMap<>(java.util.Map.of("customIds", "80001,80002")));
        RecyclerView rows = group("新会员", 1);
        View zhang = Screens.row(rows, "张敏");
        assertEquals("10天前激活", TestApp.text(zhang, R.id.txt_member_consume_cus));
        // 王丽 called her; 李强 sent her a WeChat message, and she was among a mass message's members
        assertEquals("1", TestApp.text(zhang, R.id.mMember_call));
        assertEquals("2", TestApp.text(zhang, R.id.mMember_msg));
    }

    @Test
    public void followAndCouponGroupsCountTheMembersTheyList() {
        MainActivity main = Screens.membersTab();
        Screens.waitText(main, R.id.salemember_person, "3");
        TestApp.idleFor(50);
        View decor = main.getWindow().getDecorView();
        // of her members 陈静 doesn't follow the official account and 张敏 and 陈静 hold unused coupons
        assertEquals("1", TestApp.text(TestApp.clickableWithText(decor, "他们未关注公众号"), R.id.person));
        assertEquals("2", TestApp.text(TestApp.clickableWithText(decor, "他们含有未使用的优惠券"), R.id.person));
    }

    @Test
    public void searchFromTheMembersTabFindsMembersByPhone() {
        MainActivity main = Screens.membersTab();
        Screens.shown(main, R.id.cardView_search).performClick();
        SearchTypeActivity search = TestApp.startNext(SearchTypeActivity.class);
        EditText input = search.findViewById(R.id.mSmart_search_title);
        // This ten-digit prefix of the seeded phones matches five rows.
        input.setText("1390000000");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.mSearch_view3_list);
        TestApp.waitUntil(() -> Screens.rows(results) == 5);
        TestApp.idleFor(50);
        Screens.assertShows(results, "赵雪");

        input.setText("不存在的人");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no hits shows the empty view and hides the refresh layout.
        TestApp.waitUntil(() -> search.findViewById(R.id.mSearch_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.mSmart_refresh_layout).getVisibility());
    }

    @Test
    public void globalSearchFromHomeShowsASectionPerKind() {
        MainActivity main = TestApp.login();
        Screens.shown(main, R.id.cardView_search).performClick();
        SearchAllsActivity search = TestApp.startNext(SearchAllsActivity.class);
        EditText input = search.findViewById(R.id.mSmart_search_title);
        input.setText("张敏");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView sections = search.findViewById(R.id.mSearch_result);
        // The name hits an order and a member, which gives two sections.
        TestApp.waitUntil(() -> Screens.rows(sections) == 2);
        TestApp.idleFor(50);
        Screens.assertShows(sections, "订单");
        Screens.assertShows(sections, "会员");
        Screens.assertShows(sections, "张敏");
        // an order hit, a sale of the store, names the goods bought and opens the store order's page
        assertEquals("真丝印花连衣裙", TestApp.text(TestApp.clickableWithText(sections, "订单号：S1001"), R.id.mItem_search_order_title));
        TestApp.clickableWithText(sections, "订单号：S1001").performClick();
        // The order hit opens a page whose url extra names the store order detail page.
        assertTrue(TestApp.nextStarted().getStringExtra("url").contains("order-store/order-store-detail.html"));

        // a goods hit shows its title; a knowledge hit opens the brand's article
        searchUntilShown(input, sections, "真丝", "真丝印花连衣裙");
        TestApp.clickableWithText(sections, "真丝面料的保养").performClick();
        Intent article = TestApp.nextStarted();
        assertEquals(KnowledgeDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article opened from search carries sourceType 1.
        assertEquals(1, article.getIntExtra("sourceType", -1));

        // a brand activity of the store opens its page
        searchUntilShown(input, sections, "周年", "品牌周年庆");
        TestApp.clickableWithText(sections, "品牌周年庆").performClick();
        assertTrue(TestApp.nextStarted().getStringExtra("url").contains("activity/brand-activity.html?activityId=61002"));
    }

    private static void searchUntilShown(EditText input, RecyclerView sections, String keyword, String shown) {
        // Replaces the text and fires the IME search action, then polls with short idles until the
        // expected text is among the sections' texts.
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitUntil(() -> {
            TestApp.idleFor(50);
            return Screens.texts(sections).contains(shown);
        });
    }
}
