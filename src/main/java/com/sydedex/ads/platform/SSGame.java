package com.sydedex.ads.platform;

import android.content.Context;

import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;
import com.sydedex.ads.utils.Logger;

/**
 * The ssgame game platform: its shareAppId is the Douyin open API's client key, which sharing and
 * HippoAdSdk.isSupported then use.
 */
public class SSGame {

    public void init(Context context, String appId, String shareAppId, String adAppId) {
        TTOpenApiFactory.init(shareAppId);
        Logger.i("SSGame init success: appId=" + appId + ", shareAppId=" + shareAppId + ", adAppId=" + adAppId);
    }
}
