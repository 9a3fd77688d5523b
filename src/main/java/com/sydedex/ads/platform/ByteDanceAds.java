/*
 * Connects the TTAdSdk ad SDK to the BaseAds contract for banner, interstitial, reward-video and
 * full-screen-video ads. init must run first, because it creates the SDK manager and this
 * instance's TTAdNative loader, and every load method returns early while that loader is null.
 * Each load builds an AdSlot for the caller's adId and reports the outcome through HippoReport and
 * the optional IAdsListener. It stores the returned ad in a static map keyed by adId, and it
 * retries five seconds after an SDK error. The interstitial and video show methods act only when
 * their map holds the adId, drop the entry once the ad is displayed and load a replacement when it
 * is closed. A banner counts as loaded only after its view renders, and showing it attaches the
 * last rendered view to mRootView.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sydedex.ads.api.ConstantConfig;
import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance owns one TTAdNative loader and one banner view, but the loaded-ad maps are static,
 * so an ad loaded through one instance is visible to isLoaded and the show methods of every
 * instance. Two ids travel together through every method: hippoAdsId only labels report events and
 * listener calls, while adId is the code id put into each AdSlot and used as the map key.
 */
public class ByteDanceAds extends BaseAds {

    /**
     * Created by TTAdSdk.init and replaced on each init call; it is used only inside init to
     * request permissions and create the loader.
     */
    private static TTAdManager sTTAdManager;
    /**
     * Interstitials that finished loading, keyed by adId; created on the first successful load, an
     * entry is removed when the ad is shown, and a later load for the same id overwrites it, so at
     * most one ready ad is held per adId.
     */
    private static Map<String, TTInteractionAd> sLoadedTTInteractionAd;
    /**
     * Full-screen video objects keyed by adId, filled in onFullScreenVideoAdLoad and cleared in
     * the show listener's onAdShow; stays null until the first ad object arrives.
     */
    private static Map<String, TTFullScreenVideoAd> sLoadedTTFullScreenVideoAd;
    /**
     * Reward video objects keyed by adId, with the same lifecycle as the full-screen map: stored
     * when the ad object arrives, removed once the ad is displayed.
     */
    private static Map<String, TTRewardVideoAd> sLoadedTTRewardVideoAd;
    /**
     * Banners whose view rendered successfully, keyed by adId; created by loadBanner before the
     * request so the render callbacks can add to it, and cleared of an id on load or render
     * failure.
     */
    private static Map<String, TTNativeExpressAd> sLoadedTTBannerAd;
    /**
     * Null until init runs; every load method checks it, so a load called first only logs an error
     * and does nothing else.
     */
    private TTAdNative mTTAdNative;
    /**
     * The view from the most recent successful banner render, whatever adId produced it;
     * showBanner attaches this view, and hideBanner leaves it in place so the same banner can be
     * shown again without reloading.
     */
    private View mBannerView;

    /**
     * Must be called before any load: it stores the context used by every report event,
     * initializes the SDK with appId and appName, and creates the loader last, so the loader
     * exists only after SDK setup has returned.
     */
    @Override
    public void init(Context context, final String appId, final String appSecret,
            final String appName) {
        sContext = context;
        // Apart from appId and appName, the configuration is fixed: texture-view rendering on,
        // debug off, single-process mode; the numeric theme and network-type arguments go straight
        // to the SDK.
        sTTAdManager = TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true)
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(false)
                        .directDownloadNetworkType(4, 3, 5)
                        .supportMultiProcess(false)
                        .build());
        // Lets the SDK request any runtime permissions it needs, using the same context given to
        // init.
        sTTAdManager.requestPermissionIfNecessary(context);
        Logger.i("ByteDanceAds init success：appId=" + appId + ", appName=" + appName);
        // Bound to the same context as the SDK; a second init call replaces this loader along with
        // the manager.
        mTTAdNative = sTTAdManager.createAdNative(context);
    }

    /**
     * Requests one banner sized adWidth by adHeight. Success takes two steps: the load callback
     * hands back the ad, the ad is rendered, and only onRenderSuccess adds it to sLoadedTTBannerAd
     * and tells the listener it loaded. A request-stage error schedules a retry; a render failure
     * or an empty result does not.
     */
    @Override
    public void loadBanner(String hippoAdsId, String adId, int adWidth, int adHeight,
            IAdsListener listener) {
        // Runs before the init check, so the base class sees the call even when this adapter has
        // not been initialized.
        super.loadBanner(hippoAdsId, adId, adWidth, adHeight, listener);

        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadBanner mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadBanner. ");

        // The same width and height go to both the express view size and the image size;
        // setAdCount(1) matches the callback below, which only looks at the first ad in the list.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize(adWidth, adHeight)
                .build();

        // Created before the asynchronous load so the render callbacks, which only add to an
        // existing map, have somewhere to store the banner.
        if (sLoadedTTBannerAd == null) {
            sLoadedTTBannerAd = new ConcurrentHashMap<>();
        }

        // The callbacks capture hippoAdsId, adId, the size and the listener, which the retry and
        // bindBannerAdListener reuse unchanged.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("Bytedance loadBannerAd failed errCode:" + code + ", message:" + message);

                // Report fields are adType, platform, status and hippoAdId, plus a message
                // combining code and text; every load report in this class uses this shape, and
                // only failures carry the message.
                Map<String, String> map = new HashMap<>();
                map.put("adType", "banner");
                map.put("platform", "bytedance");
                map.put("status", "failed");
                map.put("hippoAdId", hippoAdsId);
                map.put("message", "errCode:" + code + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, map);

                // Drop the failed banner from the loaded ads
                if (sLoadedTTBannerAd != null) {
                    sLoadedTTBannerAd.remove(adId);
                }
                // The container is cleared even if no banner was attached, so a failed reload also
                // removes a banner already on screen.
                mRootView.removeAllViews();

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "banner", code, message);
                }

                // Retry to load after 5 seconds
                final Timer timer = new Timer();
                // The task runs once; a retry that fails again comes back through this onError and
                // sets a fresh timer, so failures repeat every five seconds until a load succeeds.
                TimerTask timerTask = new TimerTask() {
                    public void run() {
                        // Each retry has its own timer; cancelling it ends the timer's thread.
                        timer.cancel();
                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "banner");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_RETRY_TOLOAD, map);

                        // Runs on the Timer's background thread, not the thread that delivered
                        // onError, and passes the original arguments, so super.loadBanner and the
                        // init check run again.
                        loadBanner(hippoAdsId, adId, adWidth, adHeight, listener);
                    }
                };
                timer.schedule(timerTask, 5000L);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list reaches the listener as error 10086, but unlike onError it
                // sends no report event and schedules no retry.
                if (ads == null || ads.size() <= 0) {
                    Logger.e("Bytedance loadBannerAd failed errCode:10086, message: TTBannerAd is null!");

                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "banner", 10086,
                                " TTBannerAd is null!");
                    }
                    return;
                }

                // Only the first ad is used, matching setAdCount(1); a null element takes the same
                // error path as an empty list.
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                if (ttNativeExpressAd == null) {
                    Logger.e("Bytedance loadBannerAd onNativeExpressAdLoad failed errCode:10086, message: "
                            + "ttNativeExpressAd is null!");

                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "banner", 10086,
                                " ttNativeExpressAd is null!");
                    }
                    return;
                }
                ttNativeExpressAd.setSlideIntervalTime(30000);
                // The interaction listener is bound before render so the render outcome reaches
                // onRenderSuccess or onRenderFail, which decide whether the banner counts as
                // loaded.
                bindBannerAdListener(ttNativeExpressAd, hippoAdsId, adId, listener);
                ttNativeExpressAd.render();
            }
        });
    }

    /**
     * Attaches the callbacks that finish a banner load and track its use. Click and show only
     * report and notify; a render failure removes adId from the map and clears the container; a
     * render success records the ad under adId and the view in mBannerView, which showBanner and
     * isLoaded later rely on.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad, String hippoAdsId, String adId,
            IAdsListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.v("Bytedance showBanner onAdClicked");

                Map<String, String> map = new HashMap<>();
                map.put("adType", "banner");
                map.put("hippoAdId", hippoAdsId);
                map.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLICKED, map);

                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "banner");
                }
            }

            // Unlike the full-screen types, a shown banner keeps its map entry, so isLoaded stays
            // true and showBanner can attach it again.
            @Override
            public void onAdShow(View view, int type) {
                Logger.v("Bytedance showBanner onAdShow");

                Map<String, String> map = new HashMap<>();
                map.put("adType", "banner");
                map.put("hippoAdId", hippoAdsId);
                map.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_SHOW, map);

                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "banner");
                }
            }

            // Reported with the same load event and failed status as a request error, but no retry
            // is scheduled here, so the banner stays unloaded until loadBanner is called again.
            @Override
            public void onRenderFail(View view, String message, int code) {
                Logger.e("showBanner onRenderFail fail:" + code + ", " + message);

                Map<String, String> map = new HashMap<>();
                map.put("adType", "banner");
                map.put("platform", "bytedance");
                map.put("status", "failed");
                map.put("hippoAdId", hippoAdsId);
                map.put("message", "errCode:" + code + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, map);

                // Drop the banner that failed to render from the loaded ads
                if (sLoadedTTBannerAd != null) {
                    sLoadedTTBannerAd.remove(adId);
                }
                // Clears the container whether or not the failed banner had been attached.
                mRootView.removeAllViews();
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "banner", code, message);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.d("Bytedance BannerAds load success");

                Map<String, String> map = new HashMap<>();
                map.put("adType", "banner");
                map.put("platform", "bytedance");
                map.put("status", "success");
                map.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, map);

                // Add the banner to the static collection of loaded ads
                if (sLoadedTTBannerAd != null) {
                    // Guarded because only loadBanner creates the map; a second success for the
                    // same adId replaces the earlier ad.
                    sLoadedTTBannerAd.put(adId, ad);
                }

                // Stored for every successful render regardless of adId, so with two banner ids
                // loaded, showBanner for either one attaches whichever rendered last.
                mBannerView = view;
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "banner");
                }
            }
        });
    }

    /**
     * Unlike the video types, the interstitial is stored and reported as loaded in the same
     * callback, so isLoaded and hippoAdsLoaded become true together.
     */
    @Override
    public void loadInterstitial(String hippoAdsId, String adId, IAdsListener listener) {
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadInterstitial mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadInterstitial. ");

        // The image size and orientation value are fixed for all interstitials; adId is the only
        // setting that varies between calls.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("Bytedance loadInteractionAd error:code=" + code + ", message:" + message);

                Map<String, String> map = new HashMap<>();
                map.put("adType", "interstitial");
                map.put("platform", "bytedance");
                map.put("status", "failed");
                map.put("hippoAdId", hippoAdsId);
                map.put("message", "errCode:" + code + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, map);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "interstitial", code, message);
                }

                // Retry to load after five seconds
                final Timer timer = new Timer();
                // As with banners, a repeated failure re-enters this onError, and the listener
                // hears hippoAdsError on every failed attempt before the next timer is set.
                TimerTask timerTask = new TimerTask() {
                    public void run() {
                        // Each retry has its own timer; cancelling it ends the timer's thread.
                        timer.cancel();
                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "interstitial");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_RETRY_TOLOAD, map);

                        // Runs on the timer thread and re-checks mTTAdNative before building a new
                        // request.
                        loadInterstitial(hippoAdsId, adId, listener);
                    }
                };
                timer.schedule(timerTask, 5000L);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                Logger.d("Bytedance InterstitialAds load success");

                Map<String, String> map = new HashMap<>();
                map.put("adType", "interstitial");
                map.put("platform", "bytedance");
                map.put("status", "success");
                map.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, map);

                // Created lazily on first success; a later load for the same adId overwrites the
                // entry rather than adding a second one.
                if (sLoadedTTInteractionAd == null) {
                    sLoadedTTInteractionAd = new ConcurrentHashMap<>();
                }
                sLoadedTTInteractionAd.put(adId, ad);

                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "interstitial");
                }
            }
        });
    }

    /**
     * Success arrives in two callbacks: onRewardVideoAdLoad stores the ad object, and
     * onRewardVideoCached reports success and calls hippoAdsLoaded. isLoaded turns true at the
     * first of these, which may be before the listener hears that the ad is loaded.
     */
    @Override
    public void loadRewardVideo(String hippoAdsId, String adId, IAdsListener listener) {
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadRewardVideo mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadRewardVideo. ");

        // Only adId varies between calls; the other slot settings are the same for every reward
        // request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setOrientation(1)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("Bytedance loadRewardVideoAd error:code=" + code + ", message:" + message
                        + ", adId:" + adId);

                Map<String, String> map = new HashMap<>();
                map.put("adType", "rewardVideo");
                map.put("platform", "bytedance");
                map.put("status", "failed");
                map.put("hippoAdId", hippoAdsId);
                map.put("message", "errCode:" + code + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, map);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "rewardVideo", code, message);
                }

                // Retry to load after 5 seconds
                final Timer timer = new Timer();
                // Because hippoAdsError is sent before each retry is scheduled, a listener can see
                // several errors for what the caller started as one load.
                TimerTask timerTask = new TimerTask() {
                    public void run() {
                        // Each retry has its own timer; cancelling it ends the timer's thread.
                        timer.cancel();
                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "rewardVideo");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_RETRY_TOLOAD, map);

                        loadRewardVideo(hippoAdsId, adId, listener);
                    }
                };
                timer.schedule(timerTask, 5000L);
            }

            // Only reports and notifies; the ad object it refers to was stored in
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
                Logger.d("Bytedance RewardVideoAds load success");

                Map<String, String> map = new HashMap<>();
                map.put("adType", "rewardVideo");
                map.put("platform", "bytedance");
                map.put("status", "success");
                map.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, map);

                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "rewardVideo");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.v("Bytedance loadRewardVideoAd onRewardVideoAdLoad");
                // Storing here, not in onRewardVideoCached, lets showRewardVideo play the ad as
                // soon as the object exists.
                if (sLoadedTTRewardVideoAd == null) {
                    sLoadedTTRewardVideoAd = new ConcurrentHashMap<>();
                }
                sLoadedTTRewardVideoAd.put(adId, ad);
            }
        });
    }

    /**
     * Same two-step success as the reward video: the ad object is stored in
     * onFullScreenVideoAdLoad, while the load event and hippoAdsLoaded come from
     * onFullScreenVideoCached.
     */
    @Override
    public void loadFullScreenVideo(String hippoAdsId, String adId, IAdsListener listener) {
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadFullScreenVideo mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadFullScreenVideo. ");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("Bytedance loadFullScreenVideo error:code=" + code + ", message:"
                        + message);

                Map<String, String> map = new HashMap<>();
                map.put("adType", "fullScreenVideo");
                map.put("platform", "bytedance");
                map.put("status", "failed");
                map.put("hippoAdId", hippoAdsId);
                map.put("message", "errCode:" + code + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, map);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "fullScreenVideo", code, message);
                }

                // Retry to load after 5 seconds
                final Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    public void run() {
                        // Each retry has its own timer; cancelling it ends the timer's thread.
                        timer.cancel();
                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "fullScreenVideo");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_RETRY_TOLOAD, map);

                        // Re-entering loadFullScreenVideo from the timer thread builds a fresh
                        // AdSlot with the same adId.
                        loadFullScreenVideo(hippoAdsId, adId, listener);
                    }
                };
                timer.schedule(timerTask, 5000L);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.v("Bytedance loadFullScreenVideo onFullScreenVideoAdLoad");
                if (sLoadedTTFullScreenVideoAd == null) {
                    sLoadedTTFullScreenVideoAd = new ConcurrentHashMap<>();
                }
                // Overwrites any earlier object for this adId, so only the newest full-screen ad
                // per id can be shown.
                sLoadedTTFullScreenVideoAd.put(adId, ad);
            }

            @Override
            public void onFullScreenVideoCached() {
                Logger.d("Bytedance FullScreenVideo load success");

                Map<String, String> map = new HashMap<>();
                map.put("adType", "fullScreenVideo");
                map.put("platform", "bytedance");
                map.put("status", "success");
                map.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, map);

                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "fullScreenVideo");
                }
            }
        });
    }

    /**
     * Attaches the last rendered banner view to mRootView at the top or bottom edge. It does
     * nothing but log a warning unless the container exists, a banner view has been rendered and
     * adId has a successful render recorded; the listener is not called on either path.
     */
    @Override
    public void showBanner(final Activity context, final String hippoAdsId, final String adId,
            final BannerPosition position, final IAdsListener listener) {
        // For example, after a render failure removes adId from the map, this check fails even
        // though mBannerView still holds an earlier view.
        if (mRootView == null
                || sLoadedTTBannerAd == null
                || !(mBannerView != null && sLoadedTTBannerAd.containsKey(adId))) {
            Logger.w("Bytedance showBanner mRootView is null?" + (mRootView == null)
                    + ", sLoadedTTBannerAd is null?" + (sLoadedTTBannerAd == null)
                    + ", mBannerView is null?" + (mBannerView == null));
            return;
        }
        Logger.d("Bytedance showBanner. ");
        // Detaching all children first keeps a single banner in the container and lets the same
        // mBannerView be added again on a repeated call, since Android rejects adding a view that
        // still has a parent.
        mRootView.removeAllViews();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Only TOP places the banner at the top; BOTTOM, any other value and null all fall to the
        // bottom branch, and both branches use zero margins.
        if (BannerPosition.TOP.equals(position)) {
            lp.gravity = Gravity.TOP;
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.setMargins(0, 0, 0, 0);
        }
        // Add the banner view to the root view
        mRootView.addView(mBannerView, lp);
        // Set on every show so the container is visible even if it had been made invisible before.
        mRootView.setVisibility(View.VISIBLE);
        Logger.d("Bytedance showBanner success");
    }

    /**
     * Only detaches views: the map entry and mBannerView stay, so isLoaded remains true and
     * showBanner can bring the same banner back without a new load.
     */
    @Override
    public void hideBanner() {
        if (mRootView != null) {
            Logger.d("Bytedance hideBanner. ");
            mRootView.removeAllViews();
        }
    }

    /**
     * Plays the stored interstitial for adId, or returns silently if none is stored. The
     * interaction listener is set before showInteractionAd so the show, click and dismiss
     * callbacks reach this code; dismissal starts loading the next interstitial with the same ids
     * and listener.
     */
    @Override
    public void showInterstitial(final Activity context, final String hippoAdsId, final String adId,
            final IAdsListener listener) {
        if (sLoadedTTInteractionAd == null || !sLoadedTTInteractionAd.containsKey(adId)) {
            return;
        }
        Logger.d("Bytedance showInterstitial. ");
        sLoadedTTInteractionAd.get(adId)
                .setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Logger.v("Bytedance showInterstitial onAdClicked");

                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "interstitial");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLICKED, map);

                        if (listener != null) {
                            listener.hippoAdsClicked(hippoAdsId, "interstitial");
                        }
                    }

                    // Removing the entry in this callback means a second showInterstitial for the
                    // same adId returns early, and isLoaded reports false until the reload from
                    // onAdDismiss succeeds.
                    @Override
                    public void onAdShow() {
                        Logger.v("Bytedance showInterstitial onAdShow");

                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "interstitial");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_SHOW, map);

                        // Remove the advertising from the loaded ads after it shows
                        sLoadedTTInteractionAd.remove(adId);
                        // Call listener
                        if (listener != null) {
                            listener.hippoAdsShown(hippoAdsId, "interstitial");
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        Logger.v("Bytedance showInterstitial onAdDismiss");

                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "interstitial");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLOSED, map);

                        // Call the listener
                        if (listener != null) {
                            listener.hippoAdsClosed(hippoAdsId, "interstitial");
                        }
                        // Runs after the listener hears the close; if this load fails, the retry
                        // path in loadInterstitial takes over.
                        loadInterstitial(hippoAdsId, adId, listener);
                    }
                });
        sLoadedTTInteractionAd.get(adId).showInteractionAd(context);
    }

    /**
     * Plays the stored reward video for adId, silently doing nothing when none is stored. The
     * entry leaves the map in onAdShow, and closing the ad calls loadRewardVideo with the same ids
     * so a new one is prepared.
     */
    @Override
    public void showRewardVideo(final Activity context, final String hippoAdsId, final String adId,
            final IAdsListener listener) {
        if (sLoadedTTRewardVideoAd == null || !sLoadedTTRewardVideoAd.containsKey(adId)) {
            return;
        }
        Logger.d("Bytedance showRewardVideo. ");
        sLoadedTTRewardVideoAd.get(adId).setRewardAdInteractionListener(
                new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.v("Bytedance showRewardVideo onAdShow");

                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "rewardVideo");
                        map.put("platform", "bytedance");
                        map.put("hippoAdId", hippoAdsId);
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_SHOW, map);

                        // Remove the advertising from the loaded ads after it shows
                        sLoadedTTRewardVideoAd.remove(adId);
                        // Call listener
                        if (listener != null) {
                            listener.hippoAdsShown(hippoAdsId, "rewardVideo");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.v("Bytedance showRewardVideo onAdVideoBarClick");

                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "rewardVideo");
                        map.put("platform", "bytedance");
                        map.put("hippoAdId", hippoAdsId);
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLICKED, map);

                        // Call the listener
                        if (listener != null) {
                            listener.hippoAdsClicked(hippoAdsId, "rewardVideo");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger.v("Bytedance showRewardVideo onAdClose");

                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "rewardVideo");
                        map.put("platform", "bytedance");
                        map.put("hippoAdId", hippoAdsId);
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLOSED, map);

                        // Call the listener
                        if (listener != null) {
                            listener.hippoAdsClosed(hippoAdsId, "rewardVideo");
                        }
                        // The next load starts only after the close has been reported and passed
                        // to the listener.
                        loadRewardVideo(hippoAdsId, adId, listener);
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.v("Bytedance showRewardVideo onVideoComplete");
                        // Call the listener
                        if (listener != null) {
                            listener.hippoAdsVideoComplete(hippoAdsId, "rewardVideo");
                        }
                    }

                    // Of the playback callbacks, only completion reaches the listener; video
                    // errors, skips and the reward verification result are logged or ignored
                    // without a report event.
                    @Override
                    public void onVideoError() {
                        Logger.e("Bytedance showRewardVideo onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                            String rewardName) {
                        Logger.v("Bytedance showRewardVideo onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
        sLoadedTTRewardVideoAd.get(adId).showRewardVideoAd(context);
    }

    /**
     * Same flow as showRewardVideo: silent return when adId has no stored ad, removal of the entry
     * once the ad shows, and a fresh loadFullScreenVideo when it closes.
     */
    @Override
    public void showFullScreenVideo(final Activity context, final String hippoAdsId,
            final String adId, final IAdsListener listener) {
        if (sLoadedTTFullScreenVideoAd == null || !sLoadedTTFullScreenVideoAd.containsKey(adId)) {
            return;
        }
        Logger.d("Bytedance showFullScreenVideo. ");
        sLoadedTTFullScreenVideoAd.get(adId).setFullScreenVideoAdInteractionListener(
                new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.v("Bytedance showFullScreenVideo onAdShow");

                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "fullScreenVideo");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_SHOW, map);


                        // Remove the advertising from the loaded ads after it shows
                        sLoadedTTFullScreenVideoAd.remove(adId);
                        // Call listener
                        if (listener != null) {
                            listener.hippoAdsShown(hippoAdsId, "fullScreenVideo");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.v("Bytedance showFullScreenVideo onAdVideoBarClick");

                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "fullScreenVideo");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLICKED, map);

                        // Call the listener
                        if (listener != null) {
                            listener.hippoAdsClicked(hippoAdsId, "fullScreenVideo");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger.v("Bytedance showFullScreenVideo onAdClose");

                        Map<String, String> map = new HashMap<>();
                        map.put("adType", "fullScreenVideo");
                        map.put("hippoAdId", hippoAdsId);
                        map.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLOSED, map);

                        // Call the listener
                        if (listener != null) {
                            listener.hippoAdsClosed(hippoAdsId, "fullScreenVideo");
                        }
                        // The replacement load runs on whichever thread delivered onAdClose and
                        // reuses the original listener.
                        loadFullScreenVideo(hippoAdsId, adId, listener);
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.v("Bytedance showFullScreenVideo onVideoComplete");
                        // Call the listener
                        if (listener != null) {
                            listener.hippoAdsVideoComplete(hippoAdsId,
                                    "fullScreenVideo");
                        }
                    }

                    // Skipping is only logged and is not passed to the listener.
                    @Override
                    public void onSkippedVideo() {
                        Logger.v("Bytedance showFullScreenVideo onSkippedVideo");
                    }
                });
        sLoadedTTFullScreenVideoAd.get(adId).showFullScreenVideoAd(context);
    }

    /**
     * Returns true if adId is in any of the four maps, without saying which ad type it belongs to,
     * so an adId used for two types reads as loaded when either is ready. Banners count once
     * rendered and stay counted after being shown or hidden; the other types count from the moment
     * their ad object is stored until it is displayed.
     */
    @Override
    public boolean isLoaded(String adId) {
        return (sLoadedTTInteractionAd != null && sLoadedTTInteractionAd.containsKey(adId))
                || (sLoadedTTRewardVideoAd != null && sLoadedTTRewardVideoAd.containsKey(adId))
                || (sLoadedTTFullScreenVideoAd != null && sLoadedTTFullScreenVideoAd.containsKey(
                adId))
                || (sLoadedTTBannerAd != null && sLoadedTTBannerAd.containsKey(adId));
    }
}
