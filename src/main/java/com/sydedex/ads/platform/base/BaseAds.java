package com.sydedex.ads.platform.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;

/**
 * An ad network as HippoAdSdk drives it. The adId of each call is the network's own unit id; the
 * hippoAdsId is the game's id, which every callback reports back.
 */
public abstract class BaseAds {

    /** The game's Activity, set by each network's init; reports and banner views use it. */
    public static Context sContext;

    /** The banner root, laid over the Activity's content on the first banner load. */
    protected FrameLayout mRootView;
    protected int mWidth;
    protected int mHeight;

    public abstract void init(Context context, String appId, String appSecret, String appName);

    /**
     * Keeps the banner size and, the first time, lays the banner root view over the Activity's
     * content. Each network then requests its banner.
     */
    public void loadBanner(String hippoAdsId, String adId, int adWidth, int adHeight, IAdsListener listener) {
        mWidth = adWidth;
        mHeight = adHeight;
        if (mRootView == null) {
            mRootView = new FrameLayout(sContext);
            if (sContext instanceof Activity) {
                ((Activity) sContext).addContentView(mRootView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public abstract void loadInterstitial(String hippoAdsId, String adId, IAdsListener listener);

    public abstract void loadRewardVideo(String hippoAdsId, String adId, IAdsListener listener);

    public abstract void loadFullScreenVideo(String hippoAdsId, String adId, IAdsListener listener);

    public abstract void showBanner(Activity context, String hippoAdsId, String adId, BannerPosition position, IAdsListener listener);

    public abstract void hideBanner();

    public abstract void showInterstitial(Activity context, String hippoAdsId, String adId, IAdsListener listener);

    public abstract void showRewardVideo(Activity context, String hippoAdsId, String adId, IAdsListener listener);

    public abstract void showFullScreenVideo(Activity context, String hippoAdsId, String adId, IAdsListener listener);

    public abstract boolean isLoaded(String adId);
}
