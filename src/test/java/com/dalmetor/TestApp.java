package com.dalmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalmetor.backend.Backend;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.smart.stockBill.service.DownLoadService;
import com.dalmetor.util.BaseUrlManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support: the backend stand-in, the app pointed at it, and the start chain's login with the
 * seeded staff (stubs/backend/seed.json).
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
}
