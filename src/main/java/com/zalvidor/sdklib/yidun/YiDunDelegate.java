/*
 * Wraps HTProtect behind one delegate object: init creates it, starts HTProtect with the given key
 * and registers an info receiver. Role info, logout and touch-event registration then go through
 * that object to HTProtect.
 */
package com.zalvidor.sdklib.yidun;

import android.content.Context;

import com.netease.htprotect.HTProtect;
import com.zalvidor.commonlib.utils.LogUtil;

/**
 * Singleton created by init. Instance methods are reached through getInstance.
 */
public class YiDunDelegate {
    /**
     * volatile, so the double-checked creation in init publishes a fully built instance to other
     * threads.
     */
    private static volatile YiDunDelegate INSTANCE;
    // 易盾提供的AppId
    private static final String appId = "YOUR_YIDUN_APP_ID";

    /**
     * Private, so init is the only place an instance is made.
     */
    private YiDunDelegate() {
    }

    /**
     * Returns the instance made by init, and throws IllegalArgumentException before init has run.
     */
    public static YiDunDelegate getInstance() {
        if (INSTANCE == null) {
            throw new IllegalArgumentException("please call init method first");
        }
        return INSTANCE;
    }

    public static void init(Context context, String key) {
        LogUtil.print("YiDunDelegate:init---->  " + context + "  " + INSTANCE);

        // Only the creation is guarded; HTProtect.init and the receiver registration below run
        // again on every call to init.
        if (INSTANCE == null)
            synchronized (YiDunDelegate.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YiDunDelegate();
                    LogUtil.print("YiDunDelegate:init inner---->  " + context + "  " + INSTANCE);
                }
            }
        HTProtect.init(
                context.getApplicationContext(),
                appId,
                key,
                1,
                (code, message) -> {
                    // The init callback only logs the code and message it receives; the caller of
                    // init gets no result back.
                    LogUtil.print(" code is::" + code + " String is :" + message);

                });
        // The instance exists by this point, so getInstance cannot throw here.
        YiDunDelegate.getInstance().registerInfoReceiver();
    }

    public void setRoleInfo(String roleId, String roleName,
                            String roleAccount, String roleServer, String gameJson) {
        LogUtil.print("YiDunDelegate:setYidunRoleInfo roleId:" + roleId + " roleName:" + roleName
                + " roleAccount:" + roleAccount + " roleServer:" + roleServer + " gameJson:" + gameJson);
        // roleServer is passed both as text and parsed to an int, so a non-numeric value such as
        // "s1" throws NumberFormatException before HTProtect is called; "12" gives 12.
        HTProtect.setRoleInfo(
                roleId,
                roleName,
                roleAccount,
                roleServer,
                Integer.parseInt(roleServer),
                gameJson);
    }

    public void logout() {
      HTProtect.logOut();
    }

    public void setHTPImpIoctl(int gamePlayId, int sceneId) {
        LogUtil.print("YiDunDelegate:setHTPImpIoctl gamePlayId:" + gamePlayId + " sceneId:" + sceneId);
        HTProtect.registerTouchEvent(gamePlayId, sceneId);
    }

    public void registerInfoReceiver() {
        LogUtil.print("YiDunDelegate:registerInfoReceiver---->  " + INSTANCE);
        // Registers a new YiDunInfoReceiver each time it is called.
        HTProtect.registInfoReceiver(new YiDunInfoReceiver());
    }
}
