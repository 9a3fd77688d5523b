/*
 * Stand-in for the ByteDance analytics SDK, which no registry here serves: a plain placeholder
 * with only the members that this SDK calls; events go to android.util.Log (shared/STANDINS.md).
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static boolean enableLog = false;
    private static InitConfig config;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        if (enableLog) {
            Log.i(TAG, "init appId=" + initConfig.getAppId() + ", channel=" + initConfig.getChannel());
        }
    }

    /** Writes the event and its params to the log, while log is enabled and after init. */
    public static void onEventV3(String event, JSONObject params) {
        if (enableLog && config != null) {
            Log.i(TAG, "onEventV3 " + event + " " + params);
        }
    }
}
