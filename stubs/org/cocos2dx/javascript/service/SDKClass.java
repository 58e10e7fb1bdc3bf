// Stand-in for the Cocos Creator template's SDK service base class, which SDKWrapper drives.
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;

public abstract class SDKClass {
    public void init(Context context) {
    }

    public void onNewIntent(Intent intent) {
    }
}
