/*
 * Stand-in for the Everyplay screen recorder, which no registry here serves: a plain placeholder
 * with only the members that this SDK calls. It records no pixels; it answers on the main thread
 * and leaves an empty file per recording, as shared/STANDINS.md says.
 */
package com.everyplay.Everyplay;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class Everyplay {
    private static IEveryplayListener sListener;
    private static Activity sActivity;
    private static String sFilePath;
    private static int sRecordings = 0;

    /** From API 18 on, MediaCodec can record a surface. */
    public static boolean isRecordingSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    public static void initEveryplay(IEveryplayListener listener, Activity activity) {
        sListener = listener;
        sActivity = activity;
        final int resultCode = isRecordingSupported() ? 1 : 0;
        post(new Runnable() {
            @Override
            public void run() {
                sListener.onEveryplayReadyForRecording(resultCode);
            }
        });
    }

    public static void startRecording() {
        post(new Runnable() {
            @Override
            public void run() {
                sListener.onEveryplayRecordingStarted();
            }
        });
    }

    /** Ends the recording into a new file in the activity's cache folder. */
    public static void stopRecording() {
        File file = new File(sActivity.getCacheDir(), "everyplay-" + (++sRecordings) + ".mp4");
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e("Everyplay", "cannot create " + file + ": " + e.getMessage());
        }
        sFilePath = file.getAbsolutePath();
        final String path = sFilePath;
        post(new Runnable() {
            @Override
            public void run() {
                sListener.onEveryplayRecordingStopped();
                sListener.onFileReady(path);
            }
        });
    }

    public static String getFilePath() {
        return sFilePath;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
