/*
 * Tests the distribution screens, whose content appears only when the plugins row lists
 * "distribute". buyPlugin adds that code, and it must run before openDistribution because the
 * check happens when the screen opens. Earnings come from the seeded completed orders. The account
 * screen loads the withdrawal account into SessionHolder, and the withdrawal confirm step relies
 * on it, so a test that skips that screen reaches the accounts screen instead. Most checks wait on
 * screen texts and then read the backend tables to see what was stored.
 */
package com.dalmetor.smart.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.base.cache.SessionHolder;
import com.dalmetor.smart.distribution.activity.DistributionAccountActivity;
import com.dalmetor.smart.distribution.activity.DistributionActivity;
import com.dalmetor.smart.distribution.activity.DistributionOrderActivity;
import com.dalmetor.smart.distribution.activity.PaymentDetailsActivity;
import com.dalmetor.smart.distribution.activity.WithdrawalsAccountsActivity;
import com.dalmetor.smart.distribution.activity.WithdrawalsActivity;
import com.dalmetor.smart.distribution.activity.WithdrawalsAddActivity;
import com.dalmetor.smart.distribution.activity.WithdrawalsRecordActivity;
import com.dalmetor.smart.distribution.activity.WithdrawalsResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Job 58: distribution (menu 10307) behind the "distribute" plugin check, earnings, orders and a
 * withdrawal to the wallet account.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {

    /**
     * Replaced before each test, so plugins, withdrawals and wallet accounts added by one test
     * start over in the next.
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

    @SuppressWarnings("unchecked")
    private void buyPlugin() {
        ((List<Object>) backend.store().table("plugins").get(0).get("codes")).add("distribute");
    }

    private DistributionActivity openDistribution() {
        TestApp.openSmartMenu("爱分销");
        DistributionActivity distribution = TestApp.startNext(DistributionActivity.class);
        // Waits until the commission has left its loading text and exactly one of the two layouts
        // is visible. The two visibilities differ only once the permission check has decided which
        // layout to show.
        TestApp.waitUntil(() -> !"加载中...".equals(TestApp.text(distribution, R.id.distribution_availableCommission))
                && distribution.findViewById(R.id.distribution_noPermissionLayout).getVisibility()
                != distribution.findViewById(R.id.distribution_contentLayout).getVisibility());
        return distribution;
    }

    @Test
    public void withoutThePluginTheScreenShowsNoPermission() {
        DistributionActivity distribution = openDistribution();
        // No test in this class has called buyPlugin before this point, so the seeded plugins lack
        // "distribute" and the content layout stays hidden.
        assertEquals(View.VISIBLE, distribution.findViewById(R.id.distribution_noPermissionLayout).getVisibility());
        assertEquals(View.GONE, distribution.findViewById(R.id.distribution_contentLayout).getVisibility());
    }

    @Test
    public void earningsAreWithdrawnToTheWalletAndListed() {
        buyPlugin();
        DistributionActivity distribution = openDistribution();
        assertEquals(View.VISIBLE, distribution.findViewById(R.id.distribution_contentLayout).getVisibility());
        // Completed orders D24000001 (899 + 2 x 199 at 10 % and 15 %) and D24000002 (1999 at 8 %).
        TestApp.waitUntil(() -> "309.52".equals(TestApp.text(distribution, R.id.distribution_availableCommission)));

        distribution.findViewById(R.id.distribution_account).performClick();
        DistributionAccountActivity account = TestApp.startNext(DistributionAccountActivity.class);
        // Also waits for the withdrawal account in SessionHolder, because the confirm dialog later
        // needs it to finish the withdrawal.
        TestApp.waitUntil(() -> TestApp.text(account, R.id.distributionAccount_availableTimes).equals("当日可提现3次")
                && SessionHolder.getInstance().getWithdrawAccountAtom() != null);
        assertEquals("29.85", TestApp.text(account, R.id.distributionAccount_frozenCommission));
        account.findViewById(R.id.distributionAccount_withdrawalsRecord).performClick();
        WithdrawalsRecordActivity none = TestApp.startNext(WithdrawalsRecordActivity.class);
        // Before any withdrawal exists, the record screen shows its empty text.
        TestApp.waitUntil(() -> TestApp.withText(none.getWindow().getDecorView(), "暂无提现记录") != null);
        account.findViewById(R.id.distributionAccount_withdrawals).performClick();

        WithdrawalsActivity withdraw = TestApp.startNext(WithdrawalsActivity.class);
        // The minimum amount arrives from the backend, so the amount is entered only after it has
        // loaded.
        TestApp.waitUntil(() -> TestApp.text(withdraw, R.id.withdrawals_minAmount).contains("2"));
        ((EditText) withdraw.findViewById(R.id.withdrawals_money)).setText("100");
        // 100 is at most the 309.52 available, so the button is enabled.
        assertTrue(withdraw.findViewById(R.id.withdrawals_withdrawals).isEnabled());
        withdraw.findViewById(R.id.withdrawals_withdrawals).performClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.withdrawActualDialog_confirm) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The fee shown for 100 is 0.6, the same proportion as the 9.94 real amount on the 10.0
        // rows seeded in the last test.
        assertEquals("额外手续费\t¥0.6", ((android.widget.TextView) confirm.findViewById(R.id.withdrawActualDialog_feeRate)).getText().toString());
        confirm.findViewById(R.id.withdrawActualDialog_confirm).performClick();

        WithdrawalsResultActivity result = TestApp.startNext(WithdrawalsResultActivity.class);
        assertEquals("王丽", TestApp.text(result, R.id.withdrawalsResult_accountInfo));
        List<Map<String, Object>> withdrawals = backend.store().table("withdrawals");
        assertEquals(1, withdrawals.size());
        // The stored amount is the entered 100, not the amount left after the fee.
        assertEquals(100.0, withdrawals.get(0).get("amount"));

        account.findViewById(R.id.distributionAccount_withdrawalsRecord).performClick();
        WithdrawalsRecordActivity records = TestApp.startNext(WithdrawalsRecordActivity.class);
        ListView list = records.findViewById(R.id.withdrawalRecord_listView);
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("100.00", ((TextView) row.findViewById(R.id.item_paymentDetail_amount)).getText().toString());
    }

    @Test
    public void confirmingAWithdrawalWithNoAccountOpensTheAccountScreen() {
        buyPlugin();
        // As on a fresh start: the account screen, which loads the account, was not opened.
        SessionHolder.getInstance().setWithdrawAccountAtom(null);
        DistributionActivity distribution = openDistribution();
        TestApp.waitUntil(() -> "309.52".equals(TestApp.text(distribution, R.id.distribution_availableCommission)));
        distribution.findViewById(R.id.distribution_withdrawals).performClick();
        WithdrawalsActivity withdraw = TestApp.startNext(WithdrawalsActivity.class);
        ((EditText) withdraw.findViewById(R.id.withdrawals_money)).setText("100");
        withdraw.findViewById(R.id.withdrawals_withdrawals).performClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.withdrawActualDialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.withdrawActualDialog_confirm).performClick();
        TestApp.startNext(WithdrawalsAccountsActivity.class);
        assertTrue(backend.store().table("withdrawals").isEmpty());
    }

    @Test
    public void refreshedEarningsWithNoRowsLeftShowNoOldRows() {
        buyPlugin();
        openDistribution().findViewById(R.id.distribution_account).performClick();
        TestApp.startNext(DistributionAccountActivity.class).findViewById(R.id.distributionAccount_paymentDetail).performClick();
        PaymentDetailsActivity details = TestApp.startNext(PaymentDetailsActivity.class);
        ListView list = details.findViewById(R.id.returnList_listView);
        // The two entries are the two completed orders. The wait ensures the old rows are on
        // screen before the refresh replaces them.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Both completed orders are refunded, so no earnings are left.
        for (Map<String, Object> order : backend.store().table("distOrders")) {
            order.put("orderStatus", 8);
        }
        // Calls the refresh handler directly, as a pull-to-refresh would, so the list must lose
        // the two rows it showed before.
        details.onRefresh();
        TestApp.waitUntil(() -> details.findViewById(R.id.paymentDetail_none).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }

    @Test
    public void aWeChatAccountIsAddedOnceTheSmsCodeChecksOut() {
        buyPlugin();
        PackageInfo weChat = new PackageInfo();
        // Installs a package so that the screen finds the app it needs for this account type and
        // offers that account.
        weChat.packageName = "com.tencent.mm";
        shadowOf(TestApp.app().getPackageManager()).installPackage(weChat);
        openDistribution().findViewById(R.id.distribution_account).performClick();
        TestApp.startNext(DistributionAccountActivity.class).findViewById(R.id.distributionAccount_withdrawalsSetting).performClick();
        WithdrawalsAccountsActivity accounts = TestApp.startNext(WithdrawalsAccountsActivity.class);
        accounts.findViewById(R.id.withdrawalsSetting_accountLayout).performClick();
        Intent addIntent = TestApp.nextStarted();
        // Built from the intent the accounts screen started, so its extras stay in place and its
        // result can be handed back below.
        WithdrawalsAddActivity add = Robolectric.buildActivity(WithdrawalsAddActivity.class, addIntent).setup().get();

        add.findViewById(R.id.withdrawalsAdd_accountLayout).performClick();
        TestApp.waitUntil(() -> TestApp.text(add, R.id.withdrawalsAdd_accountName).startsWith("Wechat-"));
        String nickname = TestApp.text(add, R.id.withdrawalsAdd_accountName);
        add.findViewById(R.id.withdrawalsAdd_getCode).performClick();
        TestApp.waitForToast("发送成功");
        String code = backend.store().smsCode(TestApp.COMPANY, TestApp.PHONE);
        ((EditText) add.findViewById(R.id.withdrawalsAdd_code)).setText("000000".equals(code) ? "111111" : "000000");
        add.findViewById(R.id.withdrawalsAdd_submit).performClick();
        TestApp.waitForToast("验证码错误");
        ((EditText) add.findViewById(R.id.withdrawalsAdd_code)).setText(code);
        assertTrue(add.findViewById(R.id.withdrawalsAdd_submit).isEnabled());
        add.findViewById(R.id.withdrawalsAdd_submit).performClick();
        TestApp.waitUntil(add::isFinishing);

        // The add screen was built separately, so its result is handed back to the accounts screen
        // by hand. The accounts screen then shows the new nickname.
        shadowOf(accounts).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(nickname, TestApp.text(accounts, R.id.withdrawalsSetting_accountName));
        Map<String, Object> stored = backend.store().table("walletAccounts").get(0);
        assertEquals(nickname, stored.get("accountName"));
    }

    @Test
    public void theRefundTabListsOnlyRefundedOrders() {
        buyPlugin();
        DistributionActivity distribution = openDistribution();
        distribution.findViewById(R.id.distribution_myOrder).performClick();
        DistributionOrderActivity orders = TestApp.startNext(DistributionOrderActivity.class);
        ListView list = orders.findViewById(R.id.distributionOrder_listView);
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        orders.findViewById(R.id.distributionOrder_tab_refund).performClick();
        // Of the five seeded orders, only D24000004 is refunded.
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("D24000004", ((TextView) row.findViewById(R.id.item_distributionOrder_code)).getText().toString());
        assertEquals("已退款", ((TextView) row.findViewById(R.id.item_distributionOrder_state)).getText().toString());
    }

    @Test
    public void anAmountAboveTheEarningsIsRefusedOnTheScreen() {
        buyPlugin();
        openDistribution().findViewById(R.id.distribution_withdrawals).performClick();
        WithdrawalsActivity withdraw = TestApp.startNext(WithdrawalsActivity.class);
        ((EditText) withdraw.findViewById(R.id.withdrawals_money)).setText("500");
        // 500 is more than the 309.52 available, so the screen shows the over-limit message and
        // disables the button without asking the backend.
        assertEquals("输入金额不超过提现金额", TestApp.text(withdraw, R.id.withdrawals_overMsg));
        assertFalse(withdraw.findViewById(R.id.withdrawals_withdrawals).isEnabled());
    }

    @Test
    public void noWithdrawalIsOfferedOnceTodaysTimesAreUsed() {
        buyPlugin();
        // The staff's distributor record, as the staff config call finds it, with three
        // withdrawals made today.
        Map<String, Object> distributor = new java.util.LinkedHashMap<>();
        // Its staffId and brandId are the ones the staff config call matches on, so these
        // withdrawals count against the logged-in staff.
        distributor.put("distributorId", "777");
        distributor.put("staffId", "50001");
        distributor.put("brandId", "10029");
        distributor.put("userName", "王丽");
        backend.store().table("distributors").add(distributor);
        for (int i = 0; i < 3; i++) {
            Map<String, Object> row = new java.util.LinkedHashMap<>();
            row.put("distributorId", "777");
            row.put("amount", 10.0);
            row.put("realAmount", 9.94);
            // Dated now, so all three count as today's withdrawals.
            row.put("createDate", com.dalmetor.backend.Store.now());
            backend.store().table("withdrawals").add(row);
        }
        DistributionActivity distribution = openDistribution();
        // The three seeded withdrawals of 10.0 lower the 309.52 to 279.52.
        TestApp.waitUntil(() -> "279.52".equals(TestApp.text(distribution, R.id.distribution_availableCommission)));
        distribution.findViewById(R.id.distribution_account).performClick();
        DistributionAccountActivity account = TestApp.startNext(DistributionAccountActivity.class);
        TestApp.waitUntil(() -> TestApp.text(account, R.id.distributionAccount_availableTimes).equals("当日可提现0次"));
        account.findViewById(R.id.distributionAccount_withdrawals).performClick();
        // With no times left for today, the withdrawal screen is refused with a toast on the
        // account screen itself.
        assertEquals("提现次数超过0次，请明日提现", ShadowToast.getTextOfLatestToast());
    }
}
