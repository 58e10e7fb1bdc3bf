/*
 * Robolectric tests for GameUtil's static helpers that the game's JS calls. Each test first
 * launches AppActivity through AppActivityTest.launch(), then sets device, network or clipboard
 * state through Robolectric shadows. Some helpers return their result, and others send it back as
 * a script, read through js(). Started intents are taken from the activity's shadow, and crash
 * reports from the log, where the Crashlytics stub writes them.
 */
package com.ixtezo.vegas;

import static com.ixtezo.vegas.AppActivityTest.js;
import static com.ixtezo.vegas.AppActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = launch();
    }

    /**
     * Sharing goes through a chooser, so this checks that wrapper and returns the ACTION_SEND
     * intent inside it.
     */
    private static Intent shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    private void connect(int type) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // A negative type means no active network at all; any other value is a connected network
        // of that ConnectivityManager type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void share() throws Exception {
        GameUtil.shareText("Play with me");
        Intent text = shared(shadowOf(activity).getNextStartedActivity());
        assertEquals("text/plain", text.getType());
        assertEquals("Play with me", text.getStringExtra(Intent.EXTRA_TEXT));
        // The ReqCode variants start the chooser for a result with the given request code.
        GameUtil.shareTextWithReqCode("Join my table", 7);
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        File img = new File(activity.getCacheDir(), "win.png");
        // One byte is enough, because the file only has to exist; a missing file gets a toast
        // instead, as the next test shows.
        Files.write(img.toPath(), new byte[] {1});
        GameUtil.shareImg(img.getPath());
        Uri uri = shared(shadowOf(activity).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The image goes out as a content URI from the app's FileProvider, not as a file path.
        assertEquals("com.ixtezo.vegas.fileProvider", uri.getAuthority());
        GameUtil.shareImgWithReqCode(img.getPath(), 8);
        assertEquals(8, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void shareOfAMissingImageStartsNothing() {
        // Drops intents started earlier, so a null below means shareImg started nothing.
        shadowOf(activity).clearNextStartedActivities();
        GameUtil.shareImg(new File(activity.getCacheDir(), "none.png").getPath());
        assertEquals("img file is not exists", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clipboard() {
        ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
        GameUtil.myCopyStrToClipboard("INVITE42");
        assertEquals("INVITE42", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // After copying, JS is told to show the copy_text_success tip.
        assertTrue(js().contains("App.tips.show_l(\"copy_text_success\");"));

        cm.setPrimaryClip(ClipData.newPlainText("", "it's\na code"));
        GameUtil.getClipboardStr();
        // The text is sent as a single-quoted JS string: "it's" then a newline becomes 'it\'s\na
        // code', with the quote escaped and the line break written as \n.
        assertTrue(js().contains("tsGetCopyText('it\\'s\\na code')"));
        // Reading the clipboard also empties it.
        assertEquals("", cm.getPrimaryClip().getItemAt(0).getText().toString());

        cm.clearPrimaryClip();
        GameUtil.getClipboardStr();
        // With nothing on the clipboard, the text null is sent as a quoted string.
        assertTrue(js().contains("tsGetCopyText('null')"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void deviceAndAppFacts() throws Exception {
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimOperatorName("Orange F");
        shadowOf(tm).setSimCountryIso("fr");
        shadowOf(tm).setNetworkOperatorName("Orange");
        shadowOf(tm).setNetworkCountryIso("fr");
        TimeZone zone = TimeZone.getDefault();
        // The default time zone is JVM-wide, so it is restored in finally; otherwise later tests
        // would run in Paris time.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        try {
            assertEquals("Europe/Paris", GameUtil.myGetTimeZone());
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("France", GameUtil.myGetCountry());
        assertEquals("fr", GameUtil.myGetLanguage());
        // The two version getters give different forms: "11" and "1.1.1".
        assertEquals("11", GameUtil.myGetAppVersion());
        assertEquals("1.1.1", GameUtil.getAppVersion());
        assertEquals("com.ixtezo.vegas", GameUtil.myGetPackageName());
        assertEquals(activity.getString(R.string.channel_id), GameUtil.myGetChannelId());
        assertEquals(activity.getString(R.string.apk_id), GameUtil.getApkId());
        // The SIM and network operator facts come back as one JSON string with these four keys.
        JSONObject sim = new JSONObject(GameUtil.myGetSimCardInfo());
        assertEquals("Orange F", sim.getString("simOperatorName"));
        assertEquals("fr", sim.getString("simCountryIso"));
        assertEquals("Orange", sim.getString("networkOperatorName"));
        assertEquals("fr", sim.getString("networkCountryIso"));
    }

    @Test
    public void deviceIdIsSavedAndReadBack() throws Exception {
        // The ANDROID_ID is only set so the id is computed from a known device; the result is 32
        // lowercase hex digits, not the raw value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String id = GameUtil.myGetDeviceID();
        assertTrue(id.matches("[0-9a-f]{32}"));
        File saved = new File(activity.getCacheDir(), ".DEVICES");
        // The id is saved to .DEVICES in the cache directory.
        assertEquals(id, Files.readString(saved.toPath()));

        Files.writeString(saved.toPath(), "id-from-last-install");
        // When the file already holds a value, that value is returned unchanged, whatever its
        // form.
        assertEquals("id-from-last-install", GameUtil.myGetDeviceID());
    }

    @Test
    public void netIp() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(activity.getApplicationContext().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        connect(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi the address comes from the WifiManager's connection info.
        assertEquals("192.168.1.23", GameUtil.myGetNetIP());

        connect(ConnectivityManager.TYPE_MOBILE);
        String ip = GameUtil.myGetNetIP();
        // On mobile the address depends on the host's interfaces, so the test only checks a dotted
        // IPv4 form that is not loopback.
        assertTrue(ip, ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));

        connect(-1);
        // With no active network the result is an empty string.
        assertEquals("", GameUtil.myGetNetIP());
    }

    @Test
    public void isEmulator() {
        ShadowBuild.setFingerprint("samsung/a53xnsxx/a53x:14/UP1A.231005.007/A536EXXS9DXC1:user/release-keys");
        ShadowBuild.setModel("SM-A536E");
        ShadowBuild.setProduct("a53xnsxx");
        ShadowBuild.setHardware("s5e8825");
        // The answer is a string, "false" or "true", not a boolean.
        assertEquals("false", GameUtil.isEmulator());

        // This fingerprint, product and hardware describe an emulator image, so the result turns
        // to "true".
        ShadowBuild.setFingerprint("google/sdk_gphone64_arm64/emu64a:14/UE1A.230829.036/10762838:userdebug/dev-keys");
        ShadowBuild.setProduct("sdk_gphone64_arm64");
        ShadowBuild.setHardware("ranchu");
        assertEquals("true", GameUtil.isEmulator());
    }

    @Test
    public void isVpn() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertEquals(false, GameUtil.isVpn());

        // The capabilities object is changed in place after being set, and the next call sees the
        // added VPN transport.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        assertEquals(true, GameUtil.isVpn());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveToGallery() throws Exception {
        File img = new File(activity.getCacheDir(), "win.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GameUtil.mySaveImg(img.getPath());
        // Success is reported through the nativeErrMsg event, the same one used for failure.
        assertEquals("cc.systemEvent.emit('nativeErrMsg','Successfully saved!')", js().get(js().size() - 1));
        ContentResolver resolver = activity.getContentResolver();
        try (Cursor saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Exactly one image is expected in MediaStore, so one call inserts one row.
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertEquals("image/png", saved.getString(saved.getColumnIndexOrThrow("mime_type")));
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(saved.getColumnIndexOrThrow("_id")));
            try (InputStream png = resolver.openInputStream(uri)) {
                assertEquals(8, BitmapFactory.decodeStream(png).getWidth());
            }
        }

        GameUtil.mySaveImg(new File(activity.getCacheDir(), "none.png").getPath());
        // A path to no file gives the failure message instead.
        assertEquals("cc.systemEvent.emit('nativeErrMsg','Save failed!')", js().get(js().size() - 1));
    }

    @Test
    public void uploadJsExcepRecordsOneCrashReport() {
        GameUtil.uploadJsExcep("main.js:12", "App is undefined", "at onLoad");
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag(FirebaseCrashlytics.TAG);
        assertEquals(1, reports.size());
        ShadowLog.LogItem report = reports.get(0);
        assertEquals(Log.ERROR, report.type);
        // The three arguments go into one exception message, in order: location, message, stack.
        assertEquals("location:main.js:12,message:App is undefined,stack:at onLoad", report.throwable.getMessage());
    }
}
