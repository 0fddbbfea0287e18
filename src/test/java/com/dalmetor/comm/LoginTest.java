/*
 * Drives the login screens under Robolectric against a local backend that is started fresh for
 * each test. The tests cover a password login through TestApp.login, wrong and empty inputs, an
 * SMS-code login and a password reset. Each test types into EditTexts, clicks, and then asserts on
 * toasts, on started activities or on the backend's store. Checks the screen makes before any
 * request are asserted right after the click. Server answers arrive later, so those are awaited
 * with waitUntil. The store is read directly to get issued SMS codes and sessions, and to see what
 * the app reported.
 */
package com.dalmetor.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.ForgetPasswordActivity;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.activity.VerifyCodeLoginActivity;
import com.dalmetor.comm.view.MyTabWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 2-4: log in with the password or an SMS code, reset a forgotten password; and the rules
 * they rest on: the stand-in refuses a wrong password or code, the screen refuses empty fields.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Started before each test and stopped after it, so sessions, SMS codes and request logs from
     * one test never reach the next.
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
     * Runs LoginActivity through create, start and resume, so its fields are laid out and ready to
     * take text.
     */
    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginOpensMainWithFiveTabsAndHomeFigures() {
        MainActivity main = TestApp.login();
        // The bottom tab widget holds five tab views once the main screen opens after login.
        assertEquals(5, ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().size());
        LocalStorage storage = new LocalStorage(main);
        assertEquals("50001", storage.getItem("staffId"));
        assertEquals("20001", storage.getItem("storageId"));
        assertEquals("店长", storage.getItem("roleName"));
        // The appkey saved on the device must still name a session that the backend holds open.
        assertNotNull(backend.store().session(storage.getItem("appkey")));
        // The sum arrives from a later request, so it is awaited; 3296.00 is 899 + 398 + 1999, the
        // staff's sales seeded for today.
        TestApp.waitUntil(() -> "3296.00".equals(TestApp.text(main, R.id.mHome_tv_money)));
    }

    @Test
    public void wrongPasswordShowsTheStandInsMessageAndEmptyFieldsAreRefused() {
        LoginActivity login = loginScreen();
        TestApp.typeLogin(login, TestApp.COMPANY, TestApp.PHONE, "654321");
        // The refusal comes back from the server asynchronously, so the toast is awaited; its text
        // is the server's own message.
        TestApp.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // the refused login is reported to the server's request log (sys/log/save)
        TestApp.waitUntil(() -> backend.store().table("requestLogs").stream().anyMatch(row ->
                String.valueOf(row.get("url")).endsWith("ent/mobile/login.do") && String.valueOf(row.get("response")).contains("密码错误")));

        // Each empty-field check happens before any request, so its toast is asserted at once. The
        // three calls blank the password, then the account, then the company code, each time with
        // the other fields filled.
        TestApp.typeLogin(login, TestApp.COMPANY, TestApp.PHONE, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        TestApp.typeLogin(login, TestApp.COMPANY, "", TestApp.PASSWORD);
        assertEquals("手机号或者工号不能为空", ShadowToast.getTextOfLatestToast());
        TestApp.typeLogin(login, "", TestApp.PHONE, TestApp.PASSWORD);
        assertEquals("公司代码不能为空", ShadowToast.getTextOfLatestToast());
        TestApp.typeLogin(login, "99999", TestApp.PHONE, TestApp.PASSWORD);
        // An unknown company code passes the local checks and is refused only by the server, so
        // this toast is awaited.
        TestApp.waitUntil(() -> "公司代码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // None of the refused attempts started another screen.
        assertNull(shadowOf(TestApp.app()).peekNextStartedActivity());
    }

    @Test
    public void smsCodeLoginChecksTheIssuedCode() {
        LoginActivity login = loginScreen();
        type(login, R.id.login_et_brand, TestApp.COMPANY);
        type(login, R.id.login_et_phone, TestApp.PHONE);
        login.findViewById(R.id.login_txt_verifyLogin).performClick();
        // startNext takes the intent that the login screen fired and builds that activity, here
        // the SMS-code screen.
        VerifyCodeLoginActivity sms = TestApp.startNext(VerifyCodeLoginActivity.class);

        sms.findViewById(R.id.txt_complete_forget_psw).performClick();
        // Submitting with an empty code field is refused locally, before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        sms.findViewById(R.id.bt_get_authCode).performClick();
        TestApp.waitUntil(() -> "发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the backend's store, so the test knows the exact value that was
        // issued.
        String code = backend.store().smsCode(TestApp.COMPANY, TestApp.PHONE);
        assertNotNull(code);

        // Picks a code that surely differs from the issued one. If the issued code is 000000 the
        // test types 111111, otherwise it types 000000.
        type(sms, R.id.edit_authCode_forget_psw, code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.txt_complete_forget_psw).performClick();
        TestApp.waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        type(sms, R.id.edit_authCode_forget_psw, code);
        sms.findViewById(R.id.txt_complete_forget_psw).performClick();
        MainActivity main = TestApp.startNext(MainActivity.class);
        assertEquals("1", new LocalStorage(main).getItem("loginState"));
        // A successful login consumes the code, so the store no longer holds one for this company
        // and phone.
        assertNull(backend.store().smsCode(TestApp.COMPANY, TestApp.PHONE));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeThenTheNewOneLogsIn() {
        LoginActivity login = loginScreen();
        type(login, R.id.login_et_brand, TestApp.COMPANY);
        type(login, R.id.login_et_phone, TestApp.PHONE);
        login.findViewById(R.id.login_txt_forget_password).performClick();
        ForgetPasswordActivity reset = TestApp.startNext(ForgetPasswordActivity.class);

        reset.findViewById(R.id.bt_get_authCode).performClick();
        TestApp.waitUntil(() -> "发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The issued code is typed straight from the store, which is filled once the send toast
        // has shown.
        type(reset, R.id.edit_authCode_forget_psw, backend.store().smsCode(TestApp.COMPANY, TestApp.PHONE));
        type(reset, R.id.edit_password_forget_psw, "abc123456");
        // The confirmation lacks the last character of the new password, and the screen refuses
        // this before any request.
        type(reset, R.id.edit_password_forget_psw_agin, "abc12345");
        reset.findViewById(R.id.txt_complete_forget_psw).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_password_forget_psw_agin, "abc123456");
        reset.findViewById(R.id.txt_complete_forget_psw).performClick();
        // A completed reset returns to the login screen.
        LoginActivity again = TestApp.startNext(LoginActivity.class);

        TestApp.typeLogin(again, TestApp.COMPANY, TestApp.PHONE, TestApp.PASSWORD);
        // The old password is now refused by the server, and the new one below opens the main
        // screen.
        TestApp.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.typeLogin(again, TestApp.COMPANY, TestApp.PHONE, "abc123456");
        TestApp.startNext(MainActivity.class);
    }
}
