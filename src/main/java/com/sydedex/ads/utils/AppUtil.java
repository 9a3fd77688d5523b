package com.sydedex.ads.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The PackageInfo of the app that runs the SDK; null when the package manager has none.
     */
    public static PackageInfo getAppPkgInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("AppUtil getAppPkgInfo failed: " + e.getMessage());
            return null;
        }
    }
}
