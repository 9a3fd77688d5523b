package com.sydedex.ads.bean;

/**
 * The game's handler for one share: it hears whether the content was handed over to the app.
 */
public interface HPShareHandler {

    void onSuccess();

    void onFailure(int code, String message);
}
