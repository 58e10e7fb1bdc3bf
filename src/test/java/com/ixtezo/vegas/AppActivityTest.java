package com.ixtezo.vegas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixtezo.vegas.gamesdk.AdjustSdk;
import com.ixtezo.vegas.message.MyFirebaseService;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AppActivity.class, "myWebView", null);
        MyFirebaseService.token = null;
    }

    static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startsTheGame() {
        installPlayServices();
        AppActivity activity = launch();

        assertEquals(activity, ReflectionHelpers.getStaticField(AdjustSdk.class, "mContext"));
        assertFalse(GameUtil.getFBToken().isEmpty());
        assertEquals(List.of("Subscribed"), logs("fb sub apk id"));
        assertEquals(List.of("Subscribed"), logs("fb sub channel id"));
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        Button closeButton = ReflectionHelpers.getStaticField(AppActivity.class, "myBtn");
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertEquals(content.getChildAt(0), closeButton.getParent());
        assertEquals(View.INVISIBLE, closeButton.getVisibility());
        assertEquals(2, content.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, content.getChildCount());
        assertNull(ReflectionHelpers.getStaticField(AppActivity.class, "splashView"));
    }

    @Test
    public void startsWithoutPlayServices() {
        launch();

        assertTrue(GameUtil.getFBToken().isEmpty());
        assertTrue(logs("fb sub apk id").isEmpty());
        assertTrue(logs("fb sub channel id").isEmpty());
    }
}
