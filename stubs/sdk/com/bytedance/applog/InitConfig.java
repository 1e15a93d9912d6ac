package com.bytedance.applog;

/** Stand-in for ByteDance AppLog's settings: keeps the ids that AppLog.init logs, ignores the switches. */
public class InitConfig {
    final String appId;
    final String channel;
    String appName;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * These setters ignore their argument, so the switches change nothing here, unlike the real
     * InitConfig.
     */
    public void setUriConfig(int uriConfig) { }
    public void setMacEnable(boolean enable) { }
    public void setImeiEnable(boolean enable) { }
    public void setAutoTrackEnabled(boolean enable) { }
    public void setLogEnable(boolean enable) { }
    public void setLogger(ILogger logger) { }
    public void setEnablePlay(boolean enable) { }
    public void setAbEnable(boolean enable) { }
    public void setAutoStart(boolean autoStart) { }
}
