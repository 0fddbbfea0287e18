/*
 * Robolectric tests that drive the guide's coupon-send flow against a backend started for each
 * test, then read that backend's store to see what the app sent. Every test first calls openTasks
 * to reach the task list. It then calls chooseMember to tap a row's send button and type a phone
 * on the member screen. It waits for the member lookup before pressing the confirm button, and
 * then checks the give records, the coupon's stock, toasts and the history screen. The task screen
 * stays open throughout, so later sends and the history button reuse it.
 */
package com.dalmetor.smart.sendCoupon;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.member.Screens;
import com.dalmetor.smart.sendCoupon.activity.SendCouponActivity;
import com.dalmetor.smart.sendCoupon.activity.SendCouponHistoryActivity;
import com.dalmetor.smart.sendCoupon.activity.SendCouponResultActivity;
import com.dalmetor.smart.shop.activity.OrderMembersChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Job 62: send a coupon of the guide's coupon tasks (menu 10317) to a member found by phone, then
 * see it in the history; the task's allowance for its period and an unknown member are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SendCouponTest {

    /**
     * Started in setUp and stopped in tearDown; assertions read its store directly instead of
     * going through the screens.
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

    /**
     * Opens the menu entry 导购送券 and returns only when the task list has been filled.
     */
    private static SendCouponActivity openTasks() {
        TestApp.openSmartMenu("导购送券");
        SendCouponActivity tasks = TestApp.next(SendCouponActivity.class);
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        // Both conditions are needed: the adapter is set before rows are laid out, and tests later
        // index rows 0 and 1 with getChildAt, which returns only laid-out children.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return tasks;
    }

    /** Taps "send" on a task row and types the member's phone on the member screen. */
    private static OrderMembersChooseActivity chooseMember(SendCouponActivity tasks, int row, String phone) {
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        // The row index counts laid-out children, so it must be one that openTasks waited for (0
        // or 1).
        list.getChildAt(row).findViewById(R.id.sendCouponItem_send).performClick();
        // Setting the phone only starts the lookup, so callers wait for member_name before
        // pressing member_sure.
        OrderMembersChooseActivity choose = TestApp.next(OrderMembersChooseActivity.class);
        ((EditText) choose.findViewById(R.id.member_input_phone)).setText(phone);
        return choose;
    }

    @Test
    public void couponIsSentToTheMemberAndListedInTheHistory() {
        SendCouponActivity tasks = openTasks();
        // Row 0's allowance for the day, read before any send.
        assertEquals("今日可用 3 张", TestApp.text(tasks, R.id.sendCouponItem_count));

        OrderMembersChooseActivity choose = chooseMember(tasks, 0, "13900000002");
        // The phone 13900000002 resolves to 陈静; confirming before her name shows would press sure
        // with no member found.
        TestApp.waitFor(() -> "陈静".equals(TestApp.text(choose, R.id.member_name)));
        choose.findViewById(R.id.member_sure).performClick();
        SendCouponResultActivity result = TestApp.next(SendCouponResultActivity.class);

        // Exactly one give record results, for member 80002, who was found by the phone above.
        List<Map<String, Object>> gives = backend.store().table("couponGives");
        assertEquals(1, gives.size());
        assertEquals("80002", gives.get(0).get("customId"));
        // Coupon 90001's remaining count after this single send.
        assertEquals(99, backend.store().coupon("90001").remaining);
        // The result screen carries the same member id that the give record stored.
        assertEquals(gives.get(0).get("customId"), result.customId);

        // The history button is on the task screen, which stays open under the result screen.
        tasks.findViewById(R.id.sendCoupon_history).performClick();
        SendCouponHistoryActivity history = TestApp.next(SendCouponHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // One history row, the send just made, naming the member and the coupon's title.
        TestApp.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("会员名：陈静", TestApp.text(history, R.id.sendCouponHistory_item_customName));
        assertEquals("满500减50", TestApp.text(history, R.id.sendCouponHistory_item_coupon_title));
    }

    @Test
    public void theSentCouponIsAmongTheMembersCouponsOnHerCard() {
        OrderMembersChooseActivity choose = chooseMember(openTasks(), 0, "13900000002");
        TestApp.waitFor(() -> "陈静".equals(TestApp.text(choose, R.id.member_name)));
        choose.findViewById(R.id.member_sure).performClick();
        // The send is complete once the result screen opens, so the member card read next already
        // includes the new coupon.
        TestApp.next(SendCouponResultActivity.class);
        // her 10 %-off coupon before
        assertEquals("2", TestApp.text(Screens.memberCard("陈静"), R.id.mMember_info_coupons_txt));
    }

    @Test
    public void aSpentAllowanceAndAnUnknownMemberAreRefused() {
        SendCouponActivity tasks = openTasks();
        // Row 1 is the weekly task. Its one allowed coupon goes to 张敏 here.
        OrderMembersChooseActivity first = chooseMember(tasks, 1, "13900000001");
        TestApp.waitFor(() -> "张敏".equals(TestApp.text(first, R.id.member_name)));
        first.findViewById(R.id.member_sure).performClick();
        TestApp.next(SendCouponResultActivity.class);

        // The weekly task allows one coupon: a second member is refused with the server's reason.
        OrderMembersChooseActivity second = chooseMember(tasks, 1, "13900000005");
        TestApp.waitFor(() -> "孙涛".equals(TestApp.text(second, R.id.member_name)));
        // A second member on the same task uses up the period's allowance, so the server's refusal
        // shows as a toast.
        second.findViewById(R.id.member_sure).performClick();
        TestApp.waitFor(() -> "本期可发放的优惠券已发完".equals(ShadowToast.getTextOfLatestToast()));
        // The refused send adds no give record, so the count stays at the first send's 1.
        assertEquals(1, backend.store().table("couponGives").size());

        OrderMembersChooseActivity unknown = chooseMember(tasks, 0, "13911112222");
        // An unknown phone shows member_no_cause instead of a name; pressing sure then only
        // toasts.
        TestApp.waitFor(() -> unknown.findViewById(R.id.member_no_cause).getVisibility() == View.VISIBLE);
        unknown.findViewById(R.id.member_sure).performClick();
        assertEquals("该会员不存在", ShadowToast.getTextOfLatestToast());
        // Still one record: the unknown member's attempt reaches no give.
        assertEquals(1, backend.store().table("couponGives").size());
    }

    @Test
    public void aNumberRetypedToAnUnknownMemberIsRefusedAsUnknown() {
        OrderMembersChooseActivity choose = chooseMember(openTasks(), 0, "13900000002");
        // 陈静 is found first so that the retyped number has to replace a member already on screen.
        TestApp.waitFor(() -> "陈静".equals(TestApp.text(choose, R.id.member_name)));
        ((EditText) choose.findViewById(R.id.member_input_phone)).setText("13911112222");
        // The retyped number's failed lookup shows member_no_cause, and the earlier member is not
        // sent to.
        TestApp.waitFor(() -> choose.findViewById(R.id.member_no_cause).getVisibility() == View.VISIBLE);
        choose.findViewById(R.id.member_sure).performClick();
        assertEquals("该会员不存在", ShadowToast.getTextOfLatestToast());
        // Nothing is given, which shows that the member found before the retype is not used.
        assertEquals(0, backend.store().table("couponGives").size());
    }
}
