package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for ByteDance AppLog: logs each call, tag "applog". */
public class AppLog {
    public static final String TAG = "applog";

    public static void setEncryptAndCompress(boolean enable) {
        Log.i(TAG, "setEncryptAndCompress " + enable);
    }

    /**
     * Only logs and ignores the activity; the real init starts event reporting.
     */
    public static void init(Context context, InitConfig config, Activity activity) {
        Log.i(TAG, "init " + config.appId + " " + config.channel + " " + config.appName);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "setUserUniqueID " + id);
    }
}
