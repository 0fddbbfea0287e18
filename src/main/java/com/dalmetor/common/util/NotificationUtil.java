/*
 * The method only builds the Intent; the caller must start it. On Android 8.0 (API 26) and later
 * it opens the app's notification settings page, named through the package extra. On older
 * versions that action does not exist, so it opens the app details page, addressed by a package
 * URI.
 */
package com.dalmetor.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the user turns this app's notifications on.
 */
public class NotificationUtil {

    public static Intent getSettingsIntent(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }
}
