/*
 * Robolectric helpers. example() launches STGameActivity and prints package, version and device
 * data, while start() and logs() let the other tests launch it and read logged messages by tag.
 */
package com.zalvidor.game.activity;

import com.zalvidor.shentu.PlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The README's start; the tests start the program through start(). */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void example() {
        // Echoes Logcat to stdout so the run shows the SDKs' start-up logs.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(STGameActivity.class).create().start().resume();
        System.out.println("package: " + PlatformSDK.getAppPackageName());
        System.out.println("version: " + PlatformSDK.getAppVersion());
        System.out.println("device: " + PlatformSDK.getDeviceData());
    }

    /** Launches STGameActivity as Android does, then forgets the start's log. */
    public static STGameActivity start() {
        // setup() runs create, start and resume and makes the Activity visible; tests that must
        // see start-up logs build it themselves.
        STGameActivity activity = Robolectric.buildActivity(STGameActivity.class).setup().get();
        ShadowLog.reset();
        return activity;
    }

    public static List<String> logs(String tag) {
        // Only the message text, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
