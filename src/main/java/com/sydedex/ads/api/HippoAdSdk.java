/*
 * Static facade that loads an ad, analytics and game configuration, starts the configured
 * platforms, and routes load, show and check calls for app-level ad ids to the matching platform
 * adapter. init gets the JSON config from a local source or the network. initPlatformInfo then
 * stores its lists in static fields and, on the Activity's UI thread, starts analytics, ad and
 * game platforms in that order before calling the listener. Ad calls find the entry whose ad unit
 * id equals the given id, walk its units and dispatch to the BaseAds instance stored under each
 * unit's platform type. Most public calls first report an event through HippoReport using the
 * Context saved by init, so init must run first; before that the lists are null and ad calls
 * return early. Sharing, screen recording and lifecycle hooks are thin wrappers over DouYinShare,
 * Everyplay and MobclickAgent.
 */
package com.sydedex.ads.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.account.open.aweme.api.TTOpenApi;
import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;
import com.everyplay.Everyplay.Everyplay;
import com.everyplay.Everyplay.IEveryplayListener;
import com.sydedex.ads.bean.AdPlatformInfo;
import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.AnalyticPlatformInfo;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.bean.GameInfo;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.sydedex.ads.listener.IRecordListener;
import com.sydedex.ads.listener.IRequestJsonConfigListener;
import com.sydedex.ads.model.AdsModel;
import com.sydedex.ads.platform.ByteDanceAds;
import com.sydedex.ads.platform.DouYinShare;
import com.sydedex.ads.platform.SSGame;
import com.sydedex.ads.platform.TTAnalytics;
import com.sydedex.ads.platform.UmengAnalytics;
import com.sydedex.ads.platform.XiaoMiAds;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.utils.JsonUtil;
import com.sydedex.ads.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All state is static and shared by every caller; the adapter map, a ConcurrentHashMap, is the
 * only field built for concurrent access.
 */
public class HippoAdSdk {
    /**
     * Ad entries from the config; each maps an app-level ad id to a list of platform units. They
     * stay null until a config parses, and while null every ad call returns early.
     */
    private static List<AdsInfo> sAds;
    private static List<AnalyticPlatformInfo> sAnalytics;
    private static List<AdPlatformInfo> sAdPlatforms;
    private static List<GameInfo> sGames;
    /**
     * Adapters keyed by platform type constant, created in initAdsPlatform and kept across
     * repeated init calls; a lookup by a unit's platform type returns null for any platform that
     * was not enabled.
     */
    private static Map<String, BaseAds> sAdPlatformInstances;
    /**
     * Read at each dispatch, so adapters get whatever listener is current; null if setAdsListener
     * was never called.
     */
    private static IAdsListener sAdsListener;
    /**
     * Saved by init and used for every HippoReport event and for the UI-thread hop in
     * loadBannerAds; it must be an Activity for platform setup to run.
     */
    private static Context sContext;
    /**
     * Platform type of the last banner shown, so hideBanner knows which adapter to hide; null
     * until showBannerAds finds a unit.
     */
    private static String sShownBannerPlatform;

    /**
     * Created on the first Douyin share and reused afterwards.
     */
    private static DouYinShare sDouYinShare;

    /**
     * Takes effect only if called before init; the flag is never reset here, so every later init
     * also reads the local config.
     */
    public static void setJsonConfigFromLocal() {
        ConstantConfig.isGetJsonConfigFromLocal = true;
    }

    public static void init(final Context context, final IHippoSDKInitListener listener) {
        // Stored before the config is fetched, so events sent during platform setup and later ad
        // calls have a Context.
        sContext = context;

        // 如果开启从本地Json配置初始化平台，则直接进行初始化
        if (ConstantConfig.isGetJsonConfigFromLocal) {
            Logger.d("HippoAdSdk init getJsonConfigFromLocal:isGetJsonConfigFromLocal is true!");
            String jsonStr = AdsModel.getJsonConfigFromLocal(context);
            initPlatformInfo(context, jsonStr, listener);
        } else {
            Logger.i("hippo_sdk_version_name:" + ConstantConfig.HIPPO_SDK_VERSION_NAME + ", hippo_sdk_version_code:" + ConstantConfig.HIPPO_SDK_VERSION_CODE);
            // else 从网络请求JSON配置
            AdsModel.getJsonConfigFromNetwork(context, new IRequestJsonConfigListener() {
                @Override
                public void onFailure(int errCode, String errMessage) {
                    // Request errors go straight to the caller with the code and message from
                    // AdsModel, and no platform is started.
                    Log.e("hippo_sdk", "Hippo config parse failed, errCode:" + errCode + ", errMessage:" + errMessage);
                    if (listener != null) {
                        listener.onFailure(errCode, errMessage);
                    }
                }

                @Override
                public void onSuccess(String jsonStr) {
                    // Network and local sources share the same parsing and setup from here on.
                    initPlatformInfo(context, jsonStr, listener);
                }
            });
        }
    }

    /**
     * Parses the JSON, stores the four lists and ends with one listener callback. It calls
     * onFailure(10086, ...) when parsing yields null or the context is not an Activity, and
     * otherwise onSuccess after analytics, ads and games have started.
     */
    private static void initPlatformInfo(final Context context, String jsonStr, final IHippoSDKInitListener listener) {
        AndroidAdsConfig jsonConfig = AdsModel.getJsonConfig(jsonStr);
        if (jsonConfig == null) {
            Log.e("hippo_sdk", "jsonConfig is null !");
            if (listener != null) {
                listener.onFailure(10086, "jsonConfig is null");
            }
        } else {
            Logger.i("hippo_sdk_jsonConfig_version:" + AdsModel.HippoSDKConfigVersion);
            Logger.d("Hippo config parse sucess!");
            // The lists are stored even when the context later proves not to be an Activity, so ad
            // calls can still match entries; they then find no adapters unless an earlier init
            // created them.
            sAds = jsonConfig.getAds();
            sAnalytics = jsonConfig.getAnalytics();
            sAdPlatforms = jsonConfig.getPlatform();
            sGames = jsonConfig.getGames();

            // Setup runs on the UI thread, which also makes onSuccess arrive on the UI thread even
            // when this was reached from the network callback.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Analytics start first, so the trackers are already in
                        // HippoReport.sAnalytics before initAdsPlatform sends its per-platform
                        // init events.
                        initAnalyticsPlatform(context);
                        initAdsPlatform(context);
                        initGamePlatform(context);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            } else {
                Log.e("hippo_sdk", "HippoAdSdk init failed: Context is not Activity");
                if (listener != null) {
                    listener.onFailure(10086, "Context is not Activity");
                }
            }
        }
    }



    /**
     * Starts an SSGame for each enabled entry of the SSGame type; other types are ignored, and a
     * null list only logs.
     */
    private static void initGamePlatform(Context context) {
        if (sGames == null) {
            Log.e("hippo_sdk", "HippoAdSdk initGamePlatform sGames is null");
        } else {
            for (int i = 0; i < sGames.size(); i++) {
                GameInfo gameInfo = sGames.get(i);
                if (gameInfo != null) {
                    if (ConstantConfig.GAMES_PLATFORM_SSGAME.equals(gameInfo.getPlatformtype()) && gameInfo.isEnable()) {
                        SSGame ssGame = new SSGame();
                        // A new SSGame is created for each matching entry and not kept, so two
                        // enabled entries are initialized twice.
                        ssGame.init(context, gameInfo.getAppId(), gameInfo.getShareAppId(), gameInfo.getAdAppId());
                    }
                }
            }
        }
    }

    /**
     * Registers and starts each enabled TT tracker or Umeng entry, appending a new reporter to
     * HippoReport.sAnalytics each time, so calling init again appends more reporters.
     */
    private static void initAnalyticsPlatform(Context context) {
        if (sAnalytics == null) {
            Log.e("hippo_sdk", "HippoAdSdk initAnalyticsPlatform sAnalytics is null");
        } else {
            for (int i = 0; i < sAnalytics.size(); i++) {
                AnalyticPlatformInfo analyticPlatformInfo = sAnalytics.get(i);
                if (analyticPlatformInfo != null) {
                    String channel = analyticPlatformInfo.getChannel();

                    if (ConstantConfig.ANALYTICS_PLATFORM_TTTRACKER.equals(analyticPlatformInfo.getPlatformType()) && analyticPlatformInfo.isEnable()) {
                        TTAnalytics ttAnalytics = new TTAnalytics();
                        HippoReport.sAnalytics.add(ttAnalytics);

                        String appId = analyticPlatformInfo.getAppId();
                        String appName = analyticPlatformInfo.getAppName();
                        if (TextUtils.isEmpty(channel)) {
                            // Only the TT tracker gets this default; for example an empty channel
                            // becomes "jrtt" here, while an Umeng entry keeps its channel as
                            // configured, even if empty.
                            channel = "jrtt";
                        }
                        // 初始化TT
                        ttAnalytics.init(context, appId, appName, channel);
                    } else if (ConstantConfig.ANALYTICS_PLATFORM_UMENG.equals(analyticPlatformInfo.getPlatformType()) && analyticPlatformInfo.isEnable()) {
                        // 初始化Umeng
                        UmengAnalytics umengAnalytics = new UmengAnalytics();
                        HippoReport.sAnalytics.add(umengAnalytics);
                        umengAnalytics.init(context, analyticPlatformInfo.getAppId(), analyticPlatformInfo.getAppName(), channel);
                    }

                }

            }
        }
    }

    /**
     * Creates one adapter per enabled ByteDance or XiaoMi entry, stores it under its platform
     * constant and reports a per-platform init event, then reports overall success. A null
     * platform list reports failure instead.
     */
    private static void initAdsPlatform(Context context) {
        if (sAdPlatforms == null) {
            Log.e("hippo_sdk", "HippoAdSdk initAdsPlatform sAdPlatforms is null");
            sendAdsInitResult(context, "failed", "AdPlatforms config is null");
        } else {
            if (sAdPlatformInstances == null) {
                // Created only once; a later init reuses the map, so adapters from earlier runs
                // stay unless replaced.
                sAdPlatformInstances = new ConcurrentHashMap<>();
            }

            for (int i = 0; i < sAdPlatforms.size(); i++) {
                AdPlatformInfo adPlatformInfo = sAdPlatforms.get(i);
                if (adPlatformInfo != null) {
                    if (ConstantConfig.ADS_PLATFORM_BYTEDANCE.equals(adPlatformInfo.getPlatformType()) && adPlatformInfo.isEnable()) {
                        BaseAds byteDanceAds = new ByteDanceAds();
                        if (byteDanceAds != null) {
                            // Keyed by type, so a second enabled ByteDance entry replaces the
                            // first in the map, though both have init called.
                            sAdPlatformInstances.put(ConstantConfig.ADS_PLATFORM_BYTEDANCE, byteDanceAds);
                            byteDanceAds.init(context, adPlatformInfo.getAppId(), adPlatformInfo.getSecret(), adPlatformInfo.getAppName());
                            Map<String, String> para = new HashMap<>();
                            para.put("platform", "bytedance");
                            para.put("status", "success");
                            HippoReport.sendCustomEvent(context, ConstantConfig.EVENT_HP_SDK_AD_PLATFORM_INIT, para);
                        } else {
                            Map<String, String> para = new HashMap<>();
                            para.put("platform", "bytedance");
                            para.put("status", "failed");
                            para.put("message", "ByteDanceAds is null");
                            HippoReport.sendCustomEvent(context, ConstantConfig.EVENT_HP_SDK_AD_PLATFORM_INIT, para);
                            Log.e("hippo_sdk", "HippoAdSdk initAdsPlatform failed: byteDanceAds is null!");
                        }
                    } else if (ConstantConfig.ADS_PLATFORM_XIAOMI.equals(adPlatformInfo.getPlatformType()) && adPlatformInfo.isEnable()) {
                        BaseAds xiaoMiAds = new XiaoMiAds();
                        if (xiaoMiAds != null) {
                            sAdPlatformInstances.put(ConstantConfig.ADS_PLATFORM_XIAOMI, xiaoMiAds);
                            xiaoMiAds.init(context, adPlatformInfo.getAppId(), adPlatformInfo.getSecret(), adPlatformInfo.getAppName());
                            Map<String, String> para = new HashMap<>();
                            para.put("platform", "xiaomi");
                            para.put("status", "success");
                            HippoReport.sendCustomEvent(context, ConstantConfig.EVENT_HP_SDK_AD_PLATFORM_INIT, para);
                        } else {
                            Map<String, String> para = new HashMap<>();
                            para.put("platform", "xiaomi");
                            para.put("status", "failed");
                            para.put("message", "XiaoMiAds is null");
                            HippoReport.sendCustomEvent(context, ConstantConfig.EVENT_HP_SDK_AD_PLATFORM_INIT, para);
                            Log.e("hippo_sdk", "HippoAdSdk initAdsPlatform failed: xiaoMiAds is null!");
                        }
                    }
                }

            }
            // Reported as success whenever the list exists, even if no entry was enabled and the
            // map stays empty.
            sendAdsInitResult(context, "success", null);
        }
    }

    /**
     * Status is always sent; message is added only when non-empty, so the success call carries
     * status alone.
     */
    private static void sendAdsInitResult(Context context, String status, String message) {
        Map<String, String> para = new HashMap<>();
        para.put("status", status);
        if (!TextUtils.isEmpty(message)) {
            para.put("message", message);
        }
        HippoReport.sendCustomEvent(context, ConstantConfig.EVENT_HP_SDK_INIT, para);
    }

    /**
     * Replaces any earlier listener; later dispatches pass the new one.
     */
    public static void setAdsListener(IAdsListener listener) {
        sAdsListener = listener;
    }

    /**
     * Reports the load request, then loads the banner from the first usable unit on the UI thread;
     * width and height are passed through unchanged.
     */
    public static void loadBannerAds(final String hippoAdsId, final int width, final int height) {
        Map<String, String> para = new HashMap<>();
        para.put("adType", "banner");
        para.put("hippoAdId", hippoAdsId);
        // Reported before validation, so calls with an empty id or made before init are still
        // counted, with the id as given.
        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_TOLOAD, para);

        // A null config (init not done or failed) or an empty id stops here with only a log.
        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadBannerAds sAds is null!");
            return;
        }

        for (int i = 0; i < sAds.size(); i++) {
            AdsInfo adsInfo = sAds.get(i);
            // Both the entry and the unit must be enabled. Only the first enabled unit whose
            // platform has an instance is used.
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    // Besides the enable and adapter checks, this load also needs sContext to be
                    // an Activity, since the adapter call is posted to its UI thread.
                    if (adBean.isEnable() && sContext instanceof Activity
                            && sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                        ((Activity) sContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the runnable because the map is read later
                                // than the outer check.
                                if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                    sAdPlatformInstances.get(adBean.getPlatformType())
                                            .loadBanner(hippoAdsId, adBean.getPlatformAdUnitId(), width, height, sAdsListener);
                                }
                            }
                        });
                        // 简单选择第一个可用的广告位进行加载展示。
                        return;
                    }
                }
            }
        }
    }

    /**
     * Loads every enabled unit of every enabled matching entry on the calling thread, with no
     * early return. For example, an entry with enabled ByteDance and XiaoMi units triggers two
     * loadInterstitial calls.
     */
    public static void loadInterstitialAds(String hippoAdsId) {
        Map<String, String> para = new HashMap<>();
        para.put("adType", "interstitial");
        para.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_TOLOAD, para);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadInterstitialAds sAds is null!");
            return;
        }

        for (int i = 0; i < sAds.size(); i++) {
            AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable() && sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                        sAdPlatformInstances.get(adBean.getPlatformType())
                                .loadInterstitial(hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                    }
                }
            }
        }
    }

    /**
     * Shows the banner from the first enabled unit that has an adapter and records its platform
     * for hideBanner. The entry's own enable flag and the loaded state are not checked here.
     */
    public static void showBannerAds(Activity context, String hippoAdsId, BannerPosition position) {
        Map<String, String> para = new HashMap<>();
        para.put("adType", "banner");
        para.put("hippoAdId", hippoAdsId);
        // The event uses the stored sContext; the Activity passed in goes only to the adapter.
        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_TOSHOW, para);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showBannerAds sAds is null!");
            return;
        }

        for (int i = 0; i < sAds.size(); i++) {
            AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable() && sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                        // Recorded before the adapter call; a later show on another platform
                        // overwrites it, so hideBanner only reaches the most recent one.
                        sShownBannerPlatform = adBean.getPlatformType();
                        sAdPlatformInstances.get(adBean.getPlatformType())
                                .showBanner(context, hippoAdsId, adBean.getPlatformAdUnitId(), position, sAdsListener);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Hides only on the platform of the last showBannerAds; does nothing if no banner was shown or
     * its adapter is missing.
     */
    public static void hideBanner() {
        if (sAdPlatformInstances != null && sShownBannerPlatform != null && sAdPlatformInstances.get(sShownBannerPlatform) != null) {
            sAdPlatformInstances.get(sShownBannerPlatform).hideBanner();
        }
    }

    /**
     * Dispatches to the first unit whose platform has an adapter; neither enable flag nor loaded
     * state is checked, so readiness is left to the adapter.
     */
    public static void showInterstitialAds(String hippoAdsId, Activity context) {
        Map<String, String> para = new HashMap<>();
        para.put("adType", "interstitial");
        para.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_TOSHOW, para);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showInterstitialAds sAds is null!");
            return;
        }

        for (int i = 0; i < sAds.size(); i++) {
            AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {

                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                        sAdPlatformInstances.get(adBean.getPlatformType())
                                .showInterstitial(context, hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same dispatch as loadInterstitialAds: each enabled unit of each enabled matching entry is
     * asked to load, all on the calling thread.
     */
    public static void loadRewardVideoAds(String hippoAdsId) {
        Map<String, String> para = new HashMap<>();
        para.put("adType", "rewardVideo");
        para.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_TOLOAD, para);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadRewardVideoAds sAds is null!");
            return;
        }

        for (int i = 0; i < sAds.size(); i++) {
            AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable() && sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                        sAdPlatformInstances.get(adBean.getPlatformType())
                                .loadRewardVideo(hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                    }
                }
            }
        }
    }

    /**
     * Shows from the first unit whose adapter reports its platform unit id as loaded, skipping the
     * rest; enable flags are not checked. For example, units [ByteDance not loaded, XiaoMi loaded]
     * show the XiaoMi ad; if none is loaded, nothing is shown and no listener is called here.
     */
    public static void showRewardVideoAds(String hippoAdsId, Activity context) {
        Map<String, String> para = new HashMap<>();
        para.put("adType", "rewardVideo");
        para.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_TOSHOW, para);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showRewardVideoAds sAds is null!");
            return;
        }

        for (int i = 0; i < sAds.size(); i++) {
            AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null
                            && sAdPlatformInstances.get(adBean.getPlatformType()).isLoaded(adBean.getPlatformAdUnitId())) {
                        Logger.d("HippoAdSdk showRewardVideoAds");
                        sAdPlatformInstances.get(adBean.getPlatformType())
                                .showRewardVideo(context, hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Loads each enabled unit like the reward-video path, with no early return.
     */
    public static void loadFullScreenVideoAds(String hippoAdsId) {
        Map<String, String> para = new HashMap<>();
        para.put("adType", "fullScreenVideo");
        para.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_TOLOAD, para);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadFullScreenVideoAds sAds is null!");
            return;
        }

        for (int i = 0; i < sAds.size(); i++) {
            AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable() && sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                        sAdPlatformInstances.get(adBean.getPlatformType()).loadFullScreenVideo(hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                    }
                }
            }
        }
    }

    /**
     * Picks the first loaded unit exactly as showRewardVideoAds does; with none loaded, the call
     * only reports its show event.
     */
    public static void showFullScreenVideoAds(String hippoAdsId, Activity context) {
        Map<String, String> para = new HashMap<>();
        para.put("adType", "fullScreenVideo");
        para.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_TOSHOW, para);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showFullScreenVideoAds sAds is null!");
            return;
        }

        for (int i = 0; i < sAds.size(); i++) {
            AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null
                            && sAdPlatformInstances.get(adBean.getPlatformType()).isLoaded(adBean.getPlatformAdUnitId())) {
                        sAdPlatformInstances.get(adBean.getPlatformType())
                                .showFullScreenVideo(context, hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 是否有广告准备好可以播放
     */
    public static boolean isLoaded(String hippoAdsId) {
        // An empty id or missing config counts as not loaded and is still reported, with the id as
        // given.
        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk isLoaded sAds is null!");
            sendIsLoadResult(hippoAdsId, "false");
            return false;
        }

        for (int i = 0; i < sAds.size(); i++) {
            AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    // This is the same scan the reward and full-screen show calls use, ignoring
                    // enable flags, so while adapter state is unchanged a true result means those
                    // calls would pick this same unit.
                    if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null
                            && sAdPlatformInstances.get(adBean.getPlatformType()).isLoaded(adBean.getPlatformAdUnitId())) {
                        sendIsLoadResult(hippoAdsId, "true");
                        Logger.v("HippoAdSdk isLoaded: true");
                        return true;
                    }
                }
            }
        }
        // Reached when no entry matches or no unit is loaded; each path through this method sends
        // one check event.
        sendIsLoadResult(hippoAdsId, "false");
        return false;
    }

    /**
     * The flag travels as the string "true" or "false" because event parameters are a String map.
     */
    private static void sendIsLoadResult(String hippoAdId, String isloaded) {
        Map<String, String> para = new HashMap<>();
        para.put("hippoAdId", hippoAdId);
        para.put("isLoaded", isloaded);
        HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CHECK, para);
    }

    /**
     * define child Activity onResume method, invoke
     * HippoAdSdk.onAppResume(Context context)
     */
    public static void onAppResume(Context context) {
        // Calls Umeng directly, whether or not Umeng is enabled in the config.
        MobclickAgent.onResume(context);
        Logger.d("HippoAdSdk onAppResume");
    }

    /**
     * define child Activity onPause method, invoke
     * HippoAdSdk.onAppPause(Context context)
     */
    public static void onAppPause(Context context) {
        // Pairs with onAppResume and likewise ignores the analytics config.
        MobclickAgent.onPause(context);
        Logger.d("HippoAdSdk onAppPause");
    }

    /**
     * open SDK running debug log, normal close
     */
    public static void openDebugLog() {
        // Static switch read by Logger; nothing here turns it off again.
        Logger.isDebug = true;
    }
    /**
     *  分享
     * @param context Activity上下文
     * @param platform 平台，SharePlatform.DOUYIN代表抖音
     * @param type 分享类型
     * @param contentInfo 分享内容
     * @param shareHandler 分享回调类
     */
    public static void share(Activity context, SharePlatform platform, ShareType type, ShareContentInfo contentInfo, HPShareHandler shareHandler) {
        try {
            // Only Douyin is handled; any other platform returns without calling shareHandler.
            if(SharePlatform.DOUYIN.equals(platform)){
                // Created once and reused by later shares.
                if(sDouYinShare == null){
                    sDouYinShare = new DouYinShare();
                }
                sDouYinShare.share(context, type, contentInfo, shareHandler);
            }

        }catch (Exception ex){
            // Exceptions from the share are only logged; shareHandler gets no callback from this
            // catch.
            Log.e("hippo_sdk", "share error :" + ex.getMessage());
        }
    }

    /**
     * 初始化录屏
     */
    public static void initRecorder(Activity context, final IRecordListener listener) {
        Logger.d("Hippo Recorder initRecorder");
        // Each Everyplay callback is logged and forwarded to the listener only when it is
        // non-null, so a null listener still initializes the recorder.
        Everyplay.initEveryplay(new IEveryplayListener() {
            // Called when the Everyplay recording overlay started
            @Override
            public void onEveryplayShown() {
                Logger.d("initRecorder: onEveryplayShown");
                if (listener != null) {
                    listener.onEveryplayShown();
                }
            }

            // Called when the Everyplay recording overlay was closed.
            @Override
            public void onEveryplayHidden() {
                Logger.d("initRecorder: onEveryplayHidden");
                if (listener != null) {
                    listener.onEveryplayHidden();
                }
            }

            // Called when Everyplay is ready for recording.
            @Override
            public void onEveryplayReadyForRecording(int resultCode) {
                Logger.d("initRecorder: onEveryplayReadyForRecording resultCode:" + resultCode);
                if (listener != null) {
                    listener.onEveryplayReadyForRecording(resultCode);
                }
            }

            // Called when Everyplay recording was started
            @Override
            public void onEveryplayRecordingStarted() {
                Logger.d("initRecorder: onEveryplayRecordingStarted");
                if (listener != null) {
                    listener.onEveryplayRecordingStarted();
                }
            }

            @Override
            public void onEveryplayRecordingStopped() {
                Logger.d("initRecorder: onEveryplayRecordingStopped");
                if (listener != null) {
                    listener.onEveryplayRecordingStopped();
                }
            }

            // Called when thumbnail has been created to the given texture id of the video frame.
            @Override
            public void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode) {
                Logger.d("initRecorder: onEveryplayThumbnailReadyAtTextureId textureId=" + textureId + ", portraitMode=" + portraitMode);
                if (listener != null) {
                    listener.onEveryplayThumbnailReadyAtTextureId(textureId, portraitMode);
                }
            }

            // Called when the recording file has been encoded to the given file path.
            @Override
            public void onFileReady(String filePath) {
                Logger.d("initRecorder: onFileReady filePath:" + filePath);
                if (listener != null) {
                    listener.onFileReady(filePath);
                }
            }
        }, context);

    }

    /**
     * 开始录屏
     */
    public static void startRecorder() {
        Logger.d("HippoAdSdk startRecorder");
        // Recording state changes are reported through the listener given to initRecorder.
        Everyplay.startRecording();
    }

    /**
     * 停止录屏
     */
    public static void stopRecorder() {
        Logger.d("HippoAdSdk stopRecorder");
        Everyplay.stopRecording();
        Everyplay.getFilePath();
    }

    /**
     * 是否支持录屏
     */
    public static boolean isRecordingSupported() {
        return Everyplay.isRecordingSupported();
    }


    public static boolean isSupported(Context context, SharePlatform platform) {
        if(SharePlatform.DOUYIN.equals(platform)){
            // A new API object is created on each call; true needs Douyin to be installed and to
            // support sharing, and every other platform gives false.
            TTOpenApi api = TTOpenApiFactory.create(context);
            if(api.isAppInstalled() && api.isAppSupportShare()){
                return true;
            }
        }
        return false;
    }

    public static void sendCustomEvent(String eventName) {
        Logger.d("Send Umeng Event:" + eventName);
        // Despite the log text, the event goes through HippoReport with the stored Context, which
        // is null before init.
        HippoReport.sendCustomEvent(sContext, eventName);
    }
    public static void sendCustomEvent(String eventName, String jsonMap) {
        Logger.d("Send Umeng Event:" + eventName + ", jsonMap:" + jsonMap);
        // The JSON object string is turned into a String map by JsonUtil and sent as the event's
        // parameters.
        Map<String,String> map = JsonUtil.getMapFromJson(jsonMap);
        HippoReport.sendCustomEvent(sContext, eventName, map);
    }
}
