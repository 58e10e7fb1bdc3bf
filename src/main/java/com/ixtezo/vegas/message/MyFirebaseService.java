package com.ixtezo.vegas.message;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import y1.d_2;
import y1.i_2;

public class MyFirebaseService extends FirebaseMessagingService{
    private static String TAG = "MyFirebaseService";
    public static String token = null;
    public static void getToken_2(Context context) {
        FirebaseMessaging.getInstance().getToken()
                .c(new d_2<String>() {
                    @Override
                    public void onComplete(i_2<String> task) {
                        if (!task.n()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.i());
                            return;
                        }
                        token = task.j();
                        Log.i(TAG, "getToken firbase token :" + token);
                    }
                });
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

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
