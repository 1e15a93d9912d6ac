package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for Tencent GDT action (DMP): logs each call, tag "gdt". */
public class GDTAction {
    private static final String TAG = "gdt";

    /**
     * Only logs; the real SDK uploads these actions to Tencent.
     */
    public static void init(Context context, String actionSetId, String secretKey) {
        Log.i(TAG, "init " + actionSetId + " " + secretKey);
    }

    public static void logAction(String action) {
        Log.i(TAG, action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, action + " " + params);
    }

    public static void setUserUniqueId(String id) {
        Log.i(TAG, "setUserUniqueId " + id);
    }
}
