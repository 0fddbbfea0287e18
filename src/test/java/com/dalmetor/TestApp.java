package com.dalmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.backend.Backend;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.service.GeTuiIntentService;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.smart.stockBill.service.DownLoadService;
import com.dalmetor.util.BaseUrlManager;

import com.igexin.sdk.message.GTTransmitMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Test support: the backend stand-in, the app pointed at it, the start chain's login with the
 * seeded staff (stubs/backend/seed.json), the smart-store tab's menu entries, and views found by
 * their id or text.
 */
public final class TestApp {

    public static final String COMPANY = "10029";
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private TestApp() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh backend, with the app pointed at it as ForgetPasswordActivity's environment switch
     * does. The system's part is played too: MainActivity's bindService reaches the real
     * DownLoadService's binder.
     */
    public static Backend startBackend() {
        Backend backend = Backend.start();
        Intent service = new Intent(app(), DownLoadService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), DownLoadService.class),
                Robolectric.buildService(DownLoadService.class, service).create().get().onBind(service));
        PreferenceUtils.put(app(), "isSwitchOpen", Boolean.TRUE);
        PreferenceUtils.put(app(), "baseUrl", backend.baseUrl());
        BaseUrlManager.loadBaseUrl(app());
        return backend;
    }

    /** Runs the main looper (requests answer on it from worker threads) until condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, for the app's delayed posts (count-downs, splash). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper's clock run until condition holds (some answers and dialogs arrive on delayed posts). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idleFor(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the latest toast says text. */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity that the app started, as an Intent, waiting for it if a request is under way. */
    public static Intent nextStarted() {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds and resumes the next started activity, which must be of the given type. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** As startNext, the clock running on while the start is awaited. */
    public static <T extends Activity> T next(Class<T> type) {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return startNext(type);
    }

    /** Types the company code, phone and password on the login screen and taps login. */
    public static void typeLogin(LoginActivity login, String company, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_et_brand)).setText(company);
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_txt_login).performClick();
    }

    /** Logs in with the seeded staff and returns the main screen. */
    public static MainActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, COMPANY, PHONE, PASSWORD);
        return startNext(MainActivity.class);
    }

    /** Logs in through the login screen, leaving the main screen unbuilt. */
    public static void loginOnly() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, COMPANY, PHONE, PASSWORD);
        nextStarted();
    }

    /** Logs in, opens the smart-store tab and taps the menu entry with this title. */
    public static MainActivity openSmartMenu(String title) {
        return openSmartMenu(login(), title);
    }

    /** Opens the smart-store tab of the main screen and taps the menu entry with this title. */
    public static MainActivity openSmartMenu(MainActivity main, String title) {
        MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        tabs.getmViewList().get(2).performClick();
        View decor = main.getWindow().getDecorView();
        waitUntil(() -> withText(decor, "常用功能") != null);
        // The groups are rows of a scrolling list: scroll on until the entry is laid out.
        RecyclerView groups = (RecyclerView) withText(decor, "常用功能").getParent().getParent();
        for (int i = 0; i < 20 && withText(decor, title) == null; i++) {
            groups.scrollBy(0, 300);
            idleFor(10);
        }
        View item = withText(decor, title);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        return main;
    }

    /** The text of the view with this id, or "" while there is no such TextView. */
    public static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first shown TextView under root whose text is text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view holding the shown text that reacts to a click (the text itself or a parent). */
    public static View clickableWithText(View root, String text) {
        View view = withText(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** A list row's view as the adapter draws it, with its click listeners set. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a list row (header rows count) as the user does. */
    public static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** With another app on top, a push's payload reaches the app's push service. */
    public static void pushInBackground(String payload) {
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(launcher));
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(payload.getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(service, message);
    }
}
