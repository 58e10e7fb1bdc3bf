/*
 * Runs a Cocos2d-x game activity that passes its lifecycle events to SDKWrapper and starts the SDK
 * helpers. It shows a splash image until removeSplash is called or 10 seconds pass. Public static
 * entry points post UI work through the static myActivity, which onCreate sets. createWebView lays
 * a full-screen WebView and a draggable back button over the game. Tapping the button, or pressing
 * back when the JavaScript side reports the matching layer, opens a confirm dialog whose left
 * button calls closeWebView. The back key reads a JavaScript global through getGlobalVariable, and
 * the reply comes back through runCallback, matched by a numeric id.
 */
package com.ixtezo.vegas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.ixtezo.vegas.gamesdk.FireBaseSdk;
import com.ixtezo.vegas.message.MyFirebaseMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate. Every static entry point dereferences it, so calling one before onCreate
     * throws a NullPointerException.
     */
    private static AppActivity myActivity = null;
    /**
     * Created on first use by createWebView and reused after that. onDestroy clears it only if it
     * was built with that activity's context.
     */
    private static WebView myWebView = null;
    /**
     * Created once in addGameCloseBtn. createWebView and the show and hide methods assume it
     * already exists.
     */
    private static Button myBtn = null;
    /**
     * Display size in pixels, refreshed in onCreate and onConfigurationChanged. The drag listener
     * uses it as the bound for the back button.
     */
    private static int screenW = 0;
    private static int screenH = 0;
    /**
     * Null once the splash has been removed, so the delayed removal and removeSplash can both run
     * without removing it twice.
     */
    private static View splashView = null;
    private final int REQUEST_CODE_PERMISSIONS = 2;

    /**
     * The most recent confirm dialog. It is checked so that a second tap does not stack another
     * dialog, and so that the back key can dismiss it.
     */
    AlertDialog alertDialog = null;
    private final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * ACTION_DOWN records the start position. ACTION_MOVE shifts the view by the change since the
     * last event, clamped to the screen. ACTION_UP counts as a tap if the finger moved less than
     * 10 pixels from the down point on both axes.
     */
    private final View.OnTouchListener movingEventListener = new View.OnTouchListener() {
        int lastX;
        int lastY;
        int downX;
        int downY;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // Delta since the previous event, for example lastX 100 and rawX 130 move
                        // the button 30 pixels right.
                        int rawX = ((int) motionEvent.getRawX()) - this.lastX;
                        int rawY = ((int) motionEvent.getRawY()) - this.lastY;
                        int left = view.getLeft() + rawX;
                        int top = view.getTop() + rawY;
                        int right = view.getRight() + rawX;
                        int bottom = view.getBottom() + rawY;
                        // Each edge clamp moves the opposite edge too, so the size holds: a left
                        // of -5 on a 45-pixel-wide view becomes left 0 and right 45.
                        if (left < 0) {
                            left = 0;
                            right = view.getWidth();
                        }
                        if (right > AppActivity.screenW) {
                            right = AppActivity.screenW;
                            left = right - view.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = view.getHeight();
                        }
                        if (bottom > AppActivity.screenH) {
                            bottom = AppActivity.screenH;
                            top = bottom - view.getHeight();
                        }
                        view.layout(left, top, right, bottom);
                        // Updated after the layout so the next MOVE is measured from this
                        // position, not from the down point.
                        this.lastX = (int) motionEvent.getRawX();
                        this.lastY = (int) motionEvent.getRawY();
                    }
                } else if (Math.abs(motionEvent.getRawX() - this.downX) < 10.0f && Math.abs(motionEvent.getRawY() - this.downY) < 10.0f) {
                    AppActivity.this.showDialogTip(AppActivity.myActivity.getString(R.string.back_tips));
                }
            } else {
                this.lastX = (int) motionEvent.getRawX();
                this.lastY = (int) motionEvent.getRawY();
                this.downX = (int) motionEvent.getRawX();
                this.downY = (int) motionEvent.getRawY();
            }
            // Consuming every event keeps the Button's own click handling from running, so taps
            // are detected only by the ACTION_UP check above.
            return true;
        }
    };

    /**
     * Rounds to the nearest pixel, for example 45 dp at density 2.0 gives 90.5, which truncates to
     * 90.
     */
    private int dip2px(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * url is Base64 text, extra chooses how it is loaded, and gameDir 1 forces portrait. If the
     * WebView is already visible the call does nothing, so a repeated call does not reload the
     * page.
     */
    public static void createWebView(final String url, final String extra, final int gameDir) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppActivity.myWebView != null && AppActivity.myWebView.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (AppActivity.myWebView != null) {
                    AppActivity.myWebView.setVisibility(View.VISIBLE);
                } else {
                    // Settings and the client are applied only when the view is created, and a
                    // reused view keeps them.
                    AppActivity.myWebView = new WebView(AppActivity.myActivity);
                    WebSettings settings = AppActivity.myWebView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setAllowFileAccess(true);
                    settings.setAllowContentAccess(true);
                    settings.setAllowFileAccessFromFileURLs(false);
                    settings.setAllowUniversalAccessFromFileURLs(false);
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    // Remote debugging of web contents follows the build's DEBUG flag.
                    WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
                    AppActivity.myWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    AppActivity.myWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView webView, String pageUrl) {
                            Log.d("AppAcitvity", "onPageFinished: " + pageUrl);
                        }

                        @Override
                        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                            Log.d("AppAcitvity", "onReceivedError: " + webResourceError.toString());
                        }

                        @Override
                        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                            // Any certificate error cancels the request, so that resource does not
                            // load.
                            sslErrorHandler.cancel();
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                            // Every navigation is loaded in this same WebView instead of being
                            // handed to another app.
                            webView.loadUrl(webResourceRequest.getUrl().toString());
                            return true;
                        }
                    });
                    // Added to the Cocos frame layout, so it sits above the game surface.
                    AppActivity.myActivity.mFrameLayout.addView(AppActivity.myWebView);
                }
                // Only portrait is forced here, and other values leave the orientation unchanged.
                // closeWebView switches back to landscape.
                if (gameDir == 1) {
                    AppActivity.myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                // Base64.decode throws IllegalArgumentException on malformed input, and the bytes
                // become a String in the platform default charset.
                String decoded = new String(Base64.decode(url, Base64.DEFAULT));
                // With an empty extra the decoded text is loaded as a URL. Otherwise
                // GameUtil.saveData is tried first, and a null result loads the decoded text as an
                // HTML document with an empty base URL.
                if (extra.equals("")) {
                    AppActivity.myWebView.loadUrl(decoded);
                } else {
                    String saveData = GameUtil.saveData(decoded);
                    if (saveData != null) {
                        AppActivity.myWebView.loadUrl(saveData);
                    } else {
                        AppActivity.myWebView.loadDataWithBaseURL("", decoded, "text/html", "utf-8;base64;", null);
                    }
                }
                // The button is raised above the WebView that was just added, or the WebView would
                // cover it.
                AppActivity.myActivity.mFrameLayout.bringChildToFront(AppActivity.myBtn);
                AppActivity.myBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Not posted to the UI thread, because its caller is the dialog's click handler, which already
     * runs there. It expects createWebView to have built myWebView. The page is blanked before the
     * cache, history and form data are cleared, then both views are hidden and the game is
     * notified through emitMsg.
     */
    public void closeWebView() {
        myWebView.loadUrl("about:blank");
        myWebView.clearCache(true);
        myWebView.clearHistory();
        myWebView.clearFormData();
        myWebView.setVisibility(View.GONE);
        myBtn.setVisibility(View.INVISIBLE);
        myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        GameUtil.getInstance().emitMsg("sxExit", "1");
    }

    /**
     * A dir of 1 selects sensor portrait, and any other value selects sensor landscape.
     */
    public static void mySetScreenDir(final int dir) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.myActivity.setRequestedOrientation(dir == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        });
    }

    /**
     * Finishing leads to onDestroy, which releases the WebView created with this activity.
     */
    public static void onCloseGame() {
        myActivity.finish();
    }

    /**
     * A 45 dp square button placed 40 dp from the top and left. It starts invisible and is moved
     * by movingEventListener rather than clicked.
     */
    private void addGameCloseBtn() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px(this, 45.0f), dip2px(this, 45.0f));
        layoutParams.setMargins(dip2px(this, 40.0f), dip2px(this, 40.0f), 0, 0);
        myBtn = new Button(this);
        myBtn.setLayoutParams(layoutParams);
        myBtn.setVisibility(View.INVISIBLE);
        myBtn.setBackgroundResource(R.drawable.back_2_02);
        myBtn.setText(R.string.back);
        myBtn.setOnTouchListener(this.movingEventListener);
        this.mFrameLayout.addView(myBtn);
    }

    /**
     * Brought to the front before it is shown, since views added later, such as the WebView, draw
     * above it.
     */
    public static void showGameCloseBtn() {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.myActivity.mFrameLayout.bringChildToFront(AppActivity.myBtn);
                AppActivity.myBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * INVISIBLE keeps the button's layout space, so it reappears where it was.
     */
    public static void hideGameCloseBtn() {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.myBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The showing check runs on the calling thread, and the dialog is built on the UI thread. Each
     * call inflates a new dialog. The left button closes the WebView and dismisses, and the right
     * button only dismisses.
     */
    private void showDialogTip(final String desc) {
        if (this.alertDialog == null || !this.alertDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.alertDialog = new AlertDialog.Builder(AppActivity.myActivity, R.style.CustomAlertDialog).create();
                    final View dialogView = AppActivity.this.getLayoutInflater().inflate(R.layout.back_dialog, null);
                    AppActivity.this.alertDialog.setView(dialogView, 0, 0, 0, 0);
                    AppActivity.this.alertDialog.show();
                    WindowManager.LayoutParams attributes = AppActivity.this.alertDialog.getWindow().getAttributes();
                    AppActivity.this.alertDialog.getWindow().setAttributes(attributes);
                    final Button leftButton = dialogView.findViewById(R.id.splash_dialog_left);
                    final Button rightButton = dialogView.findViewById(R.id.splash_dialog_right);
                    final TextView textView = dialogView.findViewById(R.id.warnmessage);
                    textView.setText(desc);
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppActivity.this.closeWebView();
                            AppActivity.this.alertDialog.dismiss();
                        }
                    });
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppActivity.this.alertDialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
            getGlobalVariable("ENTERTHREEGAME", new Consumer<String>() {
                @Override
                public void accept(String value) {
                    if (value.equals("ThreeGameLayer")) {
                        if (AppActivity.this.alertDialog == null || !AppActivity.this.alertDialog.isShowing()) {
                            AppActivity.this.showDialogTip(AppActivity.myActivity.getString(R.string.back_tips));
                            return;
                        } else {
                            AppActivity.this.alertDialog.dismiss();
                            return;
                        }
                    }
                    GameUtil.getInstance().javaScriptJavaBridge("App.platform.exitGameAlert();");
                }
            });
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * incrementAndGet makes the first id 1, and each getGlobalVariable call gets a new one.
     */
    private static final AtomicInteger callbackIdGenerator = new AtomicInteger(0);
    /**
     * Holds pending replies by id. runCallback removes an entry before running it, so each
     * callback fires at most once, and one that never gets a reply stays in the map.
     */
    private final static Map<Integer, Consumer<String>> callbacks = new HashMap<>();

    private void requestMorePermissions(Context context, List<String> list, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, list.toArray(new String[list.size()]), requestCode);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView cocos2dxGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bits: RGB 565 with no alpha, a
        // 16-bit depth buffer and an 8-bit stencil.
        cocos2dxGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(cocos2dxGLSurfaceView, this);
        return cocos2dxGLSurfaceView;
    }

    /**
     * The callback is stored before the script is sent, so an early reply can still find it. For
     * example, name ENTERTHREEGAME with id 3 sends
     * App.platform.getGlobalVariable('ENTERTHREEGAME', 3).
     */
    public void getGlobalVariable(String name, Consumer<String> callback) {
        int id = callbackIdGenerator.incrementAndGet();
        callbacks.put(id, callback);
        GameUtil.getInstance().javaScriptJavaBridge(String.format("App.platform.getGlobalVariable('%s', %d)", name, id));
    }

    /**
     * An unknown or already used id is ignored.
     */
    public static void runCallback(int id, String value) {
        Consumer<String> callback = callbacks.remove(id);
        if (callback != null) {
            callback.accept(value);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The back key is handled in dispatchKeyEvent.
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        SDKWrapper.getInstance().onConfigurationChanged(configuration);
        // Display bounds are re-read after rotation, so dragging clamps to the new width and
        // height.
        DisplayMetrics displayMetrics = myActivity.getResources().getDisplayMetrics();
        screenW = displayMetrics.widthPixels;
        screenH = displayMetrics.heightPixels;
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so the window is built with it.
        setTheme(R.style.AppTheme);
        super.onCreate(bundle);
        myActivity = this;
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.splash_screen);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashView = imageView;
        // Added over the content so the splash covers the game while it starts.
        addContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SDKWrapper.getInstance().init(this);
        MyFirebaseMgr.getInstance().init(this);
        FireBaseSdk.getInstance().init(this);
        GameUtil.getInstance().init(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Collects only the permissions not yet granted, and makes a request only if at least one
        // is missing.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : this.PERMISSIONS) {
            if (!checkPermission(this, permission)) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            requestMorePermissions(this, deniedPermissions, REQUEST_CODE_PERMISSIONS);
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenW = displayMetrics.widthPixels;
        screenH = displayMetrics.heightPixels;
        addGameCloseBtn();
        // Fallback removal after 10000 ms in case removeSplash is never called. The null check
        // makes whichever path runs second do nothing.
        splashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppActivity.splashView != null) {
                    ((ViewGroup) AppActivity.splashView.getParent()).removeView(AppActivity.splashView);
                    AppActivity.splashView = null;
                }
            }
        }, 10000L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static WebView is destroyed only if this activity created it. It is then set to null
        // so the next createWebView builds a fresh one.
        if (myWebView != null && myWebView.getContext() == this) {
            myWebView.destroy();
            myWebView = null;
        }
        // SDKWrapper.onDestroy runs only when this activity is the root of its task.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The SDK saves its state before super, and restoring follows the same order.
        SDKWrapper.getInstance().onSaveInstanceState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        SDKWrapper.getInstance().onRestoreInstanceState(bundle);
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onStart() {
        // The SDK is started before super.onStart, while onStop reaches the SDK only after super.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    /**
     * Posted to the UI thread because removing a view from its parent has to happen there.
     */
    public static void removeSplash() {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.removeSplashView();
            }
        });
    }

    private static void removeSplashView() {
        if (splashView != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
            splashView = null;
        }
    }
}
