/*
 * Holds one ad network's settings as plain fields with getters and setters: its platformType,
 * appId, secret, appName and an enable flag. Nothing here checks or converts the values.
 */
package com.sydedex.ads.bean;

/**
 * One entry of the config's "platform" section: an ad network and the ids it is started with.
 */
public class AdPlatformInfo {
    private String platformType;
    private String appId;
    private String secret;
    private String appName;
    /**
     * A primitive, so isEnable() returns false until setEnable(true) is called; the String fields
     * stay null until set.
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

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
