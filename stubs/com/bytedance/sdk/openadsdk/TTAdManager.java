/*
 * Stand-in for the ByteDance ad SDK, which no registry here serves: a plain placeholder with only
 * the members that this SDK calls, answering on the main thread as shared/STANDINS.md says.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
