package com.dalmetor;

import com.bumptech.glide.request.target.ViewTarget;
import com.dalmetor.comm.application.DJApplication;

import java.lang.reflect.Field;

/**
 * The app's Application for tests (robolectric.properties). Robolectric creates a new Application
 * for every test in one JVM, while Glide keeps the view tag id that DJApplication sets once per
 * process in static fields: they are cleared first, as in a new process.
 */
public class TestDJApplication extends DJApplication {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
