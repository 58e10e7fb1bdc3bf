// Stand-in for the emulator checker library, under its obfuscated name: a() tells from the
// device's Build properties whether it is an emulator.
package m3;

import android.content.Context;
import android.os.Build;

public class a_2 {
    public static a_2 a(Context context, int type) {
        return new a_2();
    }

    public boolean a() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("emulator")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }
}
