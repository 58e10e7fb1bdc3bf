/*
 * Lazily creates one shared FaceBookSdk, reached through getInstance for the instance login call,
 * while logout and sharing are static calls that need no instance.
 */
package com.ixtezo.vegas.gamesdk;

import android.app.Activity;
import android.content.Context;

public class FaceBookSdk {
    private static String Tag = "FaceBookSdk";
    private static Activity myActivity;
    private static Context myContext;
    private static FaceBookSdk instance;

    public static FaceBookSdk getInstance() {
        if (instance == null) {
            synchronized (FaceBookSdk.class) {
                // The null check repeats inside the class lock so that two threads that both saw
                // null still create only one object.
                if (instance == null) {
                    instance = new FaceBookSdk();
                }
            }
        }
        return instance;
    }

    public static void logoutFaceBook() {
    }

    public static void createInstagramIntent(String type, String mediaPath) {
    }

    public static void shareLink(String url, String title) {
    }

    public void loginFaceBook(String method) {
    }
}
