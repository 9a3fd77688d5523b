/*
 * Checks, in order, that the Douyin app is installed and that it supports sharing, then builds one
 * share request from the content's media paths. The handler gets exactly one callback: onSuccess
 * when api.share accepts the request, or onFailure with one of the three codes below.
 */
package com.sydedex.ads.platform;

import android.app.Activity;

import com.bytedance.sdk.account.open.aweme.api.TTOpenApi;
import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;
import com.bytedance.sdk.account.open.aweme.share.Share;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.utils.Logger;

/**
 * Shares image or video files to the Douyin app through its open API.
 */
public class DouYinShare {

    /**
     * The codes passed to HPShareHandler.onFailure: 1001 not installed, 1002 share not supported,
     * 1003 share refused.
     */
    public static final int ERROR_NOT_INSTALLED = 1001;
    public static final int ERROR_NOT_SUPPORTED = 1002;
    public static final int ERROR_REFUSED = 1003;

    /**
     * The handler hears success once the app has taken the request, else a failure with the
     * reason.
     */
    public void share(Activity context, ShareType type, ShareContentInfo contentInfo, HPShareHandler shareHandler) {
        TTOpenApi api = TTOpenApiFactory.create(context);
        // Each check returns right after reporting, so a missing app gives 1001 and the
        // share-support check is not run.
        if (!api.isAppInstalled()) {
            shareHandler.onFailure(ERROR_NOT_INSTALLED, "Douyin is not installed");
            return;
        }
        if (!api.isAppSupportShare()) {
            shareHandler.onFailure(ERROR_NOT_SUPPORTED, "Douyin does not support share");
            return;
        }
        Share.Request request = new Share.Request();
        // Only VIDEO maps to a video share. IMAGE, and also a null type, since VIDEO.equals(null)
        // is false, are shared as images.
        request.mMediaType = ShareType.VIDEO.equals(type) ? Share.VIDEO : Share.IMAGE;
        // The request uses the content's own list, so paths added to it later would also be in the
        // request.
        request.mMediaPaths = contentInfo.getMediaPaths();
        if (api.share(request)) {
            Logger.d("DouYinShare share success: " + type);
            shareHandler.onSuccess();
        } else {
            shareHandler.onFailure(ERROR_REFUSED, "Douyin refused the share");
        }
    }
}
