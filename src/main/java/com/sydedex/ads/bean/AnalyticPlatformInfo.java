/*
 * Holds one analytics service's settings as plain fields with getters and setters: its
 * platformType, appId, appName, channel and an enable flag. No value is checked or converted.
 */
package com.sydedex.ads.bean;

/**
 * One entry of the config's "analytics" section: an analytics service and the ids it is started
 * with.
 */
public class AnalyticPlatformInfo {
    private String platformType;
    private String appId;
    private String appName;
    private String channel;
    /**
     * Defaults to false, so isEnable() is false for an entry whose setter has not been called.
     */
    private boolean enable;

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
