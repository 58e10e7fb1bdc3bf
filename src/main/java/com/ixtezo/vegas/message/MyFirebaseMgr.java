/*
 * Sets up Firebase Cloud Messaging for the app through one shared instance. init keeps the context
 * and, only when Google Play services report SUCCESS, starts an asynchronous token fetch in
 * MyFirebaseService and subscribes to two topics whose names come from string resources. getToken
 * reads the token that MyFirebaseService caches. A call made before that fetch finishes, or on a
 * device without Play services, returns an empty string.
 */
package com.ixtezo.vegas.message;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixtezo.vegas.R;

public class MyFirebaseMgr {
    private static MyFirebaseMgr instance;
    private Context context = null;
    public static MyFirebaseMgr getInstance() {
        if (instance == null) {
            synchronized (MyFirebaseMgr.class) {
                if (instance == null) {
                    instance = new MyFirebaseMgr();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Must be stored before sub runs, because sub reads both topic names from this context.
        this.context = context;
        if (isGoolgePlayServiceAvailable(context)) {
            MyFirebaseService.fetchToken(context);
            sub();
        }
    }

    public String getToken() {
        String token = MyFirebaseService.token;
        if (null==token) {
            token = "";
        }
        return token;
    }

    // 0 means Google Play services are available
    private boolean isGoolgePlayServiceAvailable(Context context) {
        // Any other status, such as missing, disabled or out-of-date services, returns false and
        // skips all messaging setup.
        return (ConnectionResult.SUCCESS == GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
    }

    private void sub() {
        // The two subscriptions run independently of each other; a failure is only logged and is
        // not retried.
        FirebaseMessaging.getInstance().subscribeToTopic(context.getString(R.string.apk_id))
               .addOnCompleteListener(new OnCompleteListener<Void>() {
                  @Override
                   public void onComplete(Task<Void> task) {
                       String msg = "Subscribed";
                       if (!task.isSuccessful()) {
                           msg = "Subscribe failed";
                       }
                       Log.d("fb sub apk id", msg);
                   }
               });
        FirebaseMessaging.getInstance().subscribeToTopic(context.getString(R.string.channel_id))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "Subscribed";
                        if (!task.isSuccessful()) {
                            msg = "Subscribe failed";
                        }
                        Log.d("fb sub channel id", msg);
                    }
                });
    }
}
