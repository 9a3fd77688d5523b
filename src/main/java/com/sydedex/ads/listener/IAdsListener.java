package com.sydedex.ads.listener;

/**
 * The game's listener for every ad: each callback names the game's ad id and the ad type
 * ("banner", "interstitial", "rewardVideo" or "fullScreenVideo").
 */
public interface IAdsListener {

    void hippoAdsLoaded(String hippoAdId, String adType);

    void hippoAdsShown(String hippoAdId, String adType);

    void hippoAdsClicked(String hippoAdId, String adType);

    void hippoAdsClosed(String hippoAdId, String adType);

    void hippoAdsVideoComplete(String hippoAdId, String adType);

    void hippoAdsError(String hippoAdId, String adType, int code, String message);
}
