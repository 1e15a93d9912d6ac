package com.bytedance.applog.game;

import android.util.Log;

import com.bytedance.applog.AppLog;

/** Stand-in for ByteDance AppLog's game events: logs each. */
public class GameReportHelper {
    /**
     * Only logs under AppLog's tag; the real helper sends these as AppLog events.
     */
    public static void onEventRegister(String method, boolean success) {
        Log.i(AppLog.TAG, "register " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i(AppLog.TAG, "purchase " + type + " " + name + " " + id + " " + num + " " + channel
                + " " + currency + " " + success + " " + amount);
    }
}
