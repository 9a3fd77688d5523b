package com.sydedex.ads.platform.base;

import android.content.Context;

import java.util.Map;

/**
 * An analytics service that HippoReport sends the SDK's and the game's events to.
 */
public abstract class BaseAnalytics {

    public abstract void init(Context context, String appId, String appName, String channel);

    public abstract void sendCustomEvent(Context context, String event, Map<String, String> map);
}
