package com.sydedex.ads.listener;

/**
 * The game's listener for the screen recorder; HippoAdSdk passes on each recorder callback.
 */
public interface IRecordListener {

    void onEveryplayShown();

    void onEveryplayHidden();

    void onEveryplayReadyForRecording(int resultCode);

    void onEveryplayRecordingStarted();

    void onEveryplayRecordingStopped();

    void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode);

    void onFileReady(String filePath);
}
