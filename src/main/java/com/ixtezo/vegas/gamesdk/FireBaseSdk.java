/*
 * Lazily creates one shared FireBaseSdk whose init obtains the Firebase Analytics instance for a
 * given context, so callers use getInstance before init.
 */
package com.ixtezo.vegas.gamesdk;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseSdk{
    private static String TAG = "FireBaseSdk";
    private static FireBaseSdk instance;
    public static FireBaseSdk getInstance(){
        if(instance==null){
            synchronized (FireBaseSdk.class){
                if(instance==null){instance = new FireBaseSdk();}
            }
        }
        return instance;
    }
    // ============================== init ==============================
    public void init(Context mContext){
        // The returned analytics object is not kept, and the call is made only for its side
        // effect.
        FirebaseAnalytics.getInstance(mContext);
    }

}
