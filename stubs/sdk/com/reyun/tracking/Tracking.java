package com.reyun.tracking;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Reyun tracking SDK: logs each call, tag "reyun". */
public class Tracking {
    private static final String TAG = "reyun";

    /**
     * Every method only logs; the real SDK sends these events to Reyun.
     */
    public static void init(Context context, String appKey, String channel) {
        Log.i(TAG, "init " + appKey + " " + channel);
    }

    public static void register(String accountId) {
        Log.i(TAG, "register " + accountId);
    }

    public static void login(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    public static void startPay(String payType, float money) {
        Log.i(TAG, "startPay " + payType + " " + money);
    }

    public static void finishPay(String orderId, int remain, int money) {
        Log.i(TAG, "finishPay " + orderId + " " + remain + " " + money);
    }
}
