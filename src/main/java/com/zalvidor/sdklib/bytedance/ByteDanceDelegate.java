/*
 * Parses a pipe-separated config into an app id, channel and app name, starts AppLog with it, and
 * forwards lifecycle, registration, login and purchase events to AppLog and GameReportHelper.
 * Every event method is gated by hasKey, so nothing is reported until init has stored a usable app
 * id. Purchase reporting takes two steps: setPayMoney and setPaySource store values in static
 * fields, and onEventPurchase later sends them.
 */
package com.zalvidor.sdklib.bytedance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.zalvidor.commonlib.utils.LogUtil;

public class ByteDanceDelegate {
    private static final String TAG = "bytedance";
    /**
     * Starts as "0", which hasKey treats as not configured.
     */
    public static String mAppId = "0";
    public static String mChannel = "0";
    public static String mAppName ="0";

    private static int mMoney;
    private static String mPaySource = "";

    /**
     * True only when mAppId is non-empty and not "0". Before init, or after a config with the
     * wrong part count, it stays "0" and this returns false.
     */
    public static boolean hasKey() {
        return !TextUtils.isEmpty(mAppId) && !mAppId.equals("0");
    }

    public static void init(Activity activity, String sdkConfig) {
        LogUtil.print("ByteDanceDelegate init() : "+sdkConfig);
        if (sdkConfig!=null && !sdkConfig.isEmpty()){
            // split drops trailing empty strings, so "id|ch|" yields two parts and is ignored.
            // Exactly three parts are required; otherwise the previous values (by default "0") are
            // kept.
            String[] params = sdkConfig.split("\\|");
            if (params.length == 3) {
                mAppId = params[0];
                mChannel = params[1];
                mAppName = params[2];
                LogUtil.print("ByteDanceDelegate mAppId : "+mAppId);
                LogUtil.print("ByteDanceDelegate mChannel : "+mChannel);
                LogUtil.print("ByteDanceDelegate mAppName : "+mAppName);
            }
        }
        if (hasKey()) {
            LogUtil.print("ByteDanceDelegate init mAppId :"+mAppId+" mChannel: "+mChannel);
            InitConfig config = new InitConfig(mAppId, mChannel);
            config.setUriConfig(0);
            config.setAppName(mAppName);//配置应用名称
            config.setMacEnable(false);//配置禁止采集Mac数据
            config.setImeiEnable(false);//不上报IMEI相关信息
            config.setAutoTrackEnabled(true);
            config.setLogEnable(false);
            config.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                    Log.d(TAG, msg);
                }
            });
            config.setEnablePlay(true);//开启玩法插件的自动埋点
            config.setAbEnable(false);
            config.setAutoStart(true);
            AppLog.setEncryptAndCompress(true);
            AppLog.init(activity.getApplicationContext(), config, activity);
        }
    }

    public static void onResume(Context context) {
        if (hasKey()) {
            LogUtil.print("ByteDanceDelegate onResume()");
            AppLog.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (hasKey()) {
            LogUtil.print("ByteDanceDelegate onPause()");
            AppLog.onPause(context);
        }
    }

    public static void onEventRegister() {
        if (hasKey()) {
            LogUtil.print("ByteDanceDelegate onEventRegister()");
            GameReportHelper.onEventRegister("default", true);
        }
    }

    public static void setPaySource(String paySource) {
        if (hasKey()) {
            LogUtil.print("ByteDanceDelegate setPaySource()");
            mPaySource = paySource;
        }
    }

    public static void setPayMoney(String money) {
        if (hasKey()) {
            LogUtil.print("ByteDanceDelegate setPayMoney()");
            // Integer.parseInt throws NumberFormatException for a value like "6.5", leaving mMoney
            // at its previous value. PlatformSDK wraps its string-amount calls in try blocks for
            // this reason.
            mMoney = Integer.parseInt(money);
        }
    }

    public static void onEventPurchase() {
        if (hasKey()) {
            LogUtil.print("ByteDanceDelegate onEventPurchase(): "+mMoney);
            // Sends whatever mMoney and mPaySource were last stored; if setPayMoney has never
            // succeeded, the amount is 0. The item fields and the count of 1 are fixed.
            GameReportHelper.onEventPurchase("元宝", "元宝", "001", 1, mPaySource, "¥", true, mMoney);
        }
    }

    public static void setUserUniqueID(String userID) {
        if (hasKey()) {
            LogUtil.print("ByteDanceDelegate setUserUniqueID()");
            AppLog.setUserUniqueID(userID);
        }
    }
}
