package com.dalmetor;

import com.bumptech.glide.request.target.ViewTarget;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.entity.greendao.Session;
import com.dalmetor.lib.util.ChatSettingUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's Application for tests (robolectric.properties). Robolectric creates a new Application
 * for every test in one JVM, while Glide keeps the view tag id that DJApplication sets once per
 * process, greenDAO's Session the database of the test before, ChatSettingUtils its loading
 * dialog and EventBus the screens of the tests before (still subscribed, as they are never
 * destroyed) with their sticky events, in static fields: they are cleared first, as in a new process.
 */
public class TestDJApplication extends DJApplication {

    @Override
    public void onCreate() {
        try {
            clear(ViewTarget.class, "tagId", null);
            clear(ViewTarget.class, "isTagUsedAtLeastOnce", Boolean.FALSE);
            clear(Session.class, "daoMaster", null);
            clear(Session.class, "daoSession", null);
            clear(ChatSettingUtils.class, "loadingDialog", null);
            clear(EventBus.class, "defaultInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void clear(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
