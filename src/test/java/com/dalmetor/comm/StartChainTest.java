/*
 * Follows the app's start chain and session endings under Robolectric against a fresh local
 * backend. Splash tests set a version and an ad image in the backend's store, then advance the
 * clock with idleFor to move through the ad, guide, login or main screen. The order-push test
 * marks the keyguard restricted and pushes a message in the background to reach the lock screen.
 * Logout tests end the session from settings, on the server, or through a second login, then check
 * which local data survives. The last test recreates the main screen and checks which tab fragment
 * stays shown.
 */
package com.dalmetor.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.GuideActivity;
import com.dalmetor.comm.activity.LockActivity;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.activity.SplashActivity;
import com.dalmetor.comm.activity.VideoPlayerActivity;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.mine.activity.SettingActivity;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.profile.fragment.UserInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 1, 7 and 8: the start from the launcher (splash, version check, names and role menus, the
 * ad page, the guide on first start, then login or the main screen), a new-order push on the lock
 * screen, and logging out from settings or on a 'loginfailure' answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Started before each test and stopped after it, so versions, names and sessions never carry
     * over between tests.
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

    /** The ad picture's address as the names config holds it (without "http://"). */
    private String adImage() {
        return backend.baseUrl().substring("http://".length()) + "ad/screen-small.png";
    }

    /**
     * Empties Robolectric's queue of started intents, so later startNext or peek calls see only
     * intents fired afterwards.
     */
    private static void forgetStartedActivities() {
        while (shadowOf(TestApp.app()).getNextStartedActivity() != null) {
            // drained
        }
    }

    @Test
    public void firstStartGoesFromSplashPastTheSkippedAdAndTheGuideToLogin() {
        // Version 99 and its APK URL lead to the update dialog that is checked once the login
        // screen opens.
        backend.store().version.versionNum = 99;
        backend.store().version.url = backend.baseUrl() + "download/dalmetor-99.apk";
        backend.store().names.put("daogou_Screen_1", adImage());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash saves the names config, which carries the ad image, under appMenuConfig.
        TestApp.waitUntil(() -> PreferenceUtils.get(TestApp.app(), "appMenuConfig", null) != null);
        assertTrue(((String) PreferenceUtils.get(TestApp.app(), "appMenuConfig", null)).contains(adImage()));
        // No one is logged in, so no role menus are stored.
        assertNull(new LocalStorage(TestApp.app()).getItem("menuJson"));

        // Advancing 2000 ms lets the splash move on to the ad page.
        TestApp.idleFor(2000);
        VideoPlayerActivity ad = TestApp.startNext(VideoPlayerActivity.class);
        // The ad's skip counter starts at three seconds.
        assertEquals("3秒", TestApp.text(ad, R.id.txt_down_time));
        ad.findViewById(R.id.jump_activity_layout).performClick();
        GuideActivity guide = TestApp.startNext(GuideActivity.class);
        // Skipping the guide on a first start leads to the login screen.
        guide.findViewById(R.id.guide_skip).performClick();
        TestApp.startNext(LoginActivity.class);
        assertEquals("发现新版本 1.0.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button fires an intent whose data is the APK URL.
        assertEquals(backend.baseUrl() + "download/dalmetor-99.apk", TestApp.nextStarted().getDataString());
    }

    @Test
    public void aLoggedInStaffGetsRoleMenusAndTheAdCountsDownToMain() {
        TestApp.login();
        // Marks the first start as done, so the chain skips the guide and ends at the main screen.
        TestApp.app().getSharedPreferences("firstStart", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
        backend.store().names.put("daogou_Screen_1", adImage());
        LocalStorage storage = new LocalStorage(TestApp.app());
        // Removed first, so the wait below proves that the splash fetched the role menus again.
        storage.removeItem("menuJson");
        forgetStartedActivities();

        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.waitUntil(() -> storage.getItem("menuJson") != null
                && String.valueOf(PreferenceUtils.get(TestApp.app(), "appMenuConfig", null)).contains(adImage()));
        // The stored menu JSON holds the role's menu with menuId 10327.
        assertTrue(storage.getItem("menuJson").contains("\"menuId\":\"10327\""));
        TestApp.idleFor(2000);
        VideoPlayerActivity ad = TestApp.startNext(VideoPlayerActivity.class);
        TestApp.idleFor(2000);
        // Two seconds into the three-second countdown the counter reads one second, and no screen
        // has started yet.
        assertEquals("1秒", TestApp.text(ad, R.id.txt_down_time));
        assertNull(shadowOf(TestApp.app()).peekNextStartedActivity());
        // Three more seconds let the countdown end, and it opens the main screen.
        TestApp.idleFor(3000);
        TestApp.startNext(MainActivity.class);
    }

    @Test
    public void aNewOrderPushOnTheLockScreenOpensMain() {
        TestApp.login();
        // Waits until login has stored orderMessageState as 1.
        TestApp.waitUntil(() -> "1".equals(new LocalStorage(TestApp.app()).getItem("orderMessageState")));
        forgetStartedActivities();
        // Restricted input mode makes the keyguard report the device as locked, so the push goes
        // to the lock screen.
        shadowOf(TestApp.app().getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        // The message is split on underscores: the type, then the title, then the detail, as the
        // lock screen's text shows.
        TestApp.pushInBackground("order_新订单提醒_订单号：9001002 拆单号1");

        LockActivity lock = TestApp.startNext(LockActivity.class);
        assertEquals("新订单提醒", TestApp.text(lock, R.id.txt_title));
        assertEquals("订单号：9001002 拆单号1", TestApp.text(lock, R.id.detail));
        // Two quick down-touches on the content open the main screen.
        for (int tap = 0; tap < 2; tap++) {
            long now = SystemClock.uptimeMillis();
            lock.findViewById(R.id.txt_content).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        Intent main = TestApp.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is asked to open the conversation view.
        assertEquals("gotoConversation", main.getStringExtra("intent"));
    }

    @Test
    public void loggingOutFromSettingsEndsTheSessionAndClearsTheCartButKeepsTheAccount() {
        MainActivity main = TestApp.login();
        String key = new LocalStorage(main).getItem("appkey");
        // A cart item and a scan history entry that logging out must clear.
        CartItem item = new CartItem();
        item.setBrandSkuId("41001");
        item.setFromType(0);
        item.setBuyNum("1");
        item.setValid("true");
        LocalDbHelper.saveCartItem(main, item);
        LocalDbHelper.addScanHistory(item, "scan", main);

        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(4).performClick();
        // The mine tab's views appear only after the tab is shown, so the settings entry is
        // awaited.
        TestApp.waitUntil(() -> main.findViewById(R.id.userInfo_setting) != null);
        main.findViewById(R.id.userInfo_setting).performClick();
        SettingActivity settings = TestApp.startNext(SettingActivity.class);
        settings.findViewById(R.id.exit).performClick();
        TestApp.startNext(LoginActivity.class);

        // The server's session is closed, and the device loses its appkey but keeps the phone
        // number for the next login.
        assertNull(backend.store().session(key));
        LocalStorage storage = new LocalStorage(main);
        assertNull(storage.getItem("appkey"));
        assertEquals(TestApp.PHONE, storage.getItem("phoneNum"));
        // The local cart and scan history are both empty after logout.
        assertTrue(LocalDbHelper.queryCartItems(main, 0).isEmpty());
        assertTrue(LocalDbHelper.queryRecentScanHistory(main).isEmpty());
    }

    @Test
    public void aLoginFailureAnswerLogsOutToTheLoginScreen() {
        MainActivity main = TestApp.login();
        // Ends the session on the server only, so the app's next request is answered with
        // loginfailure.
        backend.store().closeSession(new LocalStorage(main).getItem("appkey"));
        forgetStartedActivities();
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(2).performClick();
        // Showing the Smart-store tab sends a request, and its loginfailure answer leads to the
        // login screen.
        TestApp.startNext(LoginActivity.class);
        assertNull(new LocalStorage(main).getItem("loginState"));
        // loginState is cleared while brandId is kept.
        assertNotNull(new LocalStorage(main).getItem("brandId"));
    }

    @Test
    public void aSecondLoginOfTheStaffKicksTheFirstOut() {
        MainActivity main = TestApp.login();
        // A second session for staff 50001 from another device pushes out the first.
        backend.store().openSession(backend.store().staff("50001"), "another device");
        forgetStartedActivities();
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(2).performClick();
        // The kick-out dialog appears only after the request's answer, so it is awaited.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog kickout = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录", TestApp.text(kickout.getWindow().getDecorView(), R.id.confirmTakeGoods));
        // Confirming the dialog leads to the login screen.
        kickout.findViewById(R.id.confirm).performClick();
        TestApp.startNext(LoginActivity.class);
    }

    @Test
    public void aTurnedMainScreenShowsOnlyTheTabItHad() {
        TestApp.loginOnly();
        // Built through its controller, so the activity can be recreated as on a turn of the
        // screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((MyTabWidget) main.get().findViewById(R.id.tab_widget)).getmViewList().get(4).performClick();
        TestApp.idleFor(500);
        // recreate runs a configuration change, after which the fragment manager restores its
        // fragments.
        main.recreate();
        TestApp.idleFor(500);
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            // Counts only fragments that sit in the center container and are not hidden.
            if (fragment.getId() == R.id.center_layout && !fragment.isHidden()) {
                shown.add(fragment.getClass());
            }
        }
        // Only the tab chosen before the turn, the user-info fragment, is shown.
        assertEquals(Collections.singletonList(UserInfoFragment.class), shown);
    }
}
