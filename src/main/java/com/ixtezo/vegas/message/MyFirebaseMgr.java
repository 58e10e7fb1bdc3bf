package com.ixtezo.vegas.message;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixtezo.vegas.R;

import y0.i_2;

import y1.d_2;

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

    public void init(Context context1) {
        context = context1;
        if (isGoolgePlayServiceAvailable(context)) {
            MyFirebaseService.getToken_2(context);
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
        return (0 == i_2.m().g(context));
    }

    private void sub() {
        FirebaseMessaging.getInstance().subscribeToTopic(context.getString(R.string.apk_id))
               .c(new d_2<Void>() {
                  @Override
                   public void onComplete(y1.i_2<Void> task) {
                       String msg = "Subscribed";
                       if (!task.n()) {
                           msg = "Subscribe failed";
                       }
                       Log.d("fb sub apk id", msg);
                   }
               });
        FirebaseMessaging.getInstance().subscribeToTopic(context.getString(R.string.channel_id))
                .c(new d_2<Void>() {
                    @Override
                    public void onComplete(y1.i_2<Void> task) {
                        String msg = "Subscribed";
                        if (!task.n()) {
                            msg = "Subscribe failed";
                        }
                        Log.d("fb sub channel id", msg);
                    }
                });
    }
}
