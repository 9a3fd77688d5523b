/*
 * Groups the four config sections as lists of the bean types: ads, analytics, ad networks and
 * games. Each getter returns the stored list itself.
 */
package com.sydedex.ads.bean;

import java.util.List;

/**
 * The parsed systems.android section of the config.
 */
public class AndroidAdsConfig {
    /**
     * Each list is null until its setter is called, so a section that was never set reads as null,
     * not as an empty list.
     */
    private List<AdsInfo> ads;
    private List<AnalyticPlatformInfo> analytics;
    private List<AdPlatformInfo> platform;
    private List<GameInfo> games;

    public List<AdsInfo> getAds() {
        return ads;
    }

    public void setAds(List<AdsInfo> ads) {
        this.ads = ads;
    }

    public List<AnalyticPlatformInfo> getAnalytics() {
        return analytics;
    }

    public void setAnalytics(List<AnalyticPlatformInfo> analytics) {
        this.analytics = analytics;
    }

    public List<AdPlatformInfo> getPlatform() {
        return platform;
    }

    public void setPlatform(List<AdPlatformInfo> platform) {
        this.platform = platform;
    }

    public List<GameInfo> getGames() {
        return games;
    }

    public void setGames(List<GameInfo> games) {
        this.games = games;
    }
}
