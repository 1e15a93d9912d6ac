/*
 * Sends account and pay events to MobclickAgent as an event id plus a string map. This happens
 * only once init has set up UMConfigure with a non-empty key and the channel; before that every
 * event is dropped.
 */
package com.zalvidor.sdklib.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmengDelegate {
    private static boolean isInit = false;

    public static void init(Context context, String appKey, String channel) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        UMConfigure.preInit(context, appKey, channel);
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Set only after preInit and init both return, so an exception in either leaves events
        // off.
        isInit = true;
    }

    /**
     * Reads keyValues as key, value pairs; a lone trailing key is ignored, e.g. ("a","1","b")
     * gives {a=1}, and a repeated key keeps its last value.
     */
    private static void event(Context context, String eventId, String... keyValues) {
        if (!isInit) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void reg(Context context, String userId) {
        event(context, "register", "userId", userId);
    }

    public static void login(Context context, String userId) {
        event(context, "login", "userId", userId);
    }

    public static void createRole(Context context, String userId) {
        event(context, "create_role", "userId", userId);
    }

    public static void startPay(Context context, String orderId, String payType, String payName, String money) {
        event(context, "start_pay", "orderId", orderId, "payType", payType, "payName", payName, "money", money);
    }

    /**
     * money is an int here and is turned into a string to fit the map.
     */
    public static void finishPay(Context context, int money) {
        event(context, "client_finish_pay", "money", String.valueOf(money));
    }

    public static void serverFinishPay(Context context, String orderId, String payType, String payName,
                                       String money, int remain) {
        // PlatformSDKTest sees the sorted map as {money=6, orderId=o1, payName=gems, payType=wx,
        // remain=60}.
        event(context, "server_finish_pay", "orderId", orderId, "payType", payType, "payName", payName,
                "money", money, "remain", String.valueOf(remain));
    }
}
