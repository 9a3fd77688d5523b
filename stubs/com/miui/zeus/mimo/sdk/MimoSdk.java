/*
 * Stand-in for the Xiaomi ad SDK, which no registry here serves: a plain placeholder with only
 * the members that this SDK calls, answering on the main thread as shared/STANDINS.md says.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    private static volatile boolean sdkReady = false;
    private static boolean enableUpdate = true;

    public static void setEnableUpdate(boolean enable) {
        enableUpdate = enable;
    }

    /** Succeeds for a non-empty appId, after which the SDK is ready. */
    public static void init(Context context, final String appId, String appKey, String appToken, final IMimoSdkListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onSdkInitFailed();
                } else {
                    sdkReady = true;
                    listener.onSdkInitSuccess();
                }
            }
        });
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }
}
