/*
 * Stand-in for the ByteDance analytics SDK, which no registry here serves: a plain placeholder
 * with only the members that this SDK calls; events go to android.util.Log (shared/STANDINS.md).
 */
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean enablePlay;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    String getAppId() {
        return appId;
    }

    String getChannel() {
        return channel;
    }
}
