/*
 * Stand-in for the ByteDance ad SDK, which no registry here serves: a plain placeholder with only
 * the members that this SDK calls, answering on the main thread as shared/STANDINS.md says.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the ad, which answers onAdShow, then onAdDismiss. */
    public void showInteractionAd(Activity activity) {
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdDismiss();
                }
            }
        });
    }
}
