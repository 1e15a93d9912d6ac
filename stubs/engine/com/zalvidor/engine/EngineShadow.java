package com.zalvidor.engine;

import android.util.Log;

import com.zalvidor.shentu.PlatformSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/** Stand-in for the game engine (C++, not rebuilt): logs each native callback's values, tag "engine". */
@Implements(PlatformSDK.class)
public class EngineShadow {
    /**
     * Under Robolectric these bodies replace PlatformSDK's matching static methods, which then
     * only log their arguments.
     */
    @Implementation
    protected static void onPayResult(int result, String err) {
        Log.i("engine", "onPayResult " + result + " " + err);
    }

    @Implementation
    protected static void onHTPHeartBeat(int result, byte[] data, int extraCode, byte[] extraData) {
        Log.i("engine", "onHTPHeartBeat " + result + " " + Arrays.toString(data) + " " + extraCode + " "
                + Arrays.toString(extraData));
    }

    @Implementation
    protected static void onWeChatShare(boolean state) {
        Log.i("engine", "onWeChatShare " + state);
    }

    @Implementation
    protected static void onWechatAuthResult(int state, String code) {
        Log.i("engine", "onWechatAuthResult " + state + " " + code);
    }
}
