/*
 * Stand-in for the Xiaomi ad SDK, which no registry here serves: a plain placeholder with only
 * the members that this SDK calls, answering on the main thread as shared/STANDINS.md says.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Builds workers that fetch nothing and ignore adType, so getAdWorker always returns a banner
 * worker that fills its container with an orange placeholder view. The reward video worker loads
 * whenever the placement id is non-empty, and show fires start, present, complete and dismissed in
 * one go on the main thread. The real SDK requests ads from its server.
 */
public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        return new BannerWorker(context, container, listener);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String placementId, AdType adType) {
        return new RewardVideoWorker(placementId);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Puts a solid orange placeholder banner into its container; a click on it answers onAdClick. */
    private static class BannerWorker implements IAdWorker {
        private final Context context;
        private final ViewGroup container;
        private final MimoAdListener listener;

        BannerWorker(Context context, ViewGroup container, MimoAdListener listener) {
            this.context = context;
            this.container = container;
            this.listener = listener;
        }

        @Override
        public void loadAndShow(final String placementId) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(placementId)) {
                        listener.onAdFailed("placementId is empty");
                        return;
                    }
                    View banner = new View(context);
                    banner.setBackgroundColor(Color.rgb(255, 105, 0));
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClick();
                        }
                    });
                    container.addView(banner, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    listener.onAdLoaded(1);
                    listener.onAdPresent();
                }
            });
        }
    }

    private static class RewardVideoWorker implements IRewardVideoAdWorker {
        private final String placementId;
        private MimoRewardVideoListener listener;

        RewardVideoWorker(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(placementId)) {
                        listener.onAdFailed("placementId is empty");
                    } else {
                        listener.onAdLoaded(1);
                    }
                }
            });
        }

        @Override
        public void show() {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoStart();
                    listener.onAdPresent();
                    listener.onVideoComplete();
                    listener.onAdDismissed();
                }
            });
        }
    }
}
