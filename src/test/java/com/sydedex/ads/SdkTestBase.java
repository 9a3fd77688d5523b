package com.sydedex.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sydedex.ads.api.ConstantConfig;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.sydedex.ads.model.AdsModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game's Activity, HippoAdSdk's static state reset, and what reached Umeng and the game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class)
public abstract class SdkTestBase {

    protected Activity activity;
    /** The game's init and ad callbacks, as "loaded banner_main banner", "initFailure 10086 ...". */
    protected final List<String> heard = new CopyOnWriteArrayList<>();

    protected final IHippoSDKInitListener initListener = new IHippoSDKInitListener() {
        @Override
        public void onSuccess() {
            heard.add("initSuccess");
        }

        @Override
        public void onFailure(int code, String message) {
            heard.add("initFailure " + code + " " + message);
        }
    };

    protected final IAdsListener adsListener = new IAdsListener() {
        @Override
        public void hippoAdsLoaded(String hippoAdId, String adType) {
            heard.add("loaded " + hippoAdId + " " + adType);
        }

        @Override
        public void hippoAdsShown(String hippoAdId, String adType) {
            heard.add("shown " + hippoAdId + " " + adType);
        }

        @Override
        public void hippoAdsClicked(String hippoAdId, String adType) {
            heard.add("clicked " + hippoAdId + " " + adType);
        }

        @Override
        public void hippoAdsClosed(String hippoAdId, String adType) {
            heard.add("closed " + hippoAdId + " " + adType);
        }

        @Override
        public void hippoAdsVideoComplete(String hippoAdId, String adType) {
            heard.add("complete " + hippoAdId + " " + adType);
        }

        @Override
        public void hippoAdsError(String hippoAdId, String adType, int code, String message) {
            heard.add("error " + hippoAdId + " " + adType);
        }
    };

    @Before
    public void resetSdk() {
        HippoReport.sAnalytics.clear();
        ShadowMobclickAgent.calls.clear();
        ConstantConfig.isGetJsonConfigFromLocal = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Inits from the bundled config, as a game does, with the ads listener set. */
    protected void initFromBundledConfig() {
        HippoAdSdk.setJsonConfigFromLocal();
        HippoAdSdk.init(activity, initListener);
        HippoAdSdk.setAdsListener(adsListener);
        idle();
        assertTrue(heard.remove("initSuccess"));
    }

    /** Replaces the bundled config's ads with an "ads" array as AdsModel parses it. */
    protected static void useAds(String adsArray) throws Exception {
        Field ads = HippoAdSdk.class.getDeclaredField("sAds");
        ads.setAccessible(true);
        ads.set(null, AdsModel.getJsonConfig("{\"systems\":{\"android\":{\"ads\":" + adsArray + "}}}").getAds());
    }

    /** One "ads" entry; each unit is "platformType:platformAdUnitId" or "-platformType:id" when disabled. */
    protected static String ad(String hippoAdsId, boolean enable, String... units) {
        StringBuilder json = new StringBuilder("{\"adUnitId\":\"" + hippoAdsId + "\",\"enable\":" + enable + ",\"adUnits\":[");
        for (int i = 0; i < units.length; i++) {
            boolean unitEnabled = !units[i].startsWith("-");
            String[] parts = units[i].replaceFirst("^-", "").split(":", -1);
            json.append(i > 0 ? "," : "").append("{\"platformType\":\"").append(parts[0])
                    .append("\",\"platformAdUnitId\":\"").append(parts[1]).append("\",\"enable\":").append(unitEnabled).append("}");
        }
        return json.append("]}").toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the game has heard the callback, or fails after the timeout. */
    protected void awaitHeard(String callback, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!heard.contains(callback)) {
            assertTrue("not heard in time: " + callback + ", heard: " + heard, System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /** What the game heard of one ad id, in order, without the ad id. */
    protected List<String> heardOf(String hippoAdsId) {
        List<String> of = new ArrayList<>();
        for (String callback : heard) {
            if (callback.contains(" " + hippoAdsId + " ")) {
                of.add(callback.replace(" " + hippoAdsId + " ", " "));
            }
        }
        return of;
    }

    /** The maps of each Umeng event of that name, in order. */
    protected static List<Map<String, String>> umengEvents(String name) {
        List<Map<String, String>> maps = new ArrayList<>();
        for (ShadowMobclickAgent.Call call : ShadowMobclickAgent.calls) {
            if (call.name.equals(name)) {
                maps.add(call.map);
            }
        }
        return maps;
    }
}
