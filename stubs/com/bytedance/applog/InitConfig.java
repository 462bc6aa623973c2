// Stand-in for the AppLog analytics SDK's start-up settings.
package com.bytedance.applog;

public class InitConfig {
    final String channel;
    final String appId;

    public InitConfig(String channel, String appId) {
        this.channel = channel;
        this.appId = appId;
    }

    // The server region: the stand-in has no server.
    public void setUriConfig(int uriConfig) {
    }

    // Play-time reports: the stand-in reports only the app's own events.
    public void setEnablePlay(boolean enablePlay) {
    }
}
