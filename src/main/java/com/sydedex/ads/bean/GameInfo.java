/*
 * Holds one game platform's entry as plain fields with getters and setters: platformtype, appId,
 * shareAppId, adAppId and an enable flag. No value is checked.
 */
package com.sydedex.ads.bean;

/**
 * One entry of the config's "games" section: a game platform and its app, share and ad ids.
 */
public class GameInfo {
    /**
     * The field and its accessors are spelled platformtype, with a lower-case t.
     */
    private String platformtype;
    private String appId;
    private String shareAppId;
    private String adAppId;
    /**
     * Defaults to false, so isEnable() is false until setEnable(true) is called.
     */
    private boolean enable;

    public String getPlatformtype() {
        return platformtype;
    }

    public void setPlatformtype(String platformtype) {
        this.platformtype = platformtype;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getShareAppId() {
        return shareAppId;
    }

    public void setShareAppId(String shareAppId) {
        this.shareAppId = shareAppId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
