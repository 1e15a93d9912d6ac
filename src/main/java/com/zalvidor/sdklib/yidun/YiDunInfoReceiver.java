/*
 * Receives HTProtect info callbacks and forwards all four arguments unchanged to
 * PlatformSDK.onHTPHeartBeat.
 */
package com.zalvidor.sdklib.yidun;

import com.netease.htprotect.HTProtect;
import com.zalvidor.shentu.PlatformSDK;

public class YiDunInfoReceiver implements HTProtect.InfoReceiver {
    @Override
    public void onReceive(int type, byte[] data, int extraCode, byte[] extraData) {
        PlatformSDK.onHTPHeartBeat(type, data, extraCode, extraData);
    }
}
