package com.dalmetor.smart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalmetor.TestApp;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Test support for the coupon, data, profile, settings, face-photo and staff-message tests:
 * waiting while the main looper's clock runs on (some answers and dialogs arrive on delayed posts).
 */
public final class OthersBScreens {

    private OthersBScreens() {
    }

    /** Lets the main looper's clock run until condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            TestApp.idleFor(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the activity's view with this id, or "" while it has none. */
    public static String text(Activity activity, int id) {
        android.view.View view = activity.findViewById(id);
        return view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText().toString() : "";
    }

    /** Builds and resumes the next activity the app starts, which must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        waitFor(() -> shadowOf(TestApp.app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(TestApp.app()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
