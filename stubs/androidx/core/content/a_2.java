// Stand-in for androidx.core's ContextCompat, under its obfuscated name: a(...) is checkSelfPermission.
package androidx.core.content;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
