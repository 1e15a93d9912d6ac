/*
 * Forwards register, login and pay events to Reyun's Tracking, but only after init has received a
 * non-empty app key; before that every call is dropped.
 */
package com.zalvidor.sdklib;

import android.content.Context;
import android.text.TextUtils;

import com.reyun.tracking.Tracking;

public class ReyunDelegate {
    /**
     * Set only by an init with a key and never cleared, so a later init with an empty key keeps
     * tracking on.
     */
    private static boolean isInit = false;

    public static void init(Context context, String appKey, String channel) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        isInit = true;
        Tracking.init(context.getApplicationContext(), appKey, channel);
    }

    public static void register(String userId) {
        if (isInit) {
            Tracking.register(userId);
        }
    }

    public static void login(String userId) {
        if (isInit) {
            Tracking.login(userId);
        }
    }

    public static void startPay(String payType, float money) {
        if (isInit) {
            Tracking.startPay(payType, money);
        }
    }

    public static void finishPay(String orderId, int remain, int money) {
        if (isInit) {
            Tracking.finishPay(orderId, remain, money);
        }
    }
}
