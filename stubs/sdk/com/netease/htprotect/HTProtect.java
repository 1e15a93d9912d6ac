package com.netease.htprotect;

import android.content.Context;
import android.util.Log;

/** Stand-in for NetEase Yidun anti-cheat: logs each call, tag "htprotect". */
public class HTProtect {
    private static final String TAG = "htprotect";

    public interface Callback {
        void onReceive(int code, String message);
    }

    public interface InfoReceiver {
        void onReceive(int type, byte[] data, int extraCode, byte[] extraData);
    }

    /**
     * Never invokes the callback, unlike the real init, which reports its result there.
     */
    public static void init(Context context, String appId, String key, int type, Callback callback) {
        Log.i(TAG, "init " + appId + " " + key + " " + type);
    }

    public static void setRoleInfo(String roleId, String roleName, String roleAccount, String roleServer,
                                   int serverId, String gameJson) {
        Log.i(TAG, "setRoleInfo " + roleId + " " + roleName + " " + roleAccount + " " + roleServer + " "
                + serverId + " " + gameJson);
    }

    public static void logOut() {
        Log.i(TAG, "logOut");
    }

    public static void registerTouchEvent(int imp, int event) {
        Log.i(TAG, "registerTouchEvent " + imp + " " + event);
    }

    /**
     * The receiver is kept nowhere and never called.
     */
    public static void registInfoReceiver(InfoReceiver receiver) {
        Log.i(TAG, "registInfoReceiver " + receiver.getClass().getSimpleName());
    }
}
