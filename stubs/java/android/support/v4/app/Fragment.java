// Stand-in for the old support library's Fragment (not served on Maven Central), which the served AndPermission 1.1.2 and Glide 3.7.0 jars name; the app hands them activities and contexts only.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;

public class Fragment {

    public FragmentActivity getActivity() {
        return null;
    }

    public Context getContext() {
        return null;
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    public void startActivity(Intent intent) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
    }
}
