package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Baidu OCPC action SDK: logs each call, tag "baidu". */
public class BaiduAction {
    private static final String TAG = "baidu";

    /**
     * Only logs; the real SDK reports actions to Baidu's servers.
     */
    public static void init(Context context, String actionSetId, String secretKey) {
        Log.i(TAG, "init " + actionSetId + " " + secretKey);
    }

    public static void logAction(String action) {
        Log.i(TAG, action);
    }

    public static void logAction(String action, int value) {
        Log.i(TAG, action + " " + value);
    }
}
