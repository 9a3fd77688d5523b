/*
 * Forwards custom analytics events to the platforms held in the shared static sAnalytics list, but
 * only to entries that are UmengAnalytics; any other registered analytics type is passed over.
 */
package com.sydedex.ads.api;

import android.content.Context;

import com.sydedex.ads.platform.UmengAnalytics;
import com.sydedex.ads.platform.base.BaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HippoReport {

    /**
     * Starts empty, and until entries are added every event reaches no platform.
     */
    public static List<BaseAnalytics> sAnalytics = new ArrayList<>(); //统计平台列表


    public static void sendCustomEvent(Context context, String eventId) {
        for (int i = 0; i < sAnalytics.size(); i++) {
            BaseAnalytics analytics = sAnalytics.get(i);
            if (analytics instanceof UmengAnalytics) {
                // The two-argument form sends null in place of the params map.
                analytics.sendCustomEvent(context, eventId, null);
            }
        }
    }

    public static void sendCustomEvent(Context context, String eventId, Map<String, String> params) {
        for (int i = 0; i < sAnalytics.size(); i++) {
            BaseAnalytics analytics = sAnalytics.get(i);
            if (analytics instanceof UmengAnalytics) {
                analytics.sendCustomEvent(context, eventId, params);
            }
        }
    }
}
