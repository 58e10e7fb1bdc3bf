/*
 * Receives Firebase messaging callbacks and keeps the current registration token in a static field
 * that MyFirebaseMgr reads. The token is set by the completion callback in fetchToken, or replaced
 * by onNewToken when Firebase issues a new one. Incoming messages are only logged.
 */
package com.ixtezo.vegas.message;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseService extends FirebaseMessagingService{
    private static String TAG = "MyFirebaseService";
    /**
     * Stays null until the first successful fetch or refresh.
     */
    public static String token = null;
    public static void fetchToken(Context context) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            // Returning here leaves any earlier token in place.
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        token = task.getResult();
                        Log.i(TAG, "getToken firbase token :" + token);
                    }
                });
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Data-only messages carry no notification, so this check avoids calling getBody on null.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {
        token = s;
        Log.d(TAG, "Refreshed token: " + s);
    }
}
