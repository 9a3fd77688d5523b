/*
 * Stand-in for the ByteDance ad SDK, which no registry here serves: a plain placeholder with only
 * the members that this SDK calls, answering on the main thread as shared/STANDINS.md says.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {

    /** The interaction type that onAdShow and onAdClicked report. */
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private int slideIntervalTime;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Renders a placeholder: a solid blue view at the slot's express size (dp), which reports
     * onAdShow each time it is attached to a window.
     */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        final float width = slot.getExpressViewWidth();
        final float height = slot.getExpressViewHeight();
        final View view = new View(context);
        view.setBackgroundColor(Color.rgb(30, 90, 200));
        view.setMinimumWidth((int) (width * density));
        view.setMinimumHeight((int) (height * density));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                TTAdNative.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, width, height);
                }
            }
        });
    }
}
