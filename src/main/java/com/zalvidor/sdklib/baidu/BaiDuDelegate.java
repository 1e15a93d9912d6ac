/*
 * Forwards conversion events to BaiduAction once init has a config of exactly two "|"-separated
 * parts; otherwise every call is dropped.
 */
package com.zalvidor.sdklib.baidu;

import android.content.Context;

import com.baidu.mobads.action.BaiduAction;

public class BaiDuDelegate {
    private static boolean isInit = false;

    public static void init(Context context, String sdkConfig) {
        // e.g. "a|b" gives a and b, while "a|b|c", "a" or "a|" (trailing empty parts are dropped)
        // return without init; a null config throws here.
        String[] params = sdkConfig.split("\\|");
        if (params.length != 2) {
            return;
        }
        isInit = true;
        BaiduAction.init(context, params[0], params[1]);
    }

    private static void logAction(String action) {
        if (isInit) {
            BaiduAction.logAction(action);
        }
    }

    public static void onRegister() {
        logAction("REGISTER");
    }

    public static void onLogin() {
        logAction("LOGIN");
    }

    public static void onCreateRole() {
        logAction("CREATE_ROLE");
    }

    /**
     * The only event that carries a value, so it calls BaiduAction directly instead of going
     * through logAction.
     */
    public static void onPay(int money) {
        if (isInit) {
            BaiduAction.logAction("PURCHASE", money);
        }
    }

    public static void onFinishPay() {
        logAction("COMPLETE_ORDER");
    }
}
