/*
 * Robolectric tests that drive the Me tab's profile and settings screens against a fake backend
 * that is started before each test and stopped after it. Each test logs in through TestApp and
 * clicks through the screens. It polls with the waitFor helpers until an asynchronous step lands,
 * then checks both what a screen shows and what the backend's Store recorded. The helpers me,
 * openMeTab and type share the per-test backend field, and me reads the edited staff's record so
 * assertions see saved values. The phone-change and password flows both end with the app opening
 * the login screen.
 */
package com.dalmetor.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.Store;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.comm.view.SwitchView;
import com.dalmetor.mine.activity.ConfirmMobileActivity;
import com.dalmetor.mine.activity.MessageRemindActivity;
import com.dalmetor.mine.activity.ModifyNameActivity;
import com.dalmetor.mine.activity.ModifyPhoneActivity;
import com.dalmetor.mine.activity.ModifyPswActivity;
import com.dalmetor.mine.activity.PersonActivity;
import com.dalmetor.mine.activity.PrintSettingActivity;
import com.dalmetor.mine.activity.SettingActivity;
import com.dalmetor.mine.activity.SuggestionActivity;
import com.dalmetor.mine.activity.VersionShowActvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.List;
import java.util.Map;

/**
 * Job 65: the profile (gender, nickname, phone number with SMS codes) and job 66: the settings
 * (cloud printers, arrival reminders, feedback, password), reached from the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The fake backend of the current test, replaced in setUp and stopped in tearDown, so codes
     * and table rows written by one test never reach the next.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // A fresh start gives every test the same seeded data, which the fixed ids, names, counts
        // and prices in the assertions depend on.
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the backend is always stopped before the next test
        // starts its own.
        backend.stop();
    }

    private Store.Staff me() {
        // Reads the staff record straight from the store, so a test checks what the server saved
        // rather than what a screen claims.
        return backend.store().staff("50001");
    }

    private static MainActivity openMeTab() {
        // Logs in, opens the tab at index 4 of the tab widget and returns only once the name line
        // shows the nickname, so callers never race the staff-details request.
        MainActivity main = TestApp.login();
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(4).performClick();
        // The staff details replace the login's name with the nickname.
        TestApp.waitFor(() -> "丽丽".equals(TestApp.text(main, R.id.userInfo_name)));
        // The returned activity is still the live main screen, so callers can click its views
        // directly.
        return main;
    }

    /**
     * Sets the whole text at once instead of sending keys; text watchers on the field still fire,
     * and the confirm-phone steps rely on that to start the number check without a click.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void genderAndNicknameAreSavedFromTheProfile() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.userInfo_edit).performClick();
        // The profile opens with the seeded full name in the name field.
        PersonActivity person = TestApp.next(PersonActivity.class);
        assertEquals("王丽", TestApp.text(person, R.id.et_name));

        // The seeded sex shows as 女 before anything is changed.
        assertEquals("女", TestApp.text(person, R.id.tv_sex));

        person.findViewById(R.id.rl_modify_sex).performClick();
        // The sex choice opens as a dialog; its item_popupwindows_camera entry picks 男 here.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.item_popupwindows_camera).performClick();
        // The label is polled because the save runs asynchronously; once it reads 男, the store
        // must hold sex 1.
        TestApp.waitFor(() -> "男".equals(TestApp.text(person, R.id.tv_sex)));
        assertEquals(1, me().sex);

        person.findViewById(R.id.nick_name_layout).performClick();
        ModifyNameActivity name = TestApp.next(ModifyNameActivity.class);
        type(name, R.id.et_input, "小丽");
        name.findViewById(R.id.save).performClick();
        // The name screen finishes itself after the save, so waiting for that keeps the store read
        // below from racing the request.
        TestApp.waitFor(name::isFinishing);
        assertEquals("小丽", me().nickName);
        // Robolectric does not hand results back between activities on its own, so the name
        // screen's result code and intent are delivered to the profile by hand, matched to the
        // intent it started for a result.
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivityForResult().intent,
                shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        // The profile shows the new nickname only after that result has been delivered.
        assertEquals("小丽", TestApp.text(person, R.id.txt_nick_name));
    }

    @Test
    public void aPortraitThatFailsToUploadIsReportedAndTheLoadingClosed() throws InterruptedException {
        MainActivity main = openMeTab();
        main.findViewById(R.id.userInfo_edit).performClick();
        PersonActivity person = TestApp.next(PersonActivity.class);
        // Granted before the click so the storage permission check passes in the test run.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        person.findViewById(R.id.person_modify_head).performClick();
        // item_popupwindows_Photo starts the photo pick that the two results below answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The results are fed in the order the profile started the screens: first a picked file
        // path, then the image bytes under "datas", which starts the upload.
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/DCIM/me.jpg"));
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("datas", new byte[]{1, 2, 3}));
        // The storage refuses the upload: the token handed out for it has run out by the time it is sent.
        List<Map<String, Object>> tokens = backend.store().table("stsTokens");
        // Spins, sleeping 5 ms each round, until the profile has asked for a storage token,
        // because the row must exist before it can be expired.
        while (tokens.isEmpty()) {
            Thread.sleep(5);
        }
        // The expiry is written as ISO-8601 text from Instant.toString.
        tokens.get(0).put("Expiration", Instant.now().toString());
        TestApp.waitForToast("上传失败");
        // The loading dialog must be closed after the failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Checks the old phone's code, then confirms the new phone with its own code. */
    @Test
    public void thePhoneNumberIsChangedWithTwoSmsCodes() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.userInfo_edit).performClick();
        PersonActivity person = TestApp.next(PersonActivity.class);
        person.findViewById(R.id.rl_modify_phone).performClick();
        ModifyPhoneActivity check = TestApp.next(ModifyPhoneActivity.class);
        // The current number is shown masked, with its middle four digits hidden.
        assertEquals("138****0001", TestApp.text(check, R.id.tv_mobile));
        check.findViewById(R.id.getCode).performClick();
        // Waits until the store holds a code for the old number under 10029, which shows the send
        // request arrived.
        TestApp.waitFor(() -> backend.store().smsCode("10029", "13800000001") != null);

        // Types a code sure to be wrong whatever was issued: 111111 if the real code is 000000,
        // else 000000.
        type(check, R.id.testCode, "000000".equals(backend.store().smsCode("10029", "13800000001")) ? "111111" : "000000");
        check.findViewById(R.id.btn_next).performClick();
        // The wrong code must be refused with this toast before the right one is tried.
        TestApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The issued code is read back from the store, so no real SMS is needed.
        type(check, R.id.testCode, backend.store().smsCode("10029", "13800000001"));
        check.findViewById(R.id.btn_next).performClick();
        ConfirmMobileActivity confirm = TestApp.next(ConfirmMobileActivity.class);

        // The number of another staff is refused, a free one gets a code.
        type(confirm, R.id.inputNum, "13800000002");
        // Typing the number alone starts the check; no button is clicked.
        TestApp.waitFor(() -> "该手机号已存在,请重新输入!".equals(ShadowToast.getTextOfLatestToast()));
        type(confirm, R.id.inputNum, "13800000009");
        // A free number gets a code sent without a click, read from the store the same way.
        TestApp.waitFor(() -> backend.store().smsCode("10029", "13800000009") != null);
        type(confirm, R.id.inputCode, backend.store().smsCode("10029", "13800000009"));
        confirm.findViewById(R.id.confirm).performClick();
        // Confirming the new number sends the user back to login, after which the store holds it.
        TestApp.next(LoginActivity.class);
        assertEquals("13800000009", me().mobilePhone);
    }

    @Test
    public void printersRemindersFeedbackAndPasswordFromTheSettings() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.userInfo_setting).performClick();
        SettingActivity settings = TestApp.next(SettingActivity.class);

        settings.findViewById(R.id.version_info_layout).performClick();
        VersionShowActvity version = TestApp.next(VersionShowActvity.class);
        // The version text has a tab character between the label and the number.
        assertEquals("版本:\t1.0.0", TestApp.text(version, R.id.versionName));
        version.findViewById(R.id.checkVersion_layout).performClick();
        // The version check shows a dialog once it returns; its confirm button dismisses it before
        // the test moves on.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        settings.findViewById(R.id.print_layout).performClick();
        PrintSettingActivity print = TestApp.next(PrintSettingActivity.class);
        print.findViewById(R.id.printSetting_cloud).performClick();
        ListView devices = print.findViewById(R.id.printSetting_listView);
        // The cloud option loads the store's printers; the seeded store has two.
        TestApp.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 2);
        // Position 1 is the second printer, and its id is saved as a JSON array string under
        // default_cloud_print_dev_Ids.
        devices.performItemClick(null, 1, 1);
        assertEquals("[\"P3002\"]", PreferenceUtils.getValueOrDefault(print, "default_cloud_print_dev_Ids", ""));

        settings.findViewById(R.id.message_reminding_layout).performClick();
        MessageRemindActivity remind = TestApp.next(MessageRemindActivity.class);
        SwitchView members = remind.findViewById(R.id.member_to_remind_pushMessage);
        // The member switch starts opened once the reminder settings have loaded.
        TestApp.waitFor(members::isOpened);
        remind.findViewById(R.id.pushMessage).performClick();
        TestApp.waitFor(() -> ((SwitchView) remind.findViewById(R.id.pushMessage)).isOpened());
        remind.findViewById(R.id.unmember_to_remind_pushMessage).performClick();
        // The value is compared as an Integer, so a 1 stored as another number type would not
        // match.
        TestApp.waitFor(() -> Integer.valueOf(1).equals(backend.store().table("msgConfigs").get(0).get("unMember")));

        settings.findViewById(R.id.suggestion).performClick();
        SuggestionActivity feedback = TestApp.next(SuggestionActivity.class);
        feedback.findViewById(R.id.submit).performClick();
        // Asserted without a wait, so an empty text is refused at once, before any request.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.content, "希望增加库存提醒");
        feedback.findViewById(R.id.submit).performClick();
        TestApp.waitFor(feedback::isFinishing);
        // The feedback is stored under descs in the first advices row.
        assertEquals("希望增加库存提醒", backend.store().table("advices").get(0).get("descs"));

        settings.findViewById(R.id.modifyPsw).performClick();
        ModifyPswActivity password = TestApp.next(ModifyPswActivity.class);
        // 000000 is not the current password; the seeded one is the 123456 typed below.
        type(password, R.id.currentPsw, "000000");
        type(password, R.id.newPsw, "abc123");
        type(password, R.id.confirmPsw, "abc123");
        password.findViewById(R.id.submit).performClick();
        TestApp.waitFor(() -> "当前密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.currentPsw, "123456");
        type(password, R.id.confirmPsw, "abc124");
        password.findViewById(R.id.submit).performClick();
        // A mismatched confirmation is refused at once, without a request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(password, R.id.confirmPsw, "abc123");
        password.findViewById(R.id.submit).performClick();
        TestApp.next(LoginActivity.class);
        // The store keeps the password encrypted, so it is compared with Store.encrypt of the new
        // one.
        assertTrue(me().passwordIs(Store.encrypt("abc123")));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** Once a new number is found free, 点击获取验证码 can be tapped for its code. */
    @Test
    public void aFreeNewNumberEnablesTheCodeButton() {
        TestApp.loginOnly();
        // The confirm screen is built directly after loginOnly instead of being reached through
        // the profile.
        ConfirmMobileActivity confirm = Robolectric.buildActivity(ConfirmMobileActivity.class).setup().get();
        type(confirm, R.id.inputNum, "13800000009");
        // The code button is the view with id time, polled until the number check enables it.
        TestApp.waitFor(() -> confirm.findViewById(R.id.time).isEnabled());
    }

    /** Going back to cloud printing lists the store's printers as they are now. */
    @Test
    public void cloudPrintingChosenAgainListsThePrintersAsTheyAreNow() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.userInfo_setting).performClick();
        TestApp.next(SettingActivity.class).findViewById(R.id.print_layout).performClick();
        PrintSettingActivity print = TestApp.next(PrintSettingActivity.class);
        print.findViewById(R.id.printSetting_cloud).performClick();
        ListView devices = print.findViewById(R.id.printSetting_listView);
        TestApp.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 2);
        // Deletes P3002 after the first listing, so only a fresh request can show a single
        // printer.
        backend.store().table("printDevs").removeIf(dev -> "P3002".equals(dev.get("devId")));
        print.findViewById(R.id.printSetting_local).performClick();
        // Switching to local and back to cloud must query the store again rather than keep the
        // earlier two-row adapter.
        print.findViewById(R.id.printSetting_cloud).performClick();
        TestApp.waitFor(() -> devices.getAdapter().getCount() == 1);
    }

    /** A cloud print to the store's only printer keeps it as the default that 打印设置 lists ticked. */
    @Test
    public void theOnlyCloudPrinterUsedForAnOrderIsTheDefaultInThePrintSettings() {
        // Leaves P3001 as the store's only printer before anything is loaded.
        backend.store().table("printDevs").removeIf(dev -> "P3002".equals(dev.get("devId")));
        // Print mode 2 is stored before the app starts reading it; the order print below relies on
        // this mode to go to the cloud printer.
        PreferenceUtils.putValue(TestApp.app(), "PRINT_MODEL", 2);
        MainActivity main = TestApp.openSmartMenu("订单中心");
        com.dalmetor.smart.order.activity.OrderCenterActivity centre = TestApp.startNext(com.dalmetor.smart.order.activity.OrderCenterActivity.class);
        // The claim count becomes visible once the order centre has loaded.
        TestApp.waitUntil(() -> centre.findViewById(R.id.order_claim_count).getVisibility() == android.view.View.VISIBLE);
        centre.findViewById(R.id.finishView).performClick();
        com.dalmetor.smart.order.activity.OrderFinishActivity finished = TestApp.startNext(com.dalmetor.smart.order.activity.OrderFinishActivity.class);
        ListView orders = finished.findViewById(R.id.outListView);
        TestApp.waitUntil(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        // Finds the first row whose item is an OrderBottom, the row that holds the print button.
        int bottom = com.dalmetor.smart.shop.ShopScreens.position(orders, item -> item instanceof com.dalmetor.smart.order.entity.OrderBottom);
        com.dalmetor.smart.shop.ShopScreens.clickInRow(orders, bottom, R.id.order_print);
        // Waits until printing has stored a default printer id under the same key the settings
        // screen reads.
        TestApp.waitUntil(() -> !"".equals(PreferenceUtils.getValueOrDefault(finished, "default_cloud_print_dev_Ids", "")));

        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(4).performClick();
        TestApp.waitFor(() -> main.findViewById(R.id.userInfo_setting) != null);
        main.findViewById(R.id.userInfo_setting).performClick();
        TestApp.next(SettingActivity.class).findViewById(R.id.print_layout).performClick();
        PrintSettingActivity print = TestApp.next(PrintSettingActivity.class);
        ListView devices = print.findViewById(R.id.printSetting_listView);
        // No cloud click is made here; the settings list the one remaining printer on their own
        // and mark P3001 as selected.
        TestApp.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 1);
        assertTrue(((com.dalmetor.printdev.adapter.PrintDevAdapter) devices.getAdapter()).getSelectedDevIds().contains("P3001"));
    }
}
