/*
 * Checks what PlatformSDK does once STGameActivity has started: SDK start-up and battery updates,
 * device and app facts, the clipboard, image saving behind the storage permission, permission
 * requests by index, analytics fan-out to several SDKs, and YiDun calls. Umeng events are caught
 * by the UmengEvents shadow and written to the "umeng" log; the other SDKs are read from their own
 * log tags. Most tests start through StartExample.start(), which clears the start-up log.
 */
package com.zalvidor.shentu;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.zalvidor.game.activity.StartExample.logs;
import static com.zalvidor.game.activity.StartExample.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zalvidor.game.activity.STGameActivity;
import com.zalvidor.sdklib.bytedance.ByteDanceDelegate;
import com.zalvidor.sdklib.yidun.YiDunDelegate;
import com.zalvidor.sdklib.yidun.YiDunInfoReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformSDKTest.UmengEvents.class)
public class PlatformSDKTest {

    /** Umeng keeps events in memory: this logs each that reaches it. */
    @Implements(MobclickAgent.class)
    public static class UmengEvents {
        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> map) {
            Log.i("umeng", eventId + " " + new TreeMap<>(map));
        }
    }

    @Test
    public void startInitialisesEachSdkAndKeepsBatteryCurrent() {
        // Built directly instead of through start(), so the start-up log is still there.
        STGameActivity activity = Robolectric.buildActivity(STGameActivity.class).setup().get();
        // subList(1, 3) skips the first "applog" line and expects the init line with id, channel
        // and name, then the onResume that STGameActivity.onResume triggers.
        assertEquals(List.of("init applog_placeholder placeholder_channel shentu", "onResume"), logs("applog").subList(1, 3));
        assertEquals(List.of("init gdt_placeholder gdt_secret", "START_APP"), logs("gdt"));
        for (String tag : new String[]{"htprotect", "baidu", "reyun"}) {
            assertTrue(logs(tag).get(0).startsWith("init "));
        }
        assertEquals("umeng_placeholder placeholder_channel", UMConfigure.sAppkey + " " + UMConfigure.sChannel);
        assertEquals("placeholder_channel", CrashReport.getAppChannel());
        // The emulator check in onCreate is expected to come out false here.
        assertFalse(PlatformSDK.isEmulator());

        // Level 30 of scale 60 while CHARGING should give 30*100/60 = 50 and charging true.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 60).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, PlatformSDK.getBatteryLevel());
        assertTrue(PlatformSDK.batteryIsCharging());
    }

    @Test
    public void deviceAppAndClipboardFactsAndQQGroupWithoutQQ() {
        STGameActivity activity = start();
        assertEquals(36, PlatformSDK.getUUID().length());
        assertTrue(PlatformSDK.getDeviceData().contains("\"sdk\":\"35\""));
        assertEquals("com.zalvidor.shentu.pywsst 26", PlatformSDK.getAppPackageName() + " " + PlatformSDK.getAppVersion());
        // Sets a connected active network of each type in turn; isWifiConnected must be true only
        // for TYPE_WIFI.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(type == ConnectivityManager.TYPE_WIFI, PlatformSDK.isWifiConnected());
        }
        assertEquals("", PlatformSDK.getClipboardText());
        PlatformSDK.setPasteboardText("invite 42");
        assertEquals("invite 42", PlatformSDK.getClipboardText());
        // With checkActivities(true), starting an Intent that no activity handles throws, so
        // joinQQGroup without QQ installed is expected to return false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(PlatformSDK.joinQQGroup("k1"));
    }

    @Test
    public void saveImageAsksForStorageAndPutsTheFileInTheGalleryOnlyWhenGranted() throws Exception {
        STGameActivity activity = start();
        File shot = new File(activity.getCacheDir(), "shot.png");
        assertTrue(shot.createNewFile());
        List<ShadowContentResolver.InsertStatement> gallery = shadowOf(activity.getContentResolver()).getInsertStatements();
        PlatformSDK.saveImageToSystemMedia(shot.getPath());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, asked);
        // A denied answer, -1, must leave the gallery untouched.
        activity.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertTrue(gallery.isEmpty());

        // Once granted, the save skips the dialog and inserts a row named after the file;
        // "_display_name" is DISPLAY_NAME's column.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PlatformSDK.saveImageToSystemMedia(shot.getPath());
        assertEquals("shot.png", gallery.get(0).getContentValues().getAsString("_display_name"));
    }

    @Test
    public void requestPermissionAsksByIndexAndIgnoresAnIndexPastTheEnd() {
        STGameActivity activity = start();
        // Index 2 is past the end of PlatformSDK's permission list, so nothing is asked; index 0
        // asks for RECORD_AUDIO.
        PlatformSDK.requestPermission(2);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        PlatformSDK.requestPermission(0);
        assertArrayEquals(new String[]{RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void analyticsReachEveryConfiguredSdkWithTheirValues() {
        start();
        // Each call fans out to several SDKs: Umeng logs six events, and Baidu gets COMPLETE_ORDER
        // twice, once from the client finish and once from the server finish.
        PlatformSDK.umengReg("u1");
        PlatformSDK.umengLogin("u1");
        PlatformSDK.umengCreateRole("u1");
        PlatformSDK.umengStartPay("o1", "wx", "gems", "6");
        PlatformSDK.umengClientFinishPay(6);
        PlatformSDK.umengServerFinishPay("o1", "wx", "gems", "6", 60);
        assertEquals("register {userId=u1}", logs("umeng").get(0));
        assertEquals("server_finish_pay {money=6, orderId=o1, payName=gems, payType=wx, remain=60}", logs("umeng").get(5));
        assertEquals(List.of("REGISTER", "LOGIN", "CREATE_ROLE", "PURCHASE 6", "COMPLETE_ORDER", "COMPLETE_ORDER"),
                logs("baidu"));
        // Reyun gets no role or client-finish event; the money "6" becomes 6.0 for startPay and 6
        // for finishPay.
        assertEquals(List.of("register u1", "login u1", "startPay wx 6.0", "finishPay o1 60 6"), logs("reyun"));
        assertEquals("purchase 元宝 元宝 001 1 wx ¥ true 6", logs("applog").get(3));
        // The "gdt" log gets the user id on register and, in its seventh line, the amount 6 as
        // currency_amount.
        assertEquals("setUserUniqueId u1", logs("gdt").get(1));
        assertTrue(logs("gdt").get(6).contains("\"currency_amount\":6}"));
    }

    @Test
    public void nonIntegerMoneySkipsBaiduAndReyunAndUnconfiguredByteDanceIsSkipped() {
        // "other|channel|" splits into two parts once the trailing empty one is dropped, and is
        // expected to leave mAppId as start set it.
        ByteDanceDelegate.init(start(), "other|channel|");
        assertEquals("applog_placeholder", ByteDanceDelegate.mAppId);
        // "6.5" is not an integer, so Baidu's PURCHASE and both Reyun pay events are skipped; only
        // the server finish's COMPLETE_ORDER reaches Baidu.
        PlatformSDK.umengStartPay("o1", "wx", "gems", "6.5");
        PlatformSDK.umengServerFinishPay("o1", "wx", "gems", "6.5", 60);
        assertEquals(List.of("COMPLETE_ORDER"), logs("baidu"));
        assertTrue(logs("reyun").isEmpty());

        // Re-init with a null context and id "0" leaves ByteDance unconfigured, so register
        // reaches Reyun but not applog.
        ByteDanceDelegate.init(null, "0|channel|name");
        PlatformSDK.umengReg("u1");
        assertEquals(List.of("register u1"), logs("reyun"));
        assertFalse(logs("applog").contains("register default true"));
    }

    @Test
    public void yidunCallsReachTheSdkAndHeartbeatsReachTheEngine() throws Exception {
        start();
        PlatformSDK.setYidunRoleInfo("r1", "hero", "acc", "7", "{}");
        PlatformSDK.setHTPImpIoctl(3, 4);
        PlatformSDK.logout();
        assertEquals(List.of("setRoleInfo r1 hero acc 7 7 {}", "registerTouchEvent 3 4", "logOut"), logs("htprotect"));
        // The four arguments reach the engine log unchanged, with byte arrays printed as lists.
        new YiDunInfoReceiver().onReceive(1, new byte[]{9}, 2, new byte[]{8});
        assertEquals(List.of("onHTPHeartBeat 1 [9] 2 [8]"), logs("engine"));

        // Clearing YiDunDelegate's private INSTANCE by reflection should make logout throw
        // IllegalArgumentException.
        Field instance = YiDunDelegate.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        assertThrows(IllegalArgumentException.class, PlatformSDK::logout);
    }
}
