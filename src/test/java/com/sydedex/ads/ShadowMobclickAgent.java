/*
 * Robolectric shadow that records, in order, each event and each resume or pause the SDK sends to
 * Umeng's MobclickAgent, so tests can assert on them without the real library.
 */
package com.sydedex.ads;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what reaches Umeng's MobclickAgent, in order. */
@Implements(value = MobclickAgent.class, isInAndroidSdk = false)
public class ShadowMobclickAgent {

    /** One call: an event name with its map (null without one), or "onResume"/"onPause". */
    public static final class Call {
        public final String name;
        public final Map<String, String> map;

        Call(String name, Map<String, String> map) {
            this.name = name;
            this.map = map;
        }
    }

    /**
     * A static list outlives a single test, so SdkTestBase clears it before each one; the
     * copy-on-write list keeps calls made off the main thread, as during network init, while tests
     * iterate it.
     */
    public static final List<Call> calls = new CopyOnWriteArrayList<>();

    @Implementation
    public static void onEvent(Context context, String event) {
        // Events without parameters are recorded with a null map, which the tests check with
        // assertNull.
        calls.add(new Call(event, null));
    }

    @Implementation
    public static void onEvent(Context context, String event, Map<String, String> map) {
        calls.add(new Call(event, map));
    }

    @Implementation
    public static void onResume(Context context) {
        calls.add(new Call("onResume", null));
    }

    @Implementation
    public static void onPause(Context context) {
        calls.add(new Call("onPause", null));
    }
}
