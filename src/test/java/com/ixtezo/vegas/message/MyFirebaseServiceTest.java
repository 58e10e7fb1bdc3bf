/*
 * Checks that the push service hands a new FCM token to GameUtil and logs the refreshed token, the
 * data payload and the notification body, in that order.
 */
package com.ixtezo.vegas.message;

import static com.ixtezo.vegas.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;
import com.ixtezo.vegas.GameUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseServiceTest {
    @Test
    public void push() {
        MyFirebaseService service = Robolectric.setupService(MyFirebaseService.class);
        service.onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", GameUtil.getFBToken());

        // A one-entry map prints as {bonus=100}, which is the form the payload log line expects.
        service.onMessageReceived(new RemoteMessage(Map.of("bonus", "100"), "Your daily bonus is ready"));
        assertEquals(List.of("Refreshed token: fcm-token-2", "Message data payload: {bonus=100}",
                "Message Notification Body: Your daily bonus is ready"),
                logs("MyFirebaseService"));
    }
}
