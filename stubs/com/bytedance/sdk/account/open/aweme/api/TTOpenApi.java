/*
 * Stand-in for the Douyin open SDK, which no registry here serves: a plain placeholder with only
 * the members that this SDK calls, as shared/STANDINS.md says.
 */
package com.bytedance.sdk.account.open.aweme.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.account.open.aweme.share.Share;

import java.io.File;
import java.util.ArrayList;

public class TTOpenApi {
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    private final Context context;
    private final String clientKey;

    public TTOpenApi(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    public boolean isAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppSupportShare() {
        return isAppInstalled() && !TextUtils.isEmpty(clientKey);
    }

    /**
     * Starts the Douyin app with the request's files; false, starting nothing, when sharing is not
     * supported or the app takes no such Intent.
     */
    public boolean share(Share.Request request) {
        if (!isAppSupportShare()) {
            return false;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : request.mMediaPaths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(DOUYIN_PACKAGE);
        intent.setType(request.mMediaType == Share.VIDEO ? "video/*" : "image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("client_key", clientKey);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
