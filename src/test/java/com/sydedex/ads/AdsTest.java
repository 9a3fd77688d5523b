/*
 * Each test inits HippoAdSdk from the bundled config and may swap in its own ads entries with
 * useAds. It then calls loads and shows, calling idle() before it reads results. The checks cover
 * three things: the per-id callback log from heardOf, the analytics events read back by
 * umengEvents, and the banner views under the Activity's content view. One test also times the
 * retry of failed loads in wall-clock milliseconds.
 */
package com.sydedex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.BannerPosition;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdsTest extends SdkTestBase {

    /** The BaseAds root view, laid over the Activity's content by the first banner load. */
    private ViewGroup bannerRoot() {
        // The root is taken as the last child of the content view, because addContentView appends
        // it there. It exists only after a banner load has run.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerOnByteDance() {
        initFromBundledConfig();
        HippoAdSdk.loadBannerAds("banner_main", 320, 50);
        idle();
        // heardOf gives one id's callbacks in order, as "verb adType"; here the load produced a
        // single callback.
        assertEquals(List.of("loaded banner"), heardOf("banner_main"));

        HippoAdSdk.showBannerAds(activity, "banner_main", BannerPosition.TOP);
        idle();
        View banner = bannerRoot().getChildAt(0);
        assertTrue(banner.isAttachedToWindow());
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner's height in pixels is 50 dp times the screen density, truncated to an int. At
        // a density of 1.5, for example, it is 75.
        assertEquals((int) (50 * density), banner.getHeight());
        banner.performClick();
        idle();
        assertEquals(List.of("loaded banner", "shown banner", "clicked banner"), heardOf("banner_main"));

        // hideBanner empties the root at once, with no idle() before the checks.
        HippoAdSdk.hideBanner();
        assertEquals(0, bannerRoot().getChildCount());
        assertFalse(banner.isAttachedToWindow());
    }

    @Test
    public void bannerOnXiaomiWhenTheFirstUnitIsDisabled() throws Exception {
        initFromBundledConfig();
        useAds("[" + ad("banner_mi", true, "-bytedance:900000010", "xiaomi:mi_banner_10") + "]");
        HippoAdSdk.loadBannerAds("banner_mi", 320, 50);
        idle();
        assertEquals(List.of("loaded banner"), heardOf("banner_mi"));
        List<Map<String, String>> loads = new ArrayList<>();
        // The event list can also hold loads for other ids, so it is filtered to banner_mi.
        // Exactly one load remains, and xiaomi served it.
        for (Map<String, String> load : umengEvents("hp_sdk_ad_load")) {
            if ("banner_mi".equals(load.get("hippoAdId"))) {
                loads.add(load);
            }
        }
        assertEquals(1, loads.size());
        assertEquals("xiaomi", loads.get(0).get("platform"));

        HippoAdSdk.showBannerAds(activity, "banner_mi", BannerPosition.BOTTOM);
        idle();
        ViewGroup container = (ViewGroup) bannerRoot().getChildAt(0);
        assertEquals(View.VISIBLE, bannerRoot().getVisibility());
        assertTrue(container.getChildAt(0).isAttachedToWindow());
        // Shown at BOTTOM, the container's bottom edge lines up with the root's height.
        assertEquals(bannerRoot().getHeight(), container.getBottom());
        container.getChildAt(0).performClick();
        idle();
        // On this path the log has no "shown banner", unlike the ByteDance banner test.
        assertEquals(List.of("loaded banner", "clicked banner"), heardOf("banner_mi"));

        HippoAdSdk.hideBanner();
        assertEquals(0, bannerRoot().getChildCount());
    }

    @Test
    public void bannerLoadsFromTheNextUnitWhenTheFirstUnitsPlatformIsNotEnabled() throws Exception {
        initFromBundledConfig();
        // The test's name says the first unit's platform is not enabled; the banner still loads,
        // from the second unit.
        useAds("[" + ad("banner_next", true, "none:1", "bytedance:900000016") + "]");
        HippoAdSdk.loadBannerAds("banner_next", 320, 50);
        idle();
        assertEquals(List.of("loaded banner"), heardOf("banner_next"));
    }

    @Test
    public void interstitialOnByteDanceLoadsTheNextAfterClose() {
        initFromBundledConfig();
        HippoAdSdk.loadInterstitialAds("interstitial_main");
        idle();
        assertEquals(List.of("loaded interstitial"), heardOf("interstitial_main"));

        HippoAdSdk.showInterstitialAds("interstitial_main", activity);
        idle();
        // The interstitial closes during the same idle() call, and a fresh load follows the close,
        // giving four callbacks.
        assertEquals(List.of("loaded interstitial", "shown interstitial", "closed interstitial", "loaded interstitial"),
                heardOf("interstitial_main"));
    }

    @Test
    public void rewardVideoOnByteDanceLoadsTheNextAfterClose() {
        initFromBundledConfig();
        HippoAdSdk.loadRewardVideoAds("reward_main");
        idle();
        // One load call is expected to give two loaded callbacks before any show.
        assertEquals(List.of("loaded rewardVideo", "loaded rewardVideo"), heardOf("reward_main"));

        HippoAdSdk.showRewardVideoAds("reward_main", activity);
        idle();
        assertEquals(List.of("loaded rewardVideo", "loaded rewardVideo", "shown rewardVideo", "complete rewardVideo",
                "closed rewardVideo", "loaded rewardVideo"), heardOf("reward_main"));
        // The first show event names bytedance as the platform that served the ad.
        assertEquals("bytedance", umengEvents("hp_sdk_ad_show").get(0).get("platform"));
    }

    @Test
    public void rewardVideoOnXiaomiWhenTheFirstUnitIsDisabled() throws Exception {
        initFromBundledConfig();
        useAds("[" + ad("reward_mi", true, "-bytedance:900000011", "xiaomi:mi_reward_11") + "]");
        HippoAdSdk.loadRewardVideoAds("reward_mi");
        idle();
        assertEquals(List.of("loaded rewardVideo"), heardOf("reward_mi"));

        HippoAdSdk.showRewardVideoAds("reward_mi", activity);
        idle();
        assertEquals(List.of("loaded rewardVideo", "shown rewardVideo", "complete rewardVideo", "closed rewardVideo",
                "loaded rewardVideo"), heardOf("reward_mi"));
        assertEquals("xiaomi", umengEvents("hp_sdk_ad_show").get(0).get("platform"));
    }

    @Test
    public void fullScreenVideoOnByteDanceLoadsTheNextAfterClose() {
        initFromBundledConfig();
        HippoAdSdk.loadFullScreenVideoAds("fullscreen_main");
        idle();
        HippoAdSdk.showFullScreenVideoAds("fullscreen_main", activity);
        idle();
        assertEquals(List.of("loaded fullScreenVideo", "shown fullScreenVideo", "complete fullScreenVideo",
                "closed fullScreenVideo", "loaded fullScreenVideo"), heardOf("fullscreen_main"));
    }

    @Test
    public void isLoadedFollowsTheLoadedAdAndReportsEachCheck() throws Exception {
        initFromBundledConfig();
        useAds("[" + ad("check_me", true, "bytedance:900000012") + "]");
        // Every isLoaded call is reported: three calls, before the load, after it and with an
        // empty id, give three check events, read as false, true and false.
        assertFalse(HippoAdSdk.isLoaded("check_me"));
        HippoAdSdk.loadInterstitialAds("check_me");
        idle();
        assertTrue(HippoAdSdk.isLoaded("check_me"));
        assertFalse(HippoAdSdk.isLoaded(""));

        List<Map<String, String>> checks = umengEvents("hp_sdk_ad_check");
        assertEquals(3, checks.size());
        assertEquals("false", checks.get(0).get("isLoaded"));
        assertEquals("true", checks.get(1).get("isLoaded"));
        assertEquals("check_me", checks.get(1).get("hippoAdId"));
        assertEquals("false", checks.get(2).get("isLoaded"));
    }

    @Test
    public void loadFailureReportsAndRetriesOnEachPlatform() throws Exception {
        initFromBundledConfig();
        // The units carry empty network ids, so both loads fail; the second entry's first unit is
        // passed as "-bytedance".
        useAds("[" + ad("broken_bd", true, "bytedance:") + "," + ad("broken_mi", true, "-bytedance:900000013", "xiaomi:") + "]");
        // Taken before both loads, so each retry's delay below is measured in wall-clock
        // milliseconds from here.
        long start = System.currentTimeMillis();
        HippoAdSdk.loadRewardVideoAds("broken_bd");
        HippoAdSdk.loadRewardVideoAds("broken_mi");
        idle();
        assertFalse(HippoAdSdk.isLoaded("broken_mi"));
        assertEquals(List.of("error rewardVideo"), heardOf("broken_bd"));
        assertEquals(List.of("error rewardVideo"), heardOf("broken_mi"));
        List<Map<String, String>> loads = umengEvents("hp_sdk_ad_load");
        assertEquals("failed", loads.get(0).get("status"));
        assertEquals("failed", loads.get(1).get("status"));

        // The log is cleared so that awaitHeard waits for a new error from a retry, not for the
        // first error.
        heard.clear();
        awaitHeard("error broken_bd rewardVideo", 7000);
        long byteDanceRetry = System.currentTimeMillis() - start;
        awaitHeard("error broken_mi rewardVideo", 7000);
        long xiaomiRetry = System.currentTimeMillis() - start;
        // The ByteDance retry must land between 5000 and 8000 ms after the start, and the Xiaomi
        // retry at least 10000 ms after it. Each wait allows up to 7000 ms more.
        assertTrue(byteDanceRetry + " ms", byteDanceRetry >= 5000 && byteDanceRetry < 8000);
        assertTrue(xiaomiRetry + " ms", xiaomiRetry >= 10000);
        // The retry events come in the order bytedance, then broken_mi, which matches the order in
        // which the errors were heard.
        List<Map<String, String>> retries = umengEvents("hp_sdk_ad_retry_toload");
        assertEquals("broken_bd", retries.get(0).get("hippoAdId"));
        assertEquals("bytedance", retries.get(0).get("platform"));
        assertEquals("broken_mi", retries.get(1).get("hippoAdId"));
    }

    @Test
    public void disabledEntryLoadsNothingAndShowBeforeLoadShowsNothing() throws Exception {
        initFromBundledConfig();
        useAds("[" + ad("off", false, "bytedance:900000014") + "," + ad("fresh", true, "bytedance:900000015") + "]");
        HippoAdSdk.loadRewardVideoAds("off");
        // fresh is never loaded, so these four shows are expected to give no callback at all.
        HippoAdSdk.showRewardVideoAds("fresh", activity);
        HippoAdSdk.showFullScreenVideoAds("fresh", activity);
        HippoAdSdk.showInterstitialAds("fresh", activity);
        HippoAdSdk.showBannerAds(activity, "fresh", BannerPosition.BOTTOM);
        idle();
        assertTrue(heard.isEmpty());
        assertTrue(umengEvents("hp_sdk_ad_load").isEmpty());
        assertFalse(HippoAdSdk.isLoaded("off"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // loadBanner is what creates and adds the banner root, so with no banner loaded the
        // content view stays empty even after showBannerAds.
        assertEquals(0, content.getChildCount());
    }
}
