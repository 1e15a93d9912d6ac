/*
 * Host Activity for the game. onCreate reads the app's manifest meta-data, starts each SDK
 * delegate with its key and the shared channel, records an emulator guess, and registers a battery
 * receiver that writes level and charging state into PlatformSDK's static fields. Resume and pause
 * are passed on to the ByteDance and DMP delegates. Runtime permissions are asked for one at a
 * time, with at most one pending callback that onRequestPermissionsResult answers and then clears.
 */
package com.zalvidor.game.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;

import com.zalvidor.sdklib.ReyunDelegate;
import com.zalvidor.sdklib.baidu.BaiDuDelegate;
import com.zalvidor.sdklib.bugly.BuglyDelegate;
import com.zalvidor.sdklib.bytedance.ByteDanceDelegate;
import com.zalvidor.sdklib.dmp.DMPDelegate;
import com.zalvidor.sdklib.umeng.UmengDelegate;
import com.zalvidor.sdklib.wechat.WechatDelegate;
import com.zalvidor.sdklib.yidun.YiDunDelegate;
import com.zalvidor.shentu.PlatformSDK;

public class STGameActivity extends Activity {
    private static final int PERMISSION_REQUEST = 1;

    /**
     * Callback of the permission request in flight; a second request before the answer replaces
     * it, and it is cleared once answered.
     */
    private PermissionInterface permissionCallback;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Integer percentage of the scale: level 30 of scale 60 gives 30*100/60 = 50.
            PlatformSDK.batteryLevel = level * 100 / scale;
            PlatformSDK.batteryCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle meta;
        try {
            // Reads this app's own package entry; NameNotFoundException is rethrown unchecked,
            // ending onCreate.
            meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String channel = meta.getString("APP_CHANNEL");
        // PlatformSDK receives the WeChat wrapper here, before any other SDK starts.
        PlatformSDK.init(this, new WechatDelegate(this, meta.getString("WX_APP_ID")));
        BuglyDelegate.init(getApplicationContext(), meta.getString("BUGLY_APP_ID"), getPackageName());
        BuglyDelegate.setAppChannel(getApplicationContext(), channel);
        ByteDanceDelegate.init(this, meta.getString("BYTEDANCE_CONFIG"));
        DMPDelegate.init(this, meta.getString("DMP_CONFIG"));
        YiDunDelegate.init(this, meta.getString("YIDUN_KEY"));
        UmengDelegate.init(this, meta.getString("UMENG_APPKEY"), channel);
        BaiDuDelegate.init(this, meta.getString("BAIDU_CONFIG"));
        ReyunDelegate.init(this, meta.getString("REYUN_APPKEY"), channel);
        // A fingerprint starting with "generic", or hardware named goldfish or ranchu, marks an
        // emulator; PlatformSDKTest expects false under Robolectric.
        PlatformSDK.emulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.matches("goldfish|ranchu");
        // ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the current state soon after
        // registering; onDestroy unregisters it.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ByteDanceDelegate.onResume(this);
        DMPDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ByteDanceDelegate.onPause(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    public void requestPermission(String permission) {
        requestPermission(permission, null, false, null);
    }

    public void requestPermission(String permission, PermissionInterface callback, boolean showTip, String tip) {
        // Already granted: answers true at once without a dialog and leaves any pending callback
        // in place.
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.requestPermissionResult(true);
            }
            return;
        }
        permissionCallback = callback;
        requestPermissions(new String[]{permission}, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as Android sends when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionCallback != null) {
            permissionCallback.requestPermissionResult(granted);
            permissionCallback = null;
        }
    }
}
