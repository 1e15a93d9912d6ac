package com.ipaynow.plugin;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the ipaynow pay plugin (billing): logs each order, tag "ipaynow"; answers unpaid. */
public class IpaynowPlugin {
    public static final String CHANNEL_ALIPAY = "12";
    public static final String CHANNEL_WECHAT = "13";
    public static final String PAID = "00";
    public static final String CANCELLED = "02";
    private static boolean paid;

    public interface ReceivePayResult {
        void onIpaynowTransResult(String respCode, String errorMsg);
    }

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void pay(Activity activity, String orderInfo, String channel, ReceivePayResult receiver) {
        Log.i("ipaynow", "pay channel=" + channel + " order=" + orderInfo);
        // Answers at once on the calling thread from setPaid's flag; the real plugin first takes
        // the user through payment.
        receiver.onIpaynowTransResult(paid ? PAID : CANCELLED, paid ? "" : "unpaid");
    }
}
