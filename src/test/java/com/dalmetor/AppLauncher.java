package com.dalmetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmetor.backend.Backend;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.activity.GuideActivity;
import com.dalmetor.comm.activity.LoginActivity;
import com.dalmetor.comm.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the backend stand-in, then the manifest's launcher activity under
 * Robolectric through the app's Application class, following the start chain (splash, ad page,
 * guide on first start, login with the seeded account) to the main screen. Each screen's view tree
 * is printed with its texts; on x86_64, where Robolectric's native graphics runs, each screen is
 * also written as a PNG to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DJApplication.class)
public class AppLauncher {

    public static void main(String[] args) {
        String arch = System.getProperty("os.arch", "");
        boolean nativeGraphics = arch.equals("amd64") || arch.equals("x86_64");
        Result result = JUnitCore.runClasses(nativeGraphics ? WithScreenshots.class : AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The same start with Robolectric's native graphics, so the screens can be drawn. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithScreenshots extends AppLauncher {

        @Override
        boolean screenshots() {
            return true;
        }
    }

    boolean screenshots() {
        return false;
    }

    private Dialog shownDialog;

    @Test
    public void start() throws Exception {
        Backend backend = TestApp.startBackend();
        System.out.println("backend stand-in: " + backend.baseUrl());
        Intent launch = TestApp.app().getPackageManager().getLaunchIntentForPackage(TestApp.app().getPackageName());
        Intent next = launch;
        int screen = 0;
        while (true) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            settle();
            show(++screen, activity);
            if (activity instanceof MainActivity) {
                break;
            } else if (activity instanceof GuideActivity) {
                activity.findViewById(R.id.guide_skip).performClick();
            } else if (activity instanceof LoginActivity) {
                System.out.println("typing the seeded account: company " + TestApp.COMPANY + ", phone " + TestApp.PHONE);
                TestApp.typeLogin((LoginActivity) activity, TestApp.COMPANY, TestApp.PHONE, TestApp.PASSWORD);
            }
            while (shadowOf(TestApp.app()).peekNextStartedActivity() == null) {
                // the splash and the ad page move on by their timers
                TestApp.idleFor(500);
                settle();
            }
            next = TestApp.nextStarted();
        }
        backend.stop();
    }

    /** Lets the requests under way come back. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        TestApp.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private void show(int number, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println();
        System.out.println("== screen " + number + ": " + name);
        View root = activity.getWindow().getDecorView().getRootView();
        print(root, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            System.out.println("-- dialog over " + name);
            print(dialog.getWindow().getDecorView(), 1);
        }
        if (screenshots()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshots", String.format("%02d-%s.png", number, name));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getPath());
        }
    }

    /** One line a shown view: class, id name, and the text of a TextView; children indented. */
    private static void print(View view, int depth) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
