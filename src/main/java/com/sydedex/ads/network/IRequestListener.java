package com.sydedex.ads.network;

/**
 * Hears the outcome of one HippoRequest: the response body, or an error code and message.
 */
public interface IRequestListener {

    void onSuccess(String response);

    void onFailure(int errorCode, String errorMessage);
}
