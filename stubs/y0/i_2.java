// Stand-in for Play services' GoogleApiAvailability, under its obfuscated name: g(...) is
// isGooglePlayServicesAvailable, 0 when the Play services package is installed on the device.
package y0;

import android.content.Context;
import android.content.pm.PackageManager;

public class i_2 {
    private static final i_2 instance = new i_2();

    public static i_2 m() {
        return instance;
    }

    public int g(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1; // SERVICE_MISSING
        }
    }
}
