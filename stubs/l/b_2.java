// Stand-in for androidx.core's ActivityCompat, under its obfuscated name: m(...) is requestPermissions.
package l;

import android.app.Activity;

public class b_2 {
    public static void m(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
