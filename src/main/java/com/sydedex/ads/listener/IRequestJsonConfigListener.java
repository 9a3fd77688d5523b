package com.sydedex.ads.listener;

/**
 * Hears the config document that AdsModel fetched, or why none could be had.
 */
public interface IRequestJsonConfigListener {

    void onSuccess(String jsonStr);

    void onFailure(int errCode, String errMessage);
}
