/*
 * Debug messages, and exceptions with their stack trace, go to Logcat under the single tag
 * "shentu".
 */
package com.zalvidor.commonlib.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "shentu";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void printExceptionInfo(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
