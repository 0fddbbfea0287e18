// Stand-in for the old support library's FragmentActivity (not served on Maven Central), named by the served AndPermission 1.1.2 jar.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
