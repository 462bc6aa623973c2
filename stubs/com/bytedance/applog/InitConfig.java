// Stand-in for the AppLog analytics SDK's start-up settings.
package com.bytedance.applog;

public class InitConfig {
    final String channel;
    final String appId;
    int uriConfig;
    boolean enablePlay;

    public InitConfig(String channel, String appId) {
        this.channel = channel;
        this.appId = appId;
    }

    // The server region to report to.
    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    // Whether play time is reported.
    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }
}
