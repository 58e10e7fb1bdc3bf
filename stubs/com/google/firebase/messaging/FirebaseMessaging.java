// Stand-in for Firebase Cloud Messaging, with no server: the registration token is made once
// at random for this install, and topic subscriptions complete at once.
package com.google.firebase.messaging;

import java.util.UUID;

import y1.i_2;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized i_2<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new i_2<>(token, null);
    }

    public i_2<Void> subscribeToTopic(String topic) {
        return new i_2<>(null, null);
    }
}
