/*
 * Tests SDK init: from the bundled config, from the network with and without a bundled fallback,
 * and its failure on bad input. It also covers how the Douyin client key is handed over, the POST
 * helper against a local HTTP server, and how AdsModel parses disabled entries, missing sections
 * and malformed JSON. Most tests assert on the heard list and on the Umeng shadow's calls.
 */
package com.sydedex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.sun.net.httpserver.HttpServer;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.model.AdsModel;
import com.sydedex.ads.network.HippoRequest;
import com.sydedex.ads.network.IRequestListener;
import com.sydedex.ads.platform.ByteDanceAds;
import com.sydedex.ads.platform.XiaoMiAds;
import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InitTest extends SdkTestBase {

    /** A game Activity whose assets lack the bundled config. */
    public static class NoConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // System resources hold none of the app's assets, so looking up the bundled config in
            // this Activity finds nothing.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void initFromBundledConfigStartsEveryPlatform() throws Exception {
        initFromBundledConfig();

        // The instances map is private and static, so reflection reads it; its keys are the
        // platform types from the config.
        Field field = HippoAdSdk.class.getDeclaredField("sAdPlatformInstances");
        field.setAccessible(true);
        Map<?, ?> instances = (Map<?, ?>) field.get(null);
        assertTrue(instances.get("bytedance") instanceof ByteDanceAds);
        assertTrue(instances.get("xiaomi") instanceof XiaoMiAds);
        // One init event per platform, in start order: bytedance, then xiaomi.
        List<Map<String, String>> platformInits = umengEvents("hp_sdk_ad_platform_init");
        assertEquals(2, platformInits.size());
        assertEquals("bytedance", platformInits.get(0).get("platform"));
        assertEquals("xiaomi", platformInits.get(1).get("platform"));
        assertEquals("success", platformInits.get(1).get("status"));
        // A single hp_sdk_int event whose only entry is status=success.
        assertEquals(Collections.singletonList(Collections.singletonMap("status", "success")), umengEvents("hp_sdk_int"));
    }

    @Test
    public void initFromNetworkFallsBackToBundledConfig() throws Exception {
        // The base class resets the local-config flag, so init first tries the network; success
        // within ten seconds shows it fell back to the bundled config.
        HippoAdSdk.init(activity, initListener);
        awaitHeard("initSuccess", 10000);
        assertEquals(1, umengEvents("hp_sdk_int").size());
    }

    @Test
    public void initFromNetworkWithoutBundledConfigFails() throws Exception {
        HippoAdSdk.init(Robolectric.buildActivity(NoConfigActivity.class).setup().get(), initListener);
        // Unlike awaitHeard, this loop never idles the main looper and stops at the first callback
        // of any kind, then demands that it be the only one.
        long end = System.currentTimeMillis() + 10000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("initFailure -1 "));
    }

    @Test
    public void initErrors() {
        // An empty string gives null, whereas malformed JSON below gives a config with empty
        // lists.
        assertNull(AdsModel.getJsonConfig(""));
        HippoAdSdk.setJsonConfigFromLocal();
        HippoAdSdk.init(Robolectric.buildActivity(NoConfigActivity.class).setup().get(), initListener);
        HippoAdSdk.init(RuntimeEnvironment.getApplication(), initListener);
        idle();
        // Both failures use code 10086 and arrive in call order: first the missing config, then
        // the Application context that is not an Activity.
        assertEquals(List.of("initFailure 10086 jsonConfig is null", "initFailure 10086 Context is not Activity"), heard);
    }

    @Test
    public void ssgameGivesDouyinItsClientKey() {
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(activity.getPackageManager()).installPackage(douyin);
        // Clearing the client key makes the Douyin check fail even though the app is installed;
        // the init below must supply the key again from the bundled config.
        TTOpenApiFactory.init(null);
        assertFalse(HippoAdSdk.isSupported(activity, SharePlatform.DOUYIN));

        initFromBundledConfig();
        assertTrue(HippoAdSdk.isSupported(activity, SharePlatform.DOUYIN));
    }

    @Test
    public void hippoRequestPostsParams() throws Exception {
        final List<String> posted = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port. The handler records each request body and
        // answers 200 with a JSON body on /ok and 500 "broken" on any other path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean ok = exchange.getRequestURI().getPath().equals("/ok");
            byte[] body = (ok ? "{\"version\":\"2\"}" : "broken").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            IRequestListener listener = new IRequestListener() {
                @Override
                public void onSuccess(String response) {
                    heard.add("success " + response);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    heard.add("failure " + errorCode + " " + errorMessage);
                }
            };
            HippoRequest.sendPostRequest(base + "/ok", Collections.singletonMap("os", "android"), listener);
            // A success hands the listener the raw response body.
            awaitHeard("success {\"version\":\"2\"}", 5000);
            HippoRequest.sendPostRequest(base + "/fail", Collections.singletonMap("os", "android"), listener);
            // A failure passes the HTTP status as its code and the response body as its message.
            awaitHeard("failure 500 broken", 5000);
            // Each params map is posted as a JSON object in the request body.
            assertEquals(List.of("{\"os\":\"android\"}", "{\"os\":\"android\"}"), posted);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void disabledEntriesAreParsedAsDisabled() {
        AndroidAdsConfig config = AdsModel.getJsonConfig("{\"systems\":{\"android\":{"
                + "\"platform\":[{\"platformType\":\"bytedance\",\"enable\":false}],"
                + "\"analytics\":[{\"platformType\":\"umeng\"}],"
                + "\"games\":[{\"platformType\":\"ssgame\",\"enable\":false}],"
                + "\"ads\":[{\"adUnitId\":\"a\",\"enable\":false,\"adUnits\":[{\"platformType\":\"xiaomi\",\"enable\":false}]}]}}}");
        // An explicit false is read for each section's entry and for a nested ad unit.
        assertFalse(config.getPlatform().get(0).isEnable());
        assertFalse(config.getAnalytics().get(0).isEnable());
        assertFalse(config.getGames().get(0).isEnable());
        assertFalse(config.getAds().get(0).isEnable());
        assertFalse(config.getAds().get(0).getAdUnits().get(0).isEnable());
        assertEquals("ssgame", config.getGames().get(0).getPlatformtype());
    }

    @Test
    public void missingSectionGivesAnEmptyList() {
        AndroidAdsConfig config = AdsModel.getJsonConfig("{\"version\":\"3\",\"systems\":{\"android\":{"
                + "\"platform\":[{\"platformType\":\"xiaomi\",\"appId\":\"1\",\"enable\":true}]}}}");
        // Parsing also stores the top-level version in a static field of AdsModel.
        assertEquals("3", AdsModel.HippoSDKConfigVersion);
        assertEquals("1", config.getPlatform().get(0).getAppId());
        // Sections absent from the JSON come back as empty lists, not null.
        assertTrue(config.getAds().isEmpty());
        assertTrue(config.getAnalytics().isEmpty());
        assertTrue(config.getGames().isEmpty());
    }

    @Test
    public void invalidJsonGivesEmptyLists() {
        // Malformed JSON still gives a config, with every list empty.
        AndroidAdsConfig config = AdsModel.getJsonConfig("{not json");
        assertTrue(config.getPlatform().isEmpty());
        assertTrue(config.getAds().isEmpty());
        assertTrue(config.getAnalytics().isEmpty());
        assertTrue(config.getGames().isEmpty());
    }
}
