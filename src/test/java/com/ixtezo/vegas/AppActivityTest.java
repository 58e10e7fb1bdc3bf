/*
 * Robolectric tests that drive AppActivity through the static entry points the game's JS calls,
 * then check its views, screen orientation, dialogs and the scripts it sends back to the game. The
 * Cocos2d-x bridge stub logs each script instead of running it, so js() reads them back in the
 * order they were sent. launch() clears static state the app keeps between activities and then
 * builds a fresh activity; setUp does this before every test. The back key triggers a query to JS
 * that carries a numeric callback id, and answerJs answers it by passing that id to
 * AppActivity.runCallback, which stands in for the JS reply.
 */
package com.ixtezo.vegas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtezo.vegas.gamesdk.AdjustSdk;
import com.ixtezo.vegas.message.MyFirebaseService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Set by setUp before each test; tests that relaunch or rebuild the activity replace it so
     * later assertions look at the activity in use.
     */
    private AppActivity activity;

    // The app keeps its web view in a static field, one activity per process: each test starts without one.
    static AppActivity launch() {
        ReflectionHelpers.setStaticField(AppActivity.class, "myWebView", null);
        // The token is static and outlives a test, and startsTheGame expects GameUtil.getFBToken()
        // to be empty right after the first launch.
        MyFirebaseService.token = null;
        // setup() takes the activity through create, start and resume, so the views built in
        // onCreate exist when the test starts.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    public static List<String> logs(String tag) {
        // Keeps only the message text of each entry logged under the tag, in the order it was
        // logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    // the scripts the app sent to the game
    static List<String> js() {
        // Each script the app passed to evalString, oldest first, so js().get(js().size() - 1) is
        // the latest one.
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    private static WebView webView() {
        // myWebView is private, so it is read by reflection; it is null until createWebView runs
        // after launch().
        return ReflectionHelpers.getStaticField(AppActivity.class, "myWebView");
    }

    private static Button closeButton() {
        return ReflectionHelpers.getStaticField(AppActivity.class, "myBtn");
    }

    private static String base64(String text) {
        // NO_WRAP keeps the encoded text on one line, since createWebView takes its URL or HTML as
        // one Base64 string.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void tapCloseButton() {
        // The up lands 2 px from the down; the tap test expects this small move still to open the
        // confirm dialog, whereas the drag test's large move opens none.
        touch(closeButton(), MotionEvent.ACTION_DOWN, 60, 60);
        touch(closeButton(), MotionEvent.ACTION_UP, 62, 62);
    }

    private void pressBack() {
        // Only a key-down is sent; backKeyAsksJsWhereTheGameIs expects that alone to send the
        // getGlobalVariable query.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    // JS answers App.platform.getGlobalVariable through AppActivity.runCallback
    private void answerJs(String value) {
        // Reads the last script sent. For "App.platform.getGlobalVariable('ENTERTHREEGAME', 3)",
        // group 1 is "3", the callback id that runCallback needs.
        Matcher asked = Pattern.compile("App.platform.getGlobalVariable\\('ENTERTHREEGAME', (\\d+)\\)").matcher(js().get(js().size() - 1));
        assertTrue(asked.matches());
        AppActivity.runCallback(Integer.parseInt(asked.group(1)), value);
    }

    @Before
    public void setUp() {
        activity = launch();
    }

    @Test
    public void startsTheGame() {
        // Launching hands the activity to AdjustSdk, which keeps it in its static mContext.
        assertEquals(activity, ReflectionHelpers.getStaticField(AdjustSdk.class, "mContext"));
        // The com.google.android.gms package is not installed yet, so the Play services stub
        // reports it missing: no FCM token is fetched and no topic is subscribed.
        assertTrue(GameUtil.getFBToken().isEmpty());
        assertTrue(logs("fb sub apk id").isEmpty());
        FrameLayout content = activity.findViewById(android.R.id.content);
        AppActivity.removeSplash();
        // After the splash is removed, only the game's frame is left under the content view.
        assertEquals(1, content.getChildCount());

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installing this package makes the GoogleApiAvailability stub return SUCCESS, so the
        // relaunch below takes the Play services path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        activity = launch();

        // The FirebaseMessaging stub gives a random UUID as the token, so the test checks only
        // that one is set.
        assertFalse(GameUtil.getFBToken().isEmpty());
        assertEquals(List.of("Subscribed"), logs("fb sub apk id"));
        assertEquals(List.of("Subscribed"), logs("fb sub channel id"));
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        content = activity.findViewById(android.R.id.content);
        // The close button sits in the game frame, the first child; the splash is the second child
        // until it is removed.
        assertEquals(content.getChildAt(0), closeButton().getParent());
        assertEquals(View.INVISIBLE, closeButton().getVisibility());
        assertEquals(2, content.getChildCount());

        // Advancing the main looper 10 seconds runs the delayed splash removal, which also clears
        // the static splashView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, content.getChildCount());
        assertNull(ReflectionHelpers.getStaticField(AppActivity.class, "splashView"));
    }

    @Test
    public void webGameLoadsTheDecodedUrl() {
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
        activity = first.get();
        AppActivity.createWebView(base64("https://games.example.com/slots"), "", 0);

        // The Base64 argument is decoded and loaded as the URL, since the type argument is empty.
        assertEquals("https://games.example.com/slots", shadowOf(webView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, closeButton().getVisibility());
        FrameLayout frame = (FrameLayout) closeButton().getParent();
        // The close button is the frame's last child, so it is drawn above the web view.
        assertSame(closeButton(), frame.getChildAt(frame.getChildCount() - 1));

        WebView shown = webView();
        // While a web view is showing, a second call changes nothing: the view, its URL and the
        // orientation all stay as they were.
        AppActivity.createWebView(base64("https://other.example.com"), "", 1);
        assertSame(shown, webView());
        assertEquals("https://games.example.com/slots", shadowOf(webView()).getLastLoadedUrl());
        // Still unspecified, so neither call changed the orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // finished and launched again in the same process: the new activity shows its own web view
        first.pause().stop().destroy();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.createWebView(base64("https://games.example.com/poker"), "", 0);
        assertSame(closeButton().getParent(), webView().getParent());
        assertEquals("https://games.example.com/poker", shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void webGameLoadsTheSavedHtml() throws Exception {
        String html = "<html><body>slots</body></html>";
        // With the "html" type the decoded text is written to Downloads/myPage.html and the file's
        // absolute path is loaded; a last argument of 1 gives sensor portrait.
        AppActivity.createWebView(base64(html), "html", 1);

        File page = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "myPage.html");
        assertEquals(html, Files.readString(page.toPath()));
        assertEquals(page.getAbsolutePath(), shadowOf(webView()).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void dragKeepsTheCloseButtonInsideTheScreen() {
        AppActivity.showGameCloseBtn();
        // Runs anything still queued on the main looper, so the button is laid out and shown
        // before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        touch(closeButton(), MotionEvent.ACTION_DOWN, 60, 60);
        // The move goes far past the screen; the button is clamped so its right and bottom edges
        // meet the screen's.
        touch(closeButton(), MotionEvent.ACTION_MOVE, 5000, 5000);

        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, closeButton().getRight());
        assertEquals(screen.heightPixels, closeButton().getBottom());
        // A drag opens no confirm dialog; only a tap does.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closeButtonTapAsksBeforeLeavingTheWebGame() {
        AppActivity.createWebView(base64("https://games.example.com/slots"), "", 1);
        WebView game = webView();

        tapCloseButton();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.back_tips), ((TextView) dialog.findViewById(R.id.warnmessage)).getText().toString());
        // The right button dismisses the dialog and leaves the game running with its close button.
        dialog.findViewById(R.id.splash_dialog_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, game.getVisibility());
        assertEquals(View.VISIBLE, closeButton().getVisibility());

        tapCloseButton();
        dialog = ShadowDialog.getLatestDialog();
        // The left button closes the game: the view loads about:blank and goes GONE, the button
        // hides, the screen turns to landscape and JS gets the sxExit event.
        dialog.findViewById(R.id.splash_dialog_left).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("about:blank", shadowOf(game).getLastLoadedUrl());
        assertEquals(View.GONE, game.getVisibility());
        assertEquals(View.INVISIBLE, closeButton().getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(js().contains("cc.systemEvent.emit('sxExit','1')"));

        // a closed web view is reused
        AppActivity.createWebView(base64("https://games.example.com/poker"), "", 0);
        assertSame(game, webView());
        assertEquals(View.VISIBLE, game.getVisibility());
        assertEquals("https://games.example.com/poker", shadowOf(game).getLastLoadedUrl());
    }

    @Test
    public void backKeyAsksJsWhereTheGameIs() {
        pressBack();
        // JS answers that the three-game layer is open, so the app shows a confirm dialog.
        answerJs("ThreeGameLayer");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        pressBack();
        // A second back with the dialog open and the same answer dismisses it.
        answerJs("ThreeGameLayer");
        assertFalse(dialog.isShowing());

        pressBack();
        // Any other layer, here the hall, makes the app ask JS to show its own exit alert.
        answerJs("HallLayer");
        assertEquals("App.platform.exitGameAlert();", js().get(js().size() - 1));
    }

    @Test
    public void screenAndAppFromJs() {
        // 1 means portrait and 0 landscape, both following the sensor.
        AppActivity.mySetScreenDir(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        AppActivity.mySetScreenDir(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        AppActivity.showGameCloseBtn();
        assertEquals(View.VISIBLE, closeButton().getVisibility());
        AppActivity.hideGameCloseBtn();
        assertEquals(View.INVISIBLE, closeButton().getVisibility());

        // onCloseGame finishes the activity.
        AppActivity.onCloseGame();
        assertTrue(activity.isFinishing());
    }
}
