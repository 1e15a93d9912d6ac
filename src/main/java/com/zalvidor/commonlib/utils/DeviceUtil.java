/*
 * Device facts: a per-install random id kept in private preferences, the model name, and a signal
 * level. The level comes from Wi-Fi when NetUtil reports a Wi-Fi network and from telephony
 * otherwise.
 */
package com.zalvidor.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtil {

    /**
     * The first call stores a new random UUID under "uuid". Later calls return that same
     * 36-character string until the app's data is cleared.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        return id;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static int getNetSignalLevel(Context context) {
        if (NetUtil.getNetType(context) == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // calculateSignalLevel folds the RSSI into 5 levels, so Wi-Fi gives 0 to 4.
            return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
        }
        SignalStrength strength = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSignalStrength();
        return strength == null ? 0 : strength.getLevel();
    }
}
