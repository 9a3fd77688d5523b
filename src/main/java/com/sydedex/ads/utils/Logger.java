/*
 * Five level methods, v, d, i, w and e, each pass one message to android.util.Log under the fixed
 * tag. While isDebug is false, every one of them drops the message, so the SDK logs nothing by
 * default.
 */
package com.sydedex.ads.utils;

import android.util.Log;

/**
 * The SDK's log, under the tag hippo_sdk, written only while isDebug is set
 * (HippoAdSdk.openDebugLog).
 */
public class Logger {

    private static final String TAG = "hippo_sdk";

    /**
     * Public, static and mutable: setting it anywhere turns logging on or off for every later call
     * in the process.
     */
    public static boolean isDebug = false;

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
