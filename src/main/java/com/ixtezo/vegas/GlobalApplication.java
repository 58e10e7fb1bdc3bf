/*
 * Application subclass whose onCreate only runs the base implementation.
 */
package com.ixtezo.vegas;

import android.app.Application;

public class GlobalApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
