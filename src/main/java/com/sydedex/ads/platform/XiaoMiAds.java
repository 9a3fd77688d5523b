/*
 * Adapts the Mimo ad SDK to BaseAds for banners and reward videos; the interstitial and
 * full-screen methods only log. Each load, show and hide method first returns when init found no
 * Mimo class. Loads poll MimoSdk.isSdkReady and retry after 5 seconds on a fresh Timer while the
 * SDK is not ready, unless init reported failure; after a load failure the listener inner classes
 * reload after 10 seconds. Loaded workers sit in static maps keyed by placement id, which isLoaded
 * and showRewardVideo read, and the last IAdsListener handed in is kept statically and receives
 * every callback.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sydedex.ads.api.ConstantConfig;
import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.utils.ClassUtil;
import com.sydedex.ads.utils.DisplayUtil;
import com.sydedex.ads.utils.Logger;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class XiaoMiAds extends BaseAds {

    /**
     * Reward video workers by placement id, shared by all instances. loadRewardVideo creates the
     * map lazily and adds an entry on each load; the entry is removed when the video starts or the
     * load fails.
     */
    private static Map<String, IRewardVideoAdWorker> sRewardVideoAdWorker;
    /**
     * Banner workers by placement id, filled only in MimoSdkBannerListener.onAdLoaded and cleared
     * for an id on its failure; isLoaded reads it.
     */
    private static Map<String, IAdWorker> sLoadedBannerAdWorker;

    /**
     * Worker from the latest loadBanner on this instance; mLinearLayout is the container handed to
     * that worker and is what showBanner adds to mRootView.
     */
    private IAdWorker mBannerAdWorker;
    private LinearLayout mLinearLayout;

    /**
     * Set once init finds the Mimo class; while false, every method except isLoaded is a no-op.
     */
    private static boolean isXiaomiSDKExist = false;
    /**
     * Set by the init failure callback and never reset; pending 5-second readiness retries stop
     * reloading once it is true.
     */
    private static boolean isXiaomiSDKInitFailed = false;

    /**
     * Listener from the most recent load or show call, shared across placements, so callbacks from
     * earlier requests also go to it.
     */
    private static IAdsListener sAdsListener;

    @Override
    public void init(Context context, final String appId, final String appSecret, final String appName) {
        // Checks by class name so the adapter still runs when the Mimo library is absent;
        // returning here leaves isXiaomiSDKExist false.
        if(!ClassUtil.classExist("com.miui.zeus.mimo.sdk.MimoSdk")) {
            Logger.w("XiaoMiAds init error: xiaomi-sdk is not exist!");
            return;
        }
        isXiaomiSDKExist = true;

        // The load and report calls use the inherited sContext, and banner retries reload only
        // when it is an Activity.
        sContext = context;
        Logger.d("XiaoMiAds set context success!");

        MimoSdk.setEnableUpdate(false);

        // The init outcome arrives through this listener; the load methods do not wait on it but
        // poll isSdkReady and check isXiaomiSDKInitFailed.
        MimoSdk.init(context, appId, appSecret, appName, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Logger.i("XiaoMiAds init success：appId=" + appId + ", appName=" + appName);
            }

            @Override
            public void onSdkInitFailed()  {
                Log.e("hippo_sdk", "HippoSDK XiaoMiAds init failed：appId=" + appId + ", appName=" + appName);
                isXiaomiSDKInitFailed = true;
            }
        });
    }

    @Override
    public void loadBanner(final String hippoAdsId, final String placementId, final int width, final int height, final IAdsListener listener) {

        if(!isXiaomiSDKExist) {
            Logger.w("loadBanner xiaomi sdk is not exist!");
            return;
        }

        // Runs before the readiness check, so it runs again on each 5-second retry, as does
        // storing the listener.
        super.loadBanner(hippoAdsId, placementId, width, height, listener);
        sAdsListener = listener;
        try {

            if (MimoSdk.isSdkReady()) {
                Logger.d("Xiaomi loadBanner. ");

                // A new container and worker replace the previous ones on each ready call, so
                // mBannerAdWorker refers only to the latest request.
                mLinearLayout = new LinearLayout(sContext);
                mBannerAdWorker = AdWorkerFactory.getAdWorker(sContext, mLinearLayout, new MimoSdkBannerListener(hippoAdsId, placementId), AdType.AD_BANNER);

                // The root stays hidden while the ad loads and shows into the container, until
                // showBanner attaches it and makes it visible.
                mRootView.setVisibility(View.INVISIBLE);
                mBannerAdWorker.loadAndShow(placementId);
            } else {
                // 设置一个定时器，延迟5秒去加载
                Logger.d("Xiaomi loadBanner sdk is ready: false");
                // Not ready: a one-shot timer reruns loadBanner after 5 seconds, and this repeats
                // while the SDK stays unready; the chain ends once init has failed or when
                // sContext is not an Activity.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        // Each retry has its own timer; cancelling it ends the timer's thread.
                        timer.cancel();
                        // TimerTask runs on the timer's own thread, so the view-building reload is
                        // posted to the UI thread.
                        if(sContext instanceof Activity) {
                            ((Activity) sContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isXiaomiSDKInitFailed){
                                        loadBanner(hippoAdsId, placementId, width, height, listener);
                                    }
                                }
                            });
                        } else {
                            Logger.w("Xiaomi loadBanner error: sContext is not Activity");
                        }
                    }
                };
                timer.schedule(task, 5000L); //延迟5000ms执行
            }
        } catch (Exception e) {
            // Exceptions from the SDK or the view setup are logged and swallowed; no listener
            // callback fires.
            Logger.w("Xiaomi loadBanner error:" +  e.getMessage());
        }
    }

    @Override
    public void loadInterstitial(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if(!isXiaomiSDKExist) {
            Logger.w("loadInterstitial xiaomi sdk is not exist!");
            return;
        }

        Logger.d("Xiaomi loadInterstitial. ");
    }

    @Override
    public void loadRewardVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {

        if(!isXiaomiSDKExist) {
            Logger.w("loadRewardVideo xiaomi sdk is not exist!");
            return;
        }

        try {
            // Unlike loadBanner, the listener is stored only once the SDK is ready.
            if (MimoSdk.isSdkReady()) {

                sAdsListener = listener;

                Logger.d("Xiaomi loadRewardVideo. ");
                // A new worker is created on each call and replaces any earlier worker for the
                // same placement in the map.
                IRewardVideoAdWorker rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(sContext, placementId, AdType.AD_REWARDED_VIDEO);

                // Created lazily as a ConcurrentHashMap; the retries that run on timer threads
                // also write to it.
                if (sRewardVideoAdWorker == null) {
                    sRewardVideoAdWorker = new ConcurrentHashMap<>();
                }
                // Registered before load() completes, so isLoaded reports true for this placement
                // from here on.
                sRewardVideoAdWorker.put(placementId, rewardVideoAdWorker);

                // Set before load() starts, so the load result reaches MimoSdkRewardVideoListener.
                rewardVideoAdWorker.setListener(new MimoSdkRewardVideoListener(hippoAdsId, placementId));
                rewardVideoAdWorker.load();

            } else {
                // 设置一个定时器，延迟5秒去加载
                Logger.d("Xiaomi loadRewardVideo sdk is ready: false");
                // Not ready: retries after 5 seconds directly on the timer thread, unlike the
                // banner path, and keeps retrying while unready unless init has failed.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        // Each retry has its own timer; cancelling it ends the timer's thread.
                        timer.cancel();
                        if (!isXiaomiSDKInitFailed) {
                            loadRewardVideo(hippoAdsId, placementId, listener);
                        }
                    }
                };
                timer.schedule(task, 5000L); //延迟5000ms执行
            }
        } catch (Exception e) {
            // The error is only logged with its cause; no listener is told.
            Log.e("hippo_sdk", "Xiaomi loadRewardVideo error:" + e.getMessage(), e.getCause());
        }
    }

    @Override
    public void loadFullScreenVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if(!isXiaomiSDKExist) {
            Logger.w("loadFullScreenVideo xiaomi sdk is not exist!");
            return;
        }

        Logger.d("Xiaomi loadFullScreenVideo. ");
    }

    @Override
    public void showBanner(Activity context, String hippoAdsId, String placementId, BannerPosition position, IAdsListener listener) {
        if(!isXiaomiSDKExist) {
            Logger.w("showBanner xiaomi sdk is not exist!");
            return;
        }

        // Runs even when no banner is loaded, leaving the root empty; clearing first also keeps
        // the container from being added twice.
        mRootView.removeAllViews();
        if (mBannerAdWorker != null && mLinearLayout != null) {
            Logger.d("Xiaomi showBanner. ");
            try {
                // The banner spans the full screen width and its height keeps the mWidth to
                // mHeight ratio, e.g. a 640x100 request on a 1080-wide screen gives 1080*100/640 =
                // 168.75, truncated to 168 pixels.
                Point screenSize = DisplayUtil.getScreenMetrics(context);

                int width = screenSize.x;
                int height = (int) (width * ((mHeight * 1.0) / (mWidth * 1.0)));

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                Logger.v("height:" + screenSize.y + ", width:" + screenSize.x + ",width / height = " + width * 1.0 / height);

                // Any position other than TOP, including null, pins the banner to the bottom; both
                // branches use zero margins.
                if (BannerPosition.TOP.equals(position)) {
                    lp.gravity = Gravity.TOP;
                    lp.setMargins(0, 0, 0, 0);
                } else {
                    Logger.v("It is phone height：" + height);
                    lp.gravity = Gravity.BOTTOM;
                    lp.setMargins(0, 0, 0, 0);
                }
                mRootView.addView(mLinearLayout, lp);
                mRootView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // A failure while laying out leaves the root cleared and its visibility unchanged.
                Log.e("hippo_sdk", "Xiaomi showBanner error:" + e.getMessage());
            }
        }
    }

    @Override
    public void hideBanner() {
        if(!isXiaomiSDKExist) {
            Logger.w("hideBanner xiaomi sdk is not exist!");
            return;
        }

        // Only detaches views; the worker and its sLoadedBannerAdWorker entry remain, so isLoaded
        // stays true and a later showBanner can reattach the same container.
        if (mRootView != null) {
            Logger.d("Xiaomi hideBanner. ");
            mRootView.removeAllViews();
        }
    }

    @Override
    public void showInterstitial(Activity context, String hippoAdsId, String placementId, IAdsListener listener) {
        if(!isXiaomiSDKExist) {
            Logger.w("showInterstitial xiaomi sdk is not exist!");
            return;
        }

        Logger.d("Xiaomi showInterstitial. ");
    }

    @Override
    public void showRewardVideo(Activity context, String hippoAdsId, String placementId, IAdsListener listener) {
        if(!isXiaomiSDKExist) {
            Logger.w("showRewardVideo xiaomi sdk is not exist!");
            return;
        }

        // Replaces the shared listener even when nothing is loaded for this placement.
        sAdsListener = listener;

        // Shows only a worker in the map; with no entry the call does nothing and no callback
        // fires. Entries exist from load() onward, so show can run before the ad has finished
        // loading.
        if (sRewardVideoAdWorker != null && sRewardVideoAdWorker.containsKey(placementId)) {

            Logger.d("Xiaomi showRewardVideo. ");

            try {
                //假设rewardVideoAd已完成加载
                sRewardVideoAdWorker.get(placementId).show();
            }catch (Exception e){
                Log.e("hippo_sdk", "Xiaomi showRewardVideo error:" + e.getMessage(), e.getCause());
            }
        }
    }

    @Override
    public void showFullScreenVideo(Activity context, String hippoAdsId, String placementId, IAdsListener listener) {
        if(!isXiaomiSDKExist) {
            Logger.w("showFullScreenVideo xiaomi sdk is not exist!");
            return;
        }

        Logger.d("Xiaomi showFullScreenVideo. ");
    }

    @Override
    public boolean isLoaded(String placementId) {
        // For reward video this is true as soon as load() is called, not only after onAdLoaded,
        // and it stays true until the video starts or the load fails. A banner counts only after
        // onAdLoaded and until a failure.
        return (sRewardVideoAdWorker != null && sRewardVideoAdWorker.containsKey(placementId))
                || (
                sLoadedBannerAdWorker != null && sLoadedBannerAdWorker.containsKey(placementId)
        );
    }

    /**
     * Carries the ids for one banner request. It reads the enclosing instance's mBannerAdWorker and
     * mRootView at callback time.
     */
    public class MimoSdkBannerListener implements MimoAdListener {

        /**
         * Fixed at creation, so callbacks report the ids of the request that built this listener,
         * while sAdsListener is whichever was set last.
         */
        private String mHippoAdId;
        private String mPlacementId;

        public MimoSdkBannerListener(String hippoAdId, String placementId){
            mHippoAdId = hippoAdId;
            mPlacementId = placementId;
        }

        @Override
        public void onAdPresent() {
            //广告展示，可以用来打点
            Logger.v("Xiaomi showBanner onAdPresent");
        }

        @Override
        public void onAdClick() {
            //广告被点击，可以用来打点
            Logger.v("Xiaomi showBanner onAdClick");
            Map<String, String> para = new HashMap<String, String>();
            para.put("adType", "banner");
            para.put("hippoAdId", mHippoAdId);
            para.put("platform", "xiaomi");
            HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLICKED, para);

            if(sAdsListener != null) {
                sAdsListener.hippoAdsClicked(mHippoAdId, "banner");
            }

        }

        @Override
        public void onAdDismissed() {
            //广告被关闭
            Logger.v("Xiaomi showBanner onAdDismissed");
            if(sAdsListener != null) {
                sAdsListener.hippoAdsClosed(mHippoAdId, "banner");
            }
        }

        @Override
        public void onAdFailed(String message) {
            // The callback gives only a message, so the same constant code is logged, reported and
            // passed to hippoAdsError for every banner failure.
            Logger.e("Xiaomi loadBannerAd failed errCode:" + 10086 + ", message:" + message);

            Map<String, String> para = new HashMap<String, String>();
            para.put("adType", "banner");
            para.put("platform", "xiaomi");
            para.put("status", "failed");
            para.put("hippoAdId", mHippoAdId);
            para.put("message", "errCode:" + 10086 + ", message:" + message);
            HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, para);

            // Dropping the entry makes isLoaded false for this placement until a later onAdLoaded.
            if (sLoadedBannerAdWorker != null) {
                sLoadedBannerAdWorker.remove(mPlacementId);
            }

            // Removes any banner view currently attached to the root.
            mRootView.removeAllViews();

            if(sAdsListener != null) {
                sAdsListener.hippoAdsError(mHippoAdId, "banner", 10086, message);
            }

            // 设置一个定时器，延迟10秒去重新请求广告
            final Timer timer = new Timer();
            // Each failure schedules one reload 10 seconds later and reports the retry first; a
            // failure of that reload schedules the next one.
            TimerTask task = new TimerTask() {
                public void run() {
                    // Each retry has its own timer; cancelling it ends the timer's thread.
                    timer.cancel();
                    Map<String, String> para = new HashMap<String, String>();
                    para.put("adType", "banner");
                    para.put("hippoAdId", mHippoAdId);
                    para.put("platform", "xiaomi");
                    HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_RETRY_TOLOAD, para);

                    // The reload builds views, so it runs on the UI thread; banners load only for
                    // an Activity.
                    ((Activity) sContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads mWidth and mHeight at retry time and passes the current shared
                            // listener, which may differ from the listener of the failed request.
                            loadBanner(mHippoAdId, mPlacementId, mWidth, mHeight, sAdsListener);
                        }
                    });
                }
            };
            timer.schedule(task, 10000L); //延迟10秒执行
        }

        @Override
        public void onAdLoaded(int size) {
            Logger.d("Xiaomi BannerAds load success");
            Map<String, String> para = new HashMap<String, String>();
            para.put("adType", "banner");
            para.put("platform", "xiaomi");
            para.put("status", "success");
            para.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, para);

            if (sLoadedBannerAdWorker == null) {
                sLoadedBannerAdWorker = new ConcurrentHashMap<>();
            }
            // Stores the enclosing instance's current mBannerAdWorker, which is the worker from the
            // most recent loadBanner call.
            if(sLoadedBannerAdWorker != null && mBannerAdWorker != null) {
                sLoadedBannerAdWorker.put(mPlacementId, mBannerAdWorker);
            }

            // Notifies only after the worker is recorded, so isLoaded already returns true inside
            // hippoAdsLoaded.
            if(sAdsListener != null) {
                sAdsListener.hippoAdsLoaded(mHippoAdId, "banner");
            }
        }

        @Override
        public void onStimulateSuccess() {
            Logger.v("Xiaomi showBanner onStimulateSuccess");
        }
    }

    /**
     * Receives the callbacks of one reward video request, tagged with its ids; it reports
     * analytics through HippoReport and forwards each event to the shared sAdsListener.
     */
    public class MimoSdkRewardVideoListener implements MimoRewardVideoListener {

        private String mHippoAdId;
        private String mPlacementId;

        public MimoSdkRewardVideoListener(String hippoAdId, String placementId){
            mHippoAdId = hippoAdId;
            mPlacementId = placementId;
        }

        @Override
        public void onVideoStart() {
            //广告开始播放时的回调
            Logger.v("Xiaomi showRewardVideo onVideoStart");
            Map<String, String> para = new HashMap<String, String>();
            para.put("adType", "rewardVideo");
            para.put("platform", "xiaomi");
            para.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_SHOW, para);
            // Removing the worker on start makes isLoaded false, so a second show for this
            // placement does nothing until another load.
            if(sRewardVideoAdWorker != null) {
                sRewardVideoAdWorker.remove(mPlacementId);
            }

            if(sAdsListener != null) {
                sAdsListener.hippoAdsShown(mHippoAdId, "rewardVideo");
            }
        }

        @Override
        public void onVideoPause() {
            //广告暂停播放时的回调
            Logger.v("Xiaomi showRewardVideo onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            //广告播放完成后的回调
            Logger.v("Xiaomi showRewardVideo onVideoComplete");

            if(sAdsListener != null) {
                sAdsListener.hippoAdsVideoComplete(mHippoAdId, "rewardVideo");
            }
        }

        @Override
        public void onAdPresent() {
            //广告展示，可以用来打点
            Logger.v("Xiaomi showRewardVideo onAdPresent");
        }

        @Override
        public void onAdClick() {
            //广告被点击，可以用来打点
            Logger.v("Xiaomi showRewardVideo onAdClick");
            Map<String, String> para = new HashMap<String, String>();
            para.put("adType", "rewardVideo");
            para.put("platform", "xiaomi");
            para.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLICKED, para);

            if(sAdsListener != null) {
                sAdsListener.hippoAdsClicked(mHippoAdId, "rewardVideo");
            }
        }

        @Override
        public void onAdDismissed() {
            //广告被关闭后重新加载下一个广告
            Logger.v("Xiaomi showRewardVideo onAdDismissed");
            Map<String, String> para = new HashMap<String, String>();
            para.put("adType", "rewardVideo");
            para.put("platform", "xiaomi");
            para.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_CLOSED, para);

            if(sAdsListener != null) {
                sAdsListener.hippoAdsClosed(mHippoAdId, "rewardVideo");
            }

            // Reloads the same placement right after close with the current shared listener; if
            // the SDK is not ready, this enters the 5-second polling path.
            loadRewardVideo(mHippoAdId, mPlacementId, sAdsListener);
        }

        @Override
        public void onAdFailed(String message) {

            Logger.e("Xiaomi loadRewardVideoAd error: message:" + message + ", adId:" + mPlacementId);

            Map<String, String> para = new HashMap<String, String>();
            para.put("adType", "rewardVideo");
            para.put("platform", "xiaomi");
            para.put("status", "failed");
            para.put("hippoAdId", mHippoAdId);
            para.put("message", "message:" + message);
            HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, para);

            // Drops the failed worker so isLoaded returns false and show skips it until a reload.
            if (sRewardVideoAdWorker != null) {
                sRewardVideoAdWorker.remove(mPlacementId);
            }

            if(sAdsListener != null) {
                // Uses the same constant error code as the banner failures.
                sAdsListener.hippoAdsError(mHippoAdId, "rewardVideo", 10086, message);
            }

            // 设置一个定时器，延迟10秒去重新请求广告
            final Timer timer = new Timer();
            // Reloads on the timer thread itself, unlike the banner retry, since loadRewardVideo
            // builds no views.
            TimerTask task = new TimerTask() {
                public void run() {
                    // Each retry has its own timer; cancelling it ends the timer's thread.
                    timer.cancel();
                    Map<String, String> para = new HashMap<String, String>();
                    para.put("adType", "rewardVideo");
                    para.put("hippoAdId", mHippoAdId);
                    HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_RETRY_TOLOAD, para);
                    loadRewardVideo(mHippoAdId, mPlacementId, sAdsListener);
                }
            };
            timer.schedule(task, 10000L); //延迟10秒执行
        }

        @Override
        public void onAdLoaded(int size) {
            // Adds nothing to the map, because loadRewardVideo already registered the worker; this
            // only reports and notifies.
            Logger.d("Xiaomi RewardVideoAds load success");
            Map<String, String> para = new HashMap<String, String>();
            para.put("adType", "rewardVideo");
            para.put("platform", "xiaomi");
            para.put("status", "success");
            para.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, ConstantConfig.EVENT_HP_SDK_AD_LOAD, para);

            if(sAdsListener != null) {
                sAdsListener.hippoAdsLoaded(mHippoAdId, "rewardVideo");
            }
        }

        @Override
        public void onStimulateSuccess() {
            Logger.v("Xiaomi showRewardVideo onStimulateSuccess");
        }
    }
}
