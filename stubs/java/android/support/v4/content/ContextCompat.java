// Stand-in for the old support library's ContextCompat (not served on Maven Central), called by the served AndPermission 1.1.2 jar; delegates to the platform.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
