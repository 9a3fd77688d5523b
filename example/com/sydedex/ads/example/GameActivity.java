/*
 * Runs the game's side of the SDK in a fixed order. onCreate turns on debug logging, picks the
 * bundled config, sets this Activity as the ad listener and calls init. Only init's onSuccess goes
 * on to play(), which asks for four ads, sends two events, prints the Douyin check and starts the
 * recorder. Loaded callbacks then show each ad id the first time it loads, and the recorder
 * callbacks chain ready, start and a stop one second later. Resume and pause go to the SDK, and
 * each callback is printed with a "[game]" prefix.
 */
package com.sydedex.ads.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.sydedex.ads.listener.IRecordListener;

import java.util.HashSet;
import java.util.Set;

/**
 * A small game's Activity doing the game's part with the SDK: it inits from the bundled config,
 * shows a banner and each full-screen ad once, sends events, asks about Douyin and records a short
 * stretch, printing every callback that it hears.
 */
public class GameActivity extends Activity implements IAdsListener, IRecordListener {

    /**
     * Ad ids that hippoAdsLoaded has already handled; it is only read and written on that
     * callback's path.
     */
    private final Set<String> shown = new HashSet<>();

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HippoAdSdk.openDebugLog();
        HippoAdSdk.setJsonConfigFromLocal();
        // The listener is set in onCreate, before init, so it is in place before play() starts any
        // load from init's onSuccess.
        HippoAdSdk.setAdsListener(this);
        HippoAdSdk.init(this, new IHippoSDKInitListener() {
            @Override
            public void onSuccess() {
                print("init success");
                // Loads, events and the recorder start only after a successful init; on failure
                // nothing else runs and only the code and message are printed.
                play();
            }

            @Override
            public void onFailure(int code, String message) {
                print("init failure " + code + " " + message);
            }
        });
    }

    private void play() {
        HippoAdSdk.loadBannerAds("banner_main", 320, 50);
        HippoAdSdk.loadRewardVideoAds("reward_main");
        HippoAdSdk.loadInterstitialAds("interstitial_main");
        HippoAdSdk.loadFullScreenVideoAds("fullscreen_main");
        HippoAdSdk.sendCustomEvent("game_start");
        // The second argument is a JSON object in text form; here it carries the level as the
        // string "1".
        HippoAdSdk.sendCustomEvent("level_up", "{\"level\":\"1\"}");
        print("sent events game_start and level_up {level=1}");
        print("Douyin share supported: " + HippoAdSdk.isSupported(this, SharePlatform.DOUYIN));
        // This Activity is both the Activity and the IRecordListener, so the chain of recorder
        // callbacks below starts from here.
        HippoAdSdk.initRecorder(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HippoAdSdk.onAppResume(this);
        print("onAppResume");
    }

    @Override
    protected void onPause() {
        // The SDK hears the pause before super.onPause, the reverse of onResume, where super runs
        // first.
        HippoAdSdk.onAppPause(this);
        print("onAppPause");
        super.onPause();
    }

    @Override
    public void hippoAdsLoaded(String hippoAdId, String adType) {
        print("loaded " + hippoAdId + " " + adType);
        // Set.add returns false when the id is already present. A second hippoAdsLoaded for the
        // same id, such as the reload that follows a closed ad, is then only printed and nothing
        // is shown.
        if (!shown.add(hippoAdId)) {
            return;
        }
        // A banner is shown at once at the bottom, without an isLoaded check.
        if ("banner".equals(adType)) {
            HippoAdSdk.showBannerAds(this, hippoAdId, BannerPosition.BOTTOM);
        } else if (HippoAdSdk.isLoaded(hippoAdId)) {
            print("isLoaded " + hippoAdId + ": true, showing it");
            if ("rewardVideo".equals(adType)) {
                HippoAdSdk.showRewardVideoAds(hippoAdId, this);
            } else if ("interstitial".equals(adType)) {
                HippoAdSdk.showInterstitialAds(hippoAdId, this);
            } else {
                HippoAdSdk.showFullScreenVideoAds(hippoAdId, this);
            }
        }
    }

    @Override
    public void hippoAdsShown(String hippoAdId, String adType) {
        print("shown " + hippoAdId + " " + adType);
    }

    @Override
    public void hippoAdsClicked(String hippoAdId, String adType) {
        print("clicked " + hippoAdId + " " + adType);
    }

    @Override
    public void hippoAdsClosed(String hippoAdId, String adType) {
        print("closed " + hippoAdId + " " + adType);
    }

    @Override
    public void hippoAdsVideoComplete(String hippoAdId, String adType) {
        print("video complete " + hippoAdId + " " + adType);
    }

    @Override
    public void hippoAdsError(String hippoAdId, String adType, int code, String message) {
        print("error " + hippoAdId + " " + adType + " " + code + " " + message);
    }

    @Override
    public void onEveryplayShown() {
        print("recorder shown");
    }

    @Override
    public void onEveryplayHidden() {
        print("recorder hidden");
    }

    @Override
    public void onEveryplayReadyForRecording(int resultCode) {
        print("recorder ready " + resultCode + ", recording supported: " + HippoAdSdk.isRecordingSupported());
        // Recording starts on every ready callback. The result code and isRecordingSupported are
        // only printed, not checked.
        HippoAdSdk.startRecorder();
    }

    @Override
    public void onEveryplayRecordingStarted() {
        print("recording started");
        // stopRecorder is posted to the main looper 1000 ms later, so the recording lasts one
        // second of that looper's clock; ExampleGame idles three seconds, which is enough for the
        // stop to run.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                HippoAdSdk.stopRecorder();
            }
        }, 1000);
    }

    @Override
    public void onEveryplayRecordingStopped() {
        print("recording stopped");
    }

    @Override
    public void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode) {
        print("recording thumbnail " + textureId);
    }

    @Override
    public void onFileReady(String filePath) {
        print("recording file " + filePath);
    }
}
