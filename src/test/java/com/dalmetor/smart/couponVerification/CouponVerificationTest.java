/*
 * Tests verifying a member's coupon through the smart-store menu, starting each test from a
 * freshly seeded backend. A search by coupon number or by the member's phone opens a detail
 * screen, and its check button verifies the coupon. Results are read from on-screen texts and
 * toasts, and from the customCoupons row that held() returns. Changing that row directly makes the
 * coupon change state between loading it and verifying it.
 */
package com.dalmetor.smart.couponVerification;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.member.Screens;
import com.dalmetor.smart.couponVerification.activity.CouponVerificationActivity;
import com.dalmetor.smart.couponVerification.activity.VerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Job 63: verify a member's coupon by its number (menu 10327); a used, unknown or empty number is
 * refused. The tall screen lays out the whole smart-store menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CouponVerificationTest {

    /**
     * Replaced in setUp so that no test sees a coupon another test has already used.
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

    private static void search(CouponVerificationActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.couponVerification_code)).setText(code);
        screen.findViewById(R.id.couponVerification_search).performClick();
    }

    /**
     * Scans customCoupons by id and returns null when no row matches. The row returned is the
     * store's own map, so a put on it changes what the backend answers.
     */
    private Map<String, Object> held(String customCouponId) {
        for (Map<String, Object> row : backend.store().table("customCoupons")) {
            if (customCouponId.equals(row.get("customCouponId"))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aCouponFoundByItsNumberIsVerifiedOnce() {
        TestApp.openSmartMenu("卡券核销");
        CouponVerificationActivity screen = TestApp.next(CouponVerificationActivity.class);
        // A valid unused number opens the detail screen straight away, without a list to pick
        // from.
        search(screen, "880001");
        VerificationActivity detail = TestApp.next(VerificationActivity.class);
        assertEquals("满500减50", TestApp.text(detail, R.id.verification_coupon_name));
        // The face value is shown with two decimals.
        assertEquals("50.00", TestApp.text(detail, R.id.verification_coupon_price));
        assertEquals("所属人：张敏     13900000001", TestApp.text(detail, R.id.verification_coupon_customName));

        ((EditText) detail.findViewById(R.id.verification_coupon_remark)).setText("门店核销");
        detail.findViewById(R.id.verification_coupon_check).performClick();
        TestApp.waitFor(() -> "核销成功".equals(TestApp.text(detail, R.id.verification_result_text)));
        // the result replaces the coupon and its verify button
        assertEquals(false, detail.findViewById(R.id.verification_coupon_check).isShown());
        // Read through Number so the check holds whatever numeric type the store keeps useStatus
        // as. A value of 1 marks the coupon used, as the second search then shows.
        assertEquals(1, ((Number) held("880001").get("useStatus")).intValue());
        assertEquals("门店核销", held("880001").get("remark"));

        // Used now, the number finds nothing.
        search(screen, "880001");
        // A used coupon is not found by its number at all, so the not-found toast shows instead of
        // a detail screen.
        TestApp.waitFor(() -> "未查询到有效卡券信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVerifiedCouponLeavesTheMembersCouponsOnHerCard() {
        TestApp.openSmartMenu("卡券核销");
        search(TestApp.next(CouponVerificationActivity.class), "880001");
        VerificationActivity detail = TestApp.next(VerificationActivity.class);
        detail.findViewById(R.id.verification_coupon_check).performClick();
        TestApp.waitFor(() -> "核销成功".equals(TestApp.text(detail, R.id.verification_result_text)));
        // her 10 %-off coupon is left
        assertEquals("1", TestApp.text(Screens.memberCard("张敏"), R.id.mMember_info_coupons_txt));
    }

    @Test
    public void emptyUnknownAndMeanwhileUsedCouponsAreRefused() {
        TestApp.loginOnly();
        CouponVerificationActivity screen = org.robolectric.Robolectric.buildActivity(CouponVerificationActivity.class).setup().get();
        // The empty-input toast is asserted without waiting, which shows the check happens on the
        // screen before any backend call.
        search(screen, "");
        assertEquals("请输入券号", ShadowToast.getTextOfLatestToast());

        search(screen, "999999");
        TestApp.waitFor(() -> "未查询到有效卡券信息".equals(ShadowToast.getTextOfLatestToast()));

        // Found by the member's phone, then used elsewhere before this store verifies it.
        search(screen, "13900000002");
        VerificationActivity detail = TestApp.next(VerificationActivity.class);
        assertEquals("券号：880002", TestApp.text(detail, R.id.verification_coupon_id));
        // Marking the coupon used after the detail screen has loaded makes the server refuse the
        // verification. The screen then shows the failure together with its reason.
        held("880002").put("useStatus", 1);
        detail.findViewById(R.id.verification_coupon_check).performClick();
        TestApp.waitFor(() -> "核销失败".equals(TestApp.text(detail, R.id.verification_result_text)));
        assertEquals("核销失败原因  该券已使用", TestApp.text(detail, R.id.verification_result_message));
    }
}
