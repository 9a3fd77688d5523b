/*
 * Stand-in for the Everyplay screen recorder, which no registry here serves: a plain placeholder
 * with only the members that this SDK calls. It records no pixels; it answers on the main thread
 * and leaves an empty file per recording, as shared/STANDINS.md says.
 */
package com.everyplay.Everyplay;

public interface IEveryplayListener {
    void onEveryplayShown();

    void onEveryplayHidden();

    void onEveryplayReadyForRecording(int resultCode);

    void onEveryplayRecordingStarted();

    void onEveryplayRecordingStopped();

    void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode);

    void onFileReady(String filePath);
}
