/*
 * Connects the Cocos2d-x script layer to Android. Scripts call its static methods to share
 * content, use the clipboard, read device, network and locale data, save files and images, and
 * pass analytics, login and crash events on to wrapper classes. init must store the activity in
 * myActivity first, because every method that touches system services, resources or threads
 * reaches them through that field. Results reach scripts either as return values or as script text
 * evaluated on the GL thread by javaScriptJavaBridge and emitMsg, while UI work is posted with
 * runOnUiThread. The device identifier is an MD5 hex string of build fields, kept in a .DEVICES
 * file so later calls read the same value back.
 */
package com.ixtezo.vegas;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixtezo.vegas.gamesdk.AdjustSdk;
import com.ixtezo.vegas.gamesdk.AppsflyerSdk;
import com.ixtezo.vegas.gamesdk.FaceBookSdk;
import com.ixtezo.vegas.message.MyFirebaseMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Nearly all members are static and share the myActivity field, so the singleton from getInstance
 * is only needed to reach the two script-bridge instance methods.
 */
public class GameUtil {
    private static final String TAG = "[GameUtils]";
    /**
     * Created lazily by getInstance; it carries no fields of its own, since all shared state lives
     * in the static fields.
     */
    private static GameUtil instance;
    /**
     * Checked first by myGetDeviceID, and a non-null value is returned without reading the
     * .DEVICES file.
     */
    private static String deviceId;
    /**
     * Set by init and read by every method that needs a Context, a UI thread or a GL thread, so
     * calls made before init fail when they dereference it.
     */
    public static Cocos2dxActivity myActivity;

    /**
     * Receives the text of the first clipboard item, or null when there is none, on the UI thread
     * where getClipboard runs.
     */
    public interface ClipboardCallback {
        void onClipboardTextObtained(String copyText);
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock keeps two racing threads from each creating one.
     */
    public static GameUtil getInstance() {
        if (instance == null) {
            synchronized (GameUtil.class) {
                if (instance == null) {
                    instance = new GameUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the static helpers are used; calling it again replaces the activity that all
     * of them use.
     */
    public void init(Cocos2dxActivity activity) {
        myActivity = activity;
    }

    //js与java通信
    public void javaScriptJavaBridge(final String jsString) {
        // The script engine is evaluated on the GL thread, so the string is queued there and this
        // method returns before the script runs.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(jsString);
            }
        });
    }

    //cocos event
    public void emitMsg(final String key, final String jsonString) {
        // Posts through the activity's own GL-thread queue rather than Cocos2dxHelper, and like
        // javaScriptJavaBridge it returns before the event fires.
        myActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For key "login" and payload {"a":1} the evaluated text is
                // cc.systemEvent.emit('login','{"a":1}'), so listeners receive the JSON as a
                // string and must parse it themselves. The text goes between the single quotes
                // unchanged.
                Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit('" + key + "',"
                        + "'" + jsonString + "')");
            }
        });
    }


    public static void myFbLogout() {
        FaceBookSdk.logoutFaceBook();
    }

    /**
     * Opens the system share sheet for plain text without waiting for a result. The intent is
     * built on the UI thread because starting an activity needs it.
     */
    public static void shareText(final String content) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Wrapping the intent in a chooser makes the picker appear every time instead of
                // reusing a default app.
                Intent chooser = Intent.createChooser(intent, "share to");
                myActivity.startActivity(chooser);
            }
        });
    }

    /**
     * Same as shareText, but the activity's onActivityResult later receives reqCode, so the caller
     * can tell which share finished.
     */
    public static void shareTextWithReqCode(final String content, final int reqCode) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent chooser = Intent.createChooser(intent, "share to");
                myActivity.startActivityForResult(chooser, reqCode);
            }
        });
    }

    /**
     * Shares an image file through the share sheet. When the path does not exist, a toast is shown
     * and no intent is sent.
     */
    public static void shareImg(final String filePath) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent shareIntent = new Intent();
                File imageFile = new File(filePath);
                if (imageFile.exists()) {
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = "com.ixtezo.vegas.fileProvider";
                        imageUri = FileProvider.getUriForFile(GameUtil.myActivity, authority, imageFile);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        // Before N a plain file URI is accepted by receiving apps.
                        imageUri = Uri.fromFile(imageFile);
                    }
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent chooser = Intent.createChooser(shareIntent, "share to");
                    myActivity.startActivity(chooser);
                } else {
                    Toast toast = Toast.makeText(myActivity, "img file is not exists", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
    }

    /**
     * Same flow as shareImg, but started for a result so that onActivityResult gets reqCode.
     */
    public static void shareImgWithReqCode(final String filePath, final int reqCode) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent shareIntent = new Intent();
                File imageFile = new File(filePath);
                if (imageFile.exists()) {
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = "com.ixtezo.vegas.fileProvider";
                        imageUri = FileProvider.getUriForFile(GameUtil.myActivity, authority, imageFile);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        imageUri = Uri.fromFile(imageFile);
                    }
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent chooser = Intent.createChooser(shareIntent, "share to");
                    myActivity.startActivityForResult(chooser, reqCode);
                } else {
                    Toast toast = Toast.makeText(myActivity, "img file is not exists", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
    }


    /**
     * Passes the path and request id unchanged to FaceBookSdk, which decides how the image is
     * shared.
     */
    public static void myShareImage(String filePath, String reqId) {
        FaceBookSdk.createInstagramIntent(filePath, reqId);
    }

    /**
     * Passes the link key and request id to FaceBookSdk unchanged.
     */
    public static void myShareLink(String linkKey, String reqId) {
        FaceBookSdk.shareLink(linkKey, reqId);
    }

    /**
     * Reads the apk_id string resource, so the value is fixed per build.
     */
    public static String getApkId() {
        return myActivity.getString(R.string.apk_id);
    }

    /**
     * Through getAdjustUdid, each method forwards straight to the static AdjustSdk wrapper and
     * adds no checks of its own.
     */
    public static void adjustLogEvent(String eventToken) {
        AdjustSdk.logEvent(eventToken);
    }

    public static void purchaseEvent(String eventId, double dollar) {
        AdjustSdk.purchaseEvent(eventId, dollar);
    }

    public static String getAdjustOpenAttribution() {
        return AdjustSdk.getOpenAttribution();
    }

    public static String getAdjustUdid() {
        return AdjustSdk.getAdjustAdid();
    }

    /**
     * Returns whatever token MyFirebaseMgr currently holds. Its value before the token arrives
     * depends on that class.
     */
    public static String getFBToken() {
        return MyFirebaseMgr.getInstance().getToken();
    }


    //原生复制
    public static void myCopyStrToClipboard(String copyText) {
        // Clipboard work is posted to the UI thread. The script tip below runs only after the clip
        // is set, and if no clipboard service exists the method exits without showing the tip.
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) myActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm == null)
                    return;
                // The empty label is only a description of the clip; the copied text is the second
                // argument.
                ClipData myClip = ClipData.newPlainText("", copyText);
                // Replaces the previous primary clip, then asks scripts to show the copy-success
                // tip through the GL-thread bridge.
                cm.setPrimaryClip(myClip);
                //cocos提示
                GameUtil.getInstance().javaScriptJavaBridge("App.tips.show_l(\"copy_text_success\");");
            }
        });
    }

    //获取剪贴板
    public static void getClipboard(GameUtil.ClipboardCallback callback) {
        // Reads the clipboard on the UI thread and answers through the callback rather than a
        // return value, so callers must not expect the text to be ready when this returns.
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) myActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Stays null on every path that finds no text, so the final callback reports
                // "nothing found".
                String copyText = null;
                if (cm != null) {
                    ClipData clipData = cm.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        try {
                            // If the first item holds no text, getText() returns null and toString
                            // throws. The catch then leaves copyText null, and the callback below
                            // receives null.
                            copyText = clipData.getItemAt(0).getText().toString();
                            Log.d(TAG, "===copyText==" + copyText);
                            // Overwrites the clipboard with an empty clip after reading, so a
                            // second call returns an empty string rather than the same text.
                            cm.setPrimaryClip(ClipData.newPlainText("", ""));
                            // Returns early so the callback fires only once on the success path.
                            callback.onClipboardTextObtained(copyText);
                            return;
                        } catch (Exception e) {
                            System.out.print(e);
                        }

                    }
                }
                //返回null
                callback.onClipboardTextObtained(copyText);
            }
        });
    }

    public static void getClipboardStr() {
        // Hands the clipboard text to the script function tsGetCopyText.
        getClipboard(new ClipboardCallback() {
            @Override
            public void onClipboardTextObtained(String copyText) {
                // escape the text so it stays inside the JS string literal
                String jsText = copyText == null ? null : copyText.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // Escaping keeps the text inside the single-quoted literal. For example, it's
                // becomes it\'s, and a newline becomes the two characters \n. When the text is
                // null, String.format writes the word null, so the script receives the string
                // 'null'.
                GameUtil.getInstance().javaScriptJavaBridge(String.format("tsGetCopyText('%s')", jsText));
            }
        });
    }

    /**
     * Turns a script error into a Java Throwable so Crashlytics can record it as a non-fatal
     * report. The Java stack trace points here, and the script stack survives only inside the
     * message text.
     */
    public static void uploadJsExcep(String location, String message, String stack) {
        //Crash上传
        Throwable e = new Throwable(String.format("location:%s,message:%s,stack:%s", location, message, stack));
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Uses the first entry of the user's locale preference list on N and later, and the default
     * locale on older versions.
     */
    public static String myGetCountry() {
        Locale l;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            l = LocaleList.getDefault().get(0);
        } else {
            l = Locale.getDefault();
        }
        // Returns the country's display name in the default locale, such as "United States" for US
        // under English, not a country code.
        return l.getDisplayCountry();
    }

    /**
     * Picks the locale the same way as myGetCountry, but returns only the language code, such as
     * "en".
     */
    public static String myGetLanguage() {
        Locale l;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            l = LocaleList.getDefault().get(0);
        } else {
            l = Locale.getDefault();
        }
        return l.getLanguage();
    }

    /**
     * Chooses how to read the local address from the active network type. Wi-Fi asks WifiManager,
     * while mobile and ethernet scan the network interfaces.
     */
    public static String myGetNetIP() {
        String ip = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) myActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A null result means no active network. That case, a disconnected network, another
            // transport type, and any exception all end with an empty string.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return getHostIp();
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return getIP();
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return getHostIp();
                }
            }
        } catch (Exception e) {

        }
        // Reached only when no branch above returned.
        return ip;
    }

    /**
     * Writes each byte as two hex digits.
     */
    private static String bytesToHex(byte[] bytes, boolean caseUpper) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking turns the signed byte into 0–255, so byte -1 becomes 255 and prints "ff"
            // instead of a negative number.
            int num = aByte & 0xff;
            // Integer.toHexString drops leading zeros, so 10 would print "a". The padding makes it
            // "0a" and keeps every byte two characters long.
            if (num < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(num));
        }
        if (caseUpper) {
            return sb.toString().toUpperCase();
        }
        return sb.toString().toLowerCase();
    }

    /**
     * Hashes the UTF-8 bytes of s. The 16-byte MD5 digest becomes 32 hex characters, and any
     * failure returns an empty string instead of throwing.
     */
    private static String getMD5(String s, boolean caseUpper) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(bytes, caseUpper);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a UUID-formatted string from build properties, so the same device and build give the
     * same result each time. It is not guaranteed unique.
     */
    public static String getUniquePsuedoID(Context context) {
        // Each term is a build field's length mod 10, one digit each. A BOARD of length 12, for
        // example, adds "2", so the string is "35" plus thirteen digits.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 位
        String serial;
        try {
            serial = Build.SERIAL;
            // A missing or "unknown" serial, and any exception while reading it, all become the
            // marker "serial".
            if (null == serial || serial.equals("unknown"))
                serial = "serial";
        } catch (Exception e) {
            serial = "serial";
        }
        if ("serial".equals(serial)) {
            // The marker makes the code fall back to the ANDROID_ID secure setting as the second
            // half of the seed.
            serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        //使用硬件信息拼凑出来的15位号码
        UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
        // The UUID's two 64-bit halves are the sign-extended int hash codes of the digit string
        // and the serial, so equal inputs always give the same UUID text.
        return deviceUuid.toString();
    }

    /**
     * Reads the whole .DEVICES file one char at a time into a string. It returns null when the
     * file is absent or unreadable, and an empty string for an empty file.
     */
    private static String readDeviceID(Context context) {
        File file = getDevicesFile(context);

        if (file != null && file.exists()) {
            StringBuilder sb = new StringBuilder();
            try (FileInputStream fis = new FileInputStream(file);
                 InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
                 BufferedReader reader = new BufferedReader(isr)) {
                int c;
                // read() returns -1 at end of stream; every other value is a single UTF-16 char.
                while ((c = reader.read()) > -1) {
                    sb.append((char) c);
                }
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Overwrites the .DEVICES file with the id as UTF-8. Write errors are only printed, so the
     * caller cannot tell the save failed.
     */
    private static void saveDeviceID(String id, Context context) {
        File file = getDevicesFile(context);
        if (file == null) {
            Log.e(TAG, "Failed to create or access the directory for saving device ID.");
            return;
        }
        // FileOutputStream truncates an existing file, so only the latest id is kept.
        try (FileOutputStream fos = new FileOutputStream(file);
             OutputStreamWriter isw = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {
            isw.write(id);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses where the .DEVICES file lives. With storage permission granted and external storage
     * mounted, it goes under a folder named after the package at the storage root, so it can
     * outlive the app's own data. Otherwise it goes in the app's cache directory.
     */
    private static File getDevicesFile(Context context) {
        File dir;
        //判断是否有写入外部存储空间权限，需要再加上存储卡可用的判断，这样文件就可以存在外部存储卡或者SD卡目录下
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.i("sys", "file in SDCard");
            String pack = Cocos2dxHelper.getPackageName();
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), pack);
        } else {
            //保存至手机内部 /data/data/package_name/cache/.DEVICES
            Log.i("sys", "file in CacheDir");
            dir = context.getCacheDir();
        }

        // Make sure the directory exists.
        if (!dir.exists() && !dir.mkdirs()) {
            // Returning null tells both readers and writers that no file location is usable.
            Log.e("sys", "Failed to create directory: " + dir.getAbsolutePath());
            return null;
        }

        // The leading dot hides the file from ordinary directory listings. The file itself is not
        // created here.
        return new File(dir, ".DEVICES");
    }

    /**
     * Resolution order is the deviceId field, then a non-empty .DEVICES file, then a freshly
     * computed lowercase MD5 of getUniquePsuedoID, which is then saved for next time.
     */
    public static String myGetDeviceID() {
        String deviceID = deviceId;
        if (deviceID != null) return deviceID;
        Activity activity = Cocos2dxHelper.getActivity();
        // Uses Cocos2dxHelper's activity rather than myActivity for the Context.
        deviceID = readDeviceID(activity);
        // An empty file counts as missing, so the id is recomputed and the file rewritten.
        if (deviceID != null && !deviceID.isEmpty()) {
            Log.i(TAG, "id from file");
            return deviceID;
        }

        String id = getUniquePsuedoID(activity);
        deviceID = getMD5(id, false);
        // The file is written only when the pseudo id was non-empty, keeping the empty-input case
        // out of storage.
        if (!id.isEmpty()) {
            saveDeviceID(deviceID, activity);
        }
        Log.d("获取到的设备号--------", deviceID);
        return deviceID;
    }


    /**
     * Returns a fixed string, unlike myGetAppVersion, which reads the installed package.
     */
    public static String getAppVersion() {
        return "1.1.1";
    }

    /**
     * Returns the installed versionCode as decimal text, such as "42". If the package lookup
     * throws, it returns an empty string.
     */
    public static String myGetAppVersion() {
        String versionCode = "";
        try {
            PackageInfo packageInfo = myActivity.getPackageManager().getPackageInfo(Cocos2dxHelper.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            if (null == versionCode || versionCode.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            System.out.print(e);
        }
        return versionCode;
    }

    public static String myGetPackageName() {
        return Cocos2dxHelper.getPackageName();
    }

    /**
     * Reads the channel_id resource and falls back to "0" if the lookup throws.
     */
    public static String myGetChannelId() {
        String ID = "0";
        try {
            ID = myActivity.getString(R.string.channel_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ID;
    }

    /**
     * Returns the default zone's ID, such as "Asia/Tokyo", or an empty string if reading it
     * throws.
     */
    public static String myGetTimeZone() {
        String timeZoneId = "";
        try {
            TimeZone tz = TimeZone.getDefault();
            timeZoneId = tz.getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeZoneId;
    }

    /**
     * The tag is passed to FaceBookSdk unchanged.
     */
    public static void myFbOnLogin(String tag) {
        FaceBookSdk.getInstance().loginFaceBook(tag);
    }

    public static void myGoogleOnLogin(String tag) {
    }

    public static void myGoogleLogout() {
    }

    public static void myGoogleProduct(String orderID, String myPurchaseToken, String productID) {
    }

    /**
     * Through myAfSetUserId, each method forwards its arguments unchanged to the AppsflyerSdk
     * singleton.
     */
    public static void myAfLogEvent(String eventName, String eventValue) {
        AppsflyerSdk.getInstance().logEvent(eventName, eventValue);
    }

    public static void myAfLogin(String loginType) {
        AppsflyerSdk.getInstance().loginEvent(loginType);
    }

    public static void myAfRegister(String registerType) {
        AppsflyerSdk.getInstance().registerEvent(registerType);
    }

    public static void myAfPurchase(String val, String iapInfo) {
        AppsflyerSdk.getInstance().purchaseEvent(val, iapInfo);
    }

    public static void myAfSetUserId(String userId) {
        AppsflyerSdk.getInstance().setUserId(userId);
    }

    /**
     * Reads the wrapper's deepLinkObjStr field directly, so the result is whatever the wrapper has
     * stored by the time of the call.
     */
    public static String myGetAfDeepLinkObjStr() {
        return AppsflyerSdk.getInstance().deepLinkObjStr;
    }

    public static String myGetAfUID() {
        return AppsflyerSdk.getInstance().afGetAppsFlyerUID();
    }

    public static String myAfGetConversionData() {
        return AppsflyerSdk.getInstance().getConversionData();
    }

    public static String myAfGetOpenAttribution() {
        return AppsflyerSdk.getInstance().getOpenAttribution();
    }

    /**
     * All four arguments are passed through in order to getInviteUrl.
     */
    public static String myAfGetInviteUrl(String ln, String cn, String ncn, String ucName) {
        return AppsflyerSdk.getInstance().getInviteUrl(ln, cn, ncn, ucName);
    }


    //write the content to Downloads/myPage.html
    public static String saveData(String content) {

        // Writes the content into myPage.html in the public Downloads folder as UTF-8. It returns
        // the absolute path, or null on an IOException.
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS); //getting path for Downloads folder
        File file = new File(root, "myPage.html");
        try {
            //If file exists already truncate it before writing
            if (file.exists()) {
                // Writing zero bytes through a new stream empties an existing file before the
                // content is written.
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(new byte[0]);
                fos.close();
            } else {
                // Creates the file when it is absent; the stream below then writes into it.
                file.createNewFile(); //Otherwise create a new file and save into it
            }
            //write the content as UTF-8
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(content);
            osw.close();
            fos.close();
            // Asks the media scanner to index the file so other apps can see it without a rescan.
            MediaScannerConnection.scanFile(myActivity, new String[]{file.getAbsolutePath()}, null, null);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException.
        return null;
    }


    /**
     * Returns a JSON object string with four keys: SIM operator name, SIM country ISO, network
     * operator name and network country ISO. Empty values become empty strings.
     */
    public static String myGetSimCardInfo() {
        TelephonyManager telphonyManager = (TelephonyManager) myActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperatorName = telphonyManager.getSimOperatorName().equals("") ? "" : telphonyManager.getSimOperatorName().toString();
        String simCountryIso = telphonyManager.getSimCountryIso().equals("") ? "" : telphonyManager.getSimCountryIso().toString();
        String networkOperatorName = telphonyManager.getNetworkOperatorName() == null ? "" : telphonyManager.getNetworkOperatorName().toString();
        String networkCountryIso = telphonyManager.getNetworkCountryIso().equals("") ? "" : telphonyManager.getNetworkCountryIso().toString();

        JSONObject jso = new JSONObject();
        try {
            jso.put("simOperatorName", simOperatorName);
            jso.put("simCountryIso", simCountryIso);
            jso.put("networkOperatorName", networkOperatorName);
            jso.put("networkCountryIso", networkCountryIso);
        } catch (Exception ignored) {
        }
        // A failed put is ignored, so the result may hold fewer keys, but it is always valid JSON
        // text.
        return jso.toString();
    }


    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Only IPv4 counts here, so interfaces that carry only IPv6 are skipped.
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "0.0.0.0";
    }


    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }


    /**
     * Uses the application context for WifiManager rather than the activity.
     */
    public static String getIP() {
        try {
            WifiManager wifiManager = (WifiManager) myActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return (int2ip(ipAddress));
        } catch (Exception e) {
            // Any exception, including a missing service, returns the loopback text instead.
            return "127.0.0.1";
        }
    }

    public static String isEmulator() {
        // 2: emulator check
        m3.a_2 mEmulatorCheckerResult = m3.a_2.a(myActivity, 2);
        // The boolean result is returned as the string "true" or "false" for the script side.
        boolean check = mEmulatorCheckerResult.a();
        return String.valueOf(check);
    }

    /**
     * Reports whether the active network uses a VPN transport. This needs Android M, and older
     * versions, no active network or missing capabilities all return false.
     */
    public static boolean isVpn() {
        ConnectivityManager cm = (ConnectivityManager) myActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network net = cm.getActiveNetwork();
            if (net == null)
                return false;
            NetworkCapabilities nc = cm.getNetworkCapabilities(net);
            if (nc == null)
                return false;
            return nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        return false;
    }


    /**
     * Copies an image file into the shared media store as a PNG. On success it sends the
     * nativeErrMsg event with "Successfully saved!"; otherwise the script side gets "Save
     * failed!".
     */
    public static void mySaveImg(String path) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Returns null for a missing or undecodable file, and that path skips straight to
                // the failure event.
                Bitmap bmp = BitmapFactory.decodeFile(path);
                if (bmp != null) {
                    // A timestamped name under DCIM, used as the DATA column before Q and for the
                    // SIZE lookup below.
                    String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + System.currentTimeMillis() + ".png";
                    try {
                        File desDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator);
                        if (!desDir.exists()) {
                            desDir.mkdir();
                        }
                        ContentValues values = new ContentValues();
                        ContentResolver contentResolver = myActivity.getContentResolver();
                        // From Q onward the media store places the file itself, so the DATA path
                        // is set only on older versions.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            values.put(MediaStore.Images.ImageColumns.DATA, fileName);
                        }
                        values.put(MediaStore.Images.ImageColumns.TITLE, "pic");
                        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "pic");
                        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                        // DATE_TAKEN is in milliseconds, while DATE_ADDED and DATE_MODIFIED are in
                        // seconds, hence the division by 1000.
                        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis()/1000);
                        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis()/1000);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        values.put(MediaStore.Images.ImageColumns.WIDTH, bmp.getWidth());
                        values.put(MediaStore.Images.ImageColumns.HEIGHT, bmp.getHeight());


                        Uri saveUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        // The row is inserted first, then its stream is opened for writing, so the
                        // image bytes go through the content resolver rather than a direct file
                        // path.
                        OutputStream out = contentResolver.openOutputStream(saveUri);
                        // PNG is lossless, so the quality value of 100 does not change the output.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();

                        values.clear();
                        // The second update sets SIZE from the length of the file at fileName
                        // after the bytes have been written.
                        values.put(MediaStore.MediaColumns.SIZE, new File(fileName).length());
                        contentResolver.update(saveUri, values, null, null);



                        // Returning here keeps the failure event below from also being sent.
                        GameUtil.getInstance().emitMsg("nativeErrMsg", "Successfully saved!");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(myActivity, "Saving image failed. Please enable the camera and built-in storage permissions!", Toast.LENGTH_LONG);
                        toast.show();

                    }
                }
                // Reached when decoding failed or an exception was caught. In the exception case
                // the toast has already been shown.
                GameUtil.getInstance().emitMsg("nativeErrMsg", "Save failed!");
            }
        });

    }


}
