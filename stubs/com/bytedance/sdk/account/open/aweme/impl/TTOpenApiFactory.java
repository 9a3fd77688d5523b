/*
 * Stand-in for the Douyin open SDK, which no registry here serves: a plain placeholder with only
 * the members that this SDK calls, as shared/STANDINS.md says.
 */
package com.bytedance.sdk.account.open.aweme.impl;

import android.content.Context;

import com.bytedance.sdk.account.open.aweme.api.TTOpenApi;

public class TTOpenApiFactory {
    private static String clientKey;

    /** Keeps the client key that every TTOpenApi from create then uses. */
    public static void init(String key) {
        clientKey = key;
    }

    public static TTOpenApi create(Context context) {
        return new TTOpenApi(context, clientKey);
    }
}
