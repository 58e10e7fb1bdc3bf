package com.ixtezo.vegas.message;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;
import com.ixtezo.vegas.GameUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseServiceTest {
    @Test
    public void push() {
        MyFirebaseService service = Robolectric.setupService(MyFirebaseService.class);
        service.onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", GameUtil.getFBToken());

        service.onMessageReceived(new RemoteMessage(Map.of("bonus", "100"), "Your daily bonus is ready"));
        assertEquals(List.of("Refreshed token: fcm-token-2", "Message data payload: {bonus=100}",
                "Message Notification Body: Your daily bonus is ready"),
                ShadowLog.getLogsForTag("MyFirebaseService").stream().map(item -> item.msg).collect(Collectors.toList()));
    }
}
