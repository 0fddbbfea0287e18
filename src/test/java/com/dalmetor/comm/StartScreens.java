package com.dalmetor.comm;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmetor.TestApp;
import com.dalmetor.smart.stockBill.service.DownLoadService;

import org.robolectric.Robolectric;

/**
 * Support for the start chain's tests: the service that MainActivity binds, and screen texts.
 */
final class StartScreens {

    private StartScreens() {
    }

    /** Robolectric hands bindService a null binder unless told which service answers it. */
    static void bindServices() {
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        Intent intent = new Intent(TestApp.app(), DownLoadService.class);
        shadowOf(TestApp.app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(TestApp.app(), DownLoadService.class), service.onBind(intent));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
