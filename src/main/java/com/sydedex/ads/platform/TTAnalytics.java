/*
 * Forwards analytics events to the AppLog SDK. init configures and starts AppLog, then sets a
 * class-wide flag. sendCustomEvent reports only once that flag is set and logs an error otherwise.
 * Every custom event is sent under one fixed event name with the map as its JSON parameters, so
 * the event argument is never used.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * 火山引擎数据统计
 *
 */
public class TTAnalytics extends BaseAnalytics {

    /**
     * Static, so it is shared by all instances; it is set only in init and never cleared.
     */
    private static boolean initSuccess = false;

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        AppLog.setEnableLog(true);
        // 详细参数，请参考com.bytedance.applog.InitConfig
        AppLog.init(context, config);

        initSuccess = true;

        Logger.i("TTAnalytics init success: appid=" + appId + ", appName=" + appName + ", channel=" + channel);
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> map) {
        if (initSuccess) {
            Logger.d("TTAnalytics sendCustomEvent");

            // 将字典进行转换成json，始终以 video_play_clicks 事件上报
            JSONObject ttCustomParams = new JSONObject(map);
            AppLog.onEventV3("video_play_clicks", ttCustomParams);
        } else {
            Logger.e("ttAnalytics send event error:initSuccess is false!");
        }
    }
}
