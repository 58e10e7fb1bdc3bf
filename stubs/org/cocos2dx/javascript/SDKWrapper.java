// Stand-in for the Cocos Creator template's SDKWrapper: creates the SDKClass services that
// assets/project.json names under "serviceClassPath" and hands them init and onNewIntent.
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one shared list of services for init and onNewIntent; every other callback has an empty
 * body in this stub, whereas the Cocos Creator template passes each one on to every loaded
 * service.
 */
public class SDKWrapper {
    private static final String TAG = "SDKWrapper";
    private static SDKWrapper instance;
    private final List<SDKClass> sdkClasses = new ArrayList<>();

    public static SDKWrapper getInstance() {
        if (instance == null) {
            synchronized (SDKWrapper.class) {
                if (instance == null) {
                    instance = new SDKWrapper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        sdkClasses.clear();
        try (InputStream in = context.getAssets().open("project.json")) {
            JSONObject project = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray paths = project.getJSONArray("serviceClassPath");
            for (int i = 0; i < paths.length(); i++) {
                SDKClass sdk = (SDKClass) Class.forName(paths.getString(i)).getDeclaredConstructor().newInstance();
                sdkClasses.add(sdk);
                sdk.init(context);
            }
        } catch (Exception e) {
            Log.e(TAG, "loading the SDK services failed", e);
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
