/*
 * Sets up CrashReport crash reporting with the app's package name through a UserStrategy, and lets
 * a channel be attached once that setup has run.
 */
package com.zalvidor.sdklib.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyDelegate {

    /**
     * Set only by init; setAppChannel does nothing until init has run once.
     */
    private static boolean isInit = false;

    public static void init(Context context, String appId, String packageName){
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppPackageName(packageName);
        CrashReport.initCrashReport(context, appId, false, strategy);
        isInit = true;
    }

    public static void setAppChannel(Context context, String channel){
        if (!isInit) {
            return;
        }
        CrashReport.setAppChannel(context, channel);
    }

}
