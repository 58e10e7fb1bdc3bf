// Stand-in for Firebase Crashlytics, under its obfuscated name, with no server: c(...) is
// recordException, and the report is written to the log under TAG.
package com.google.firebase.crashlytics;

import android.util.Log;

public class a_2 {
    public static final String TAG = "FirebaseCrashlytics";
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public void c(Throwable throwable) {
        Log.e(TAG, "Recorded a non-fatal report", throwable);
    }
}
