package com.sydedex.ads.listener;

/**
 * The game's listener for HippoAdSdk.init.
 */
public interface IHippoSDKInitListener {

    void onSuccess();

    void onFailure(int code, String message);
}
