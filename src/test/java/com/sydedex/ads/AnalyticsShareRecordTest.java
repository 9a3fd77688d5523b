/*
 * Tests four SDK paths against Robolectric shadows: custom and lifecycle events reaching the Umeng
 * shadow, the ByteDance tracker's start, Douyin sharing with and without the app installed, and a
 * recording run that ends in a file. Each test appends the callbacks it receives to the inherited
 * heard list and asserts on that list, and on the log or the started Intent.
 */
package com.sydedex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IRecordListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsShareRecordTest extends SdkTestBase {

    /**
     * Share results go into the same heard list as the init and ad callbacks, so a test compares
     * one ordered list, such as ["share failed 1001"].
     */
    private final HPShareHandler shareHandler = new HPShareHandler() {
        @Override
        public void onSuccess() {
            heard.add("shared");
        }

        @Override
        public void onFailure(int code, String message) {
            heard.add("share failed " + code);
        }
    };

    /**
     * Scans the log Robolectric captured for that tag and is true at the first message that
     * contains the text anywhere, not only as the whole message.
     */
    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every share goes to Douyin with exactly one media path.
     */
    private void share(ShareType type, String path) {
        ShareContentInfo content = new ShareContentInfo();
        content.getMediaPaths().add(path);
        HippoAdSdk.share(activity, SharePlatform.DOUYIN, type, content, shareHandler);
    }

    @Test
    public void eventsReachUmengAndTheTrackerStarts() {
        initFromBundledConfig();
        // The AppLog class on the test classpath logs init only while its logging is enabled, so
        // this passes only if SDK init turns AppLog logging on before calling AppLog.init.
        assertTrue(logged("AppLog", "init appId=170001, channel=jrtt"));
        // Init has already sent its own Umeng events, such as hp_sdk_int, so clearing here leaves
        // only the five calls below.
        ShadowMobclickAgent.calls.clear();

        HippoAdSdk.openDebugLog();
        HippoAdSdk.sendCustomEvent("level_up");
        // The JSON number 2 arrives as the string "2", so the SDK turns each parameter value into
        // a string before it reaches Umeng.
        HippoAdSdk.sendCustomEvent("level_up", "{\"level\":\"3\",\"stars\":2}");
        // An empty object is sent like the call without parameters: the name with a null map.
        HippoAdSdk.sendCustomEvent("level_up", "{}");
        HippoAdSdk.onAppResume(activity);
        HippoAdSdk.onAppPause(activity);

        List<ShadowMobclickAgent.Call> calls = ShadowMobclickAgent.calls;
        // Three events plus resume and pause make five; openDebugLog adds no call.
        assertEquals(5, calls.size());
        assertNull(calls.get(0).map);
        assertEquals(Map.of("level", "3", "stars", "2"), calls.get(1).map);
        assertEquals("level_up", calls.get(2).name);
        assertNull(calls.get(2).map);
        assertEquals("onResume", calls.get(3).name);
        assertEquals("onPause", calls.get(4).name);
        assertTrue(logged("hippo_sdk", "Send Umeng Event:level_up"));
    }

    @Test
    public void shareHandsTheFilesToAnInstalledDouyin() {
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(activity.getPackageManager()).installPackage(douyin);
        initFromBundledConfig();
        assertTrue(HippoAdSdk.isSupported(activity, SharePlatform.DOUYIN));

        share(ShareType.VIDEO, "/sdcard/clip.mp4");
        // Success is heard without idling the looper, so the handler is called before share
        // returns.
        assertEquals(List.of("shared"), heard);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.ugc.aweme", intent.getPackage());
        assertEquals("video/*", intent.getType());
        ArrayList<Uri> files = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(List.of(Uri.fromFile(new File("/sdcard/clip.mp4"))), files);
    }

    @Test
    public void shareFailsWithoutDouyin() {
        initFromBundledConfig();
        assertFalse(HippoAdSdk.isSupported(activity, SharePlatform.DOUYIN));
        share(ShareType.IMAGE, "/sdcard/shot.png");
        // Without Douyin installed the handler gets code 1001, and no Intent is started.
        assertEquals(List.of("share failed 1001"), heard);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recordingRunsFromStartToFile() {
        // This test does not init the SDK first; the recorder works on its own.
        HippoAdSdk.initRecorder(activity, new IRecordListener() {
            @Override
            public void onEveryplayShown() {
                heard.add("shown");
            }

            @Override
            public void onEveryplayHidden() {
                heard.add("hidden");
            }

            @Override
            public void onEveryplayReadyForRecording(int resultCode) {
                heard.add("ready " + resultCode);
            }

            @Override
            public void onEveryplayRecordingStarted() {
                heard.add("started");
            }

            @Override
            public void onEveryplayRecordingStopped() {
                heard.add("stopped");
            }

            @Override
            public void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode) {
                heard.add("thumbnail");
            }

            @Override
            public void onFileReady(String filePath) {
                heard.add(new File(filePath).exists() ? filePath : "missing " + filePath);
            }
        });
        assertTrue(HippoAdSdk.isRecordingSupported());
        HippoAdSdk.startRecorder();
        HippoAdSdk.stopRecorder();
        // Lets the callbacks posted to the main looper run; shown, hidden and thumbnail are never
        // heard, which leaves four entries.
        idle();
        assertEquals(4, heard.size());
        assertEquals(List.of("ready 1", "started", "stopped"), heard.subList(0, 3));
        // A missing file would have been recorded as "missing <path>", whose parent is not the
        // cache directory, so this assertion also proves the file exists.
        assertEquals(activity.getCacheDir(), new File(heard.get(3)).getParentFile());
    }
}
