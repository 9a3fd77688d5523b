/*
 * Forwards analytics events to the Umeng SDK. init starts UMConfigure for a phone device, sets the
 * game scenario, marks a static flag, and logs the device id and MAC read through
 * getTestDeviceInfo. sendCustomEvent checks that flag, then reports the event with its parameter
 * map, or without parameters when the map is null or empty.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.Map;

/**
 * 友盟统计类
 *
 */
public class UmengAnalytics extends BaseAnalytics {
    /**
     * Shared by all instances and set right after the SDK calls, before device info is read, so a
     * failed lookup never blocks events.
     */
    private static boolean initSuccess = false;

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        UMConfigure.init(context, appId, channel, UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);

        initSuccess = true;
        String[] testDeviceInfo = getTestDeviceInfo(context);
        // When the lookup threw, the array is null and only a warning is logged, yet init still
        // counts as successful; with a null context both entries are null and are printed as
        // "null".
        if(testDeviceInfo != null && testDeviceInfo.length > 1){
            Logger.i("UmengAnalticsImpl init success: appId=" + appId + ", appName=" + appName + ", channel=" + channel
                    + "\n" + "Umeng device_info:" + "\n" + "{\"device_id\":\"" + testDeviceInfo[0] + "\",\"mac\":\"" + testDeviceInfo[1] + "\"}");
        } else {
            Logger.w("UmengAnalticsImpl init success but UmengAnalticsImpl getTestDeviceInfo error: testDeviceInfo is null or testDeviceInfo.length <= 1");
        }
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> map) {
        if (initSuccess) {
            // An empty map takes the same no-parameter overload as a null map.
            if (map != null && map.size() >= 1) {
                Logger.v("UmengAnalytics sendCustomEvent event：" + event);
                MobclickAgent.onEvent(context, event, map);
            } else {
                Logger.d("UmengAnalytics sendCustomEvent no param event：" + event);
                MobclickAgent.onEvent(context, event);
            }
        } else {
            Logger.e("umeng send event error: initSuccess is false!");
        }
    }

    /**
     * 友盟设备信息
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Returns null when a lookup throws. On a null context the two entries stay null, so
        // callers must check each element, not just the array.
        String[] result = new String[2];
        if (context != null) {
            try {
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
                result[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }
}
