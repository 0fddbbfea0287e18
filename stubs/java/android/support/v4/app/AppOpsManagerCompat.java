// Stand-in for the old support library's AppOpsManagerCompat (not served on Maven Central), called by the served AndPermission 1.1.2 jar; delegates to the platform.
package android.support.v4.app;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsManagerCompat {

    private AppOpsManagerCompat() {
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
        AppOpsManager manager = context.getSystemService(AppOpsManager.class);
        return manager == null ? AppOpsManager.MODE_ALLOWED : manager.noteProxyOpNoThrow(op, proxiedPackageName);
    }
}
