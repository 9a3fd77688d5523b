/*
 * Fetches the SDK's JSON configuration and turns it into an AndroidAdsConfig.
 * getJsonConfigFromNetwork posts app and SDK version details. On failure it falls back to the
 * bundled file from getJsonConfigFromLocal before reporting an error to the listener.
 * getJsonConfig hands the response string to four section parsers; each reparses it through
 * getAndroidConfig, reads one array under systems.android and catches its own errors, so a bad
 * section yields an empty list without affecting the others. getAndroidConfig also writes the root
 * version into the shared static HippoSDKConfigVersion.
 */
package com.sydedex.ads.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.sydedex.ads.api.ConstantConfig;
import com.sydedex.ads.bean.AdPlatformInfo;
import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.AnalyticPlatformInfo;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.bean.GameInfo;
import com.sydedex.ads.listener.IRequestJsonConfigListener;
import com.sydedex.ads.network.HippoRequest;
import com.sydedex.ads.network.IRequestListener;
import com.sydedex.ads.utils.AppUtil;
import com.sydedex.ads.utils.JsonUtil;
import com.sydedex.ads.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsModel {

    /**
     * Default until a config is parsed. getAndroidConfig overwrites it on every successful parse,
     * and optString stores an empty string when the version key is absent, so a config without a
     * version replaces this default.
     */
    public static String HippoSDKConfigVersion = "1.0";

    public static void getJsonConfigFromNetwork(final Context context, final IRequestJsonConfigListener listener){

        final PackageInfo packageInfo = AppUtil.getAppPkgInfo(context);
        // ConcurrentHashMap rejects null values, so a null packageName or versionName throws
        // NullPointerException at its put instead of being sent.
        Map<String,Object> params = new ConcurrentHashMap<>();

        params.put("type","ad");
        params.put("pkg_name", packageInfo.packageName);
        params.put("ver_code", packageInfo.versionCode);
        params.put("ver_name", packageInfo.versionName);
        params.put("sdk_ver_code", ConstantConfig.HIPPO_SDK_VERSION_CODE);
        params.put("sdk_ver_name", ConstantConfig.HIPPO_SDK_VERSION_NAME);
        params.put("os","android");

        HippoRequest.sendPostRequest(ConstantConfig.REQUEST_JSONCONFIG_URL, params, new IRequestListener() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A network failure is not final: the bundled config file is tried next.
                Logger.e("AdsModel getJsonConfigFromNetwork failure, will getJsonConfigFromLocal ! errorCode:" + errorCode + ", errorMessage:" + errorMessage);


                String localJson = getJsonConfigFromLocal(context);
                if (!TextUtils.isEmpty(localJson)) {
                    // Local content is reported as success, exactly like a network answer, so the
                    // listener cannot tell which source the string came from.
                    listener.onSuccess(localJson);
                } else {
                    // Only when the local read returns null or an empty string does the caller get
                    // the original network error code and message.
                    listener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(String response) {
                Log.v("hippo_sdk","hippo_json_config get form network !");
                // The response is forwarded as-is; its content is first checked when getJsonConfig
                // parses it.
                listener.onSuccess(response);


            }
        });

    }





    public static String getJsonConfigFromLocal(Context context){
        Log.v("hippo_sdk","hippo_json_config get form local !");
        // The result is checked for emptiness by the network failure path above.
        return JsonUtil.getJsonFromFile(ConstantConfig.JSON_FILENAME, context);
    }



    /**
     * Returns null only for a null or empty response. Any other string, even invalid JSON, yields
     * a config object, possibly with all four lists empty, because each parser swallows its own
     * exceptions.
     */
    public static AndroidAdsConfig getJsonConfig(String response) {
        Logger.i("hippo-sdk config:"+response);

        List<AdPlatformInfo> adPlatformInfos;
        List<AdsInfo> adsInfos;
        List<AnalyticPlatformInfo> analyticPlatformInfos;
        List<GameInfo> gameInfos;
        AndroidAdsConfig hippoAdConfig = null;

        if (TextUtils.isEmpty(response)) {
            Log.e("hippo_sdk","HippoAdSdk init failed: no get json config!");
        } else {
            // The same string is parsed once per section. Platforms come first, so
            // HippoSDKConfigVersion is already set from this response when the later parsers run.
            adPlatformInfos = getAdsPlatformsInfo(response);
            adsInfos = getAdsInfo(response);
            analyticPlatformInfos = getAnalyticsInfo(response);
            gameInfos = getGameInfo(response);


            hippoAdConfig = new AndroidAdsConfig();
            hippoAdConfig.setAds(adsInfos);
            hippoAdConfig.setAnalytics(analyticPlatformInfos);
            hippoAdConfig.setPlatform(adPlatformInfos);
            hippoAdConfig.setGames(gameInfos);
        }



        return hippoAdConfig;
    }

    /**
     * A missing or empty games array only logs a warning and returns an empty list. Missing string
     * keys become empty strings and a missing enable becomes false, as optString and optBoolean
     * define.
     */
    private static List<GameInfo> getGameInfo(String response) {
        String  platformtype;
        String  appId;
        String  shareAppId;
        String  adAppId;
        boolean  gameenable;

        List<GameInfo> gameInfos = new ArrayList<>();
        try {
            // If systems is absent, getAndroidConfig throws NullPointerException. If android is
            // absent, it returns null and the next line throws. Either way the catch below leaves
            // the list empty.
            JSONObject androidConfig = getAndroidConfig(response);
            JSONArray gameArray = androidConfig.optJSONArray(ConstantConfig.JSON_GAMES);
            if (gameArray == null || gameArray.length() < 1) {
                Logger.w("json config games is empty");
            } else {
                for (int i = 0; i < gameArray.length(); i++) {
                    GameInfo gameInfo = new GameInfo();
                    // optJSONObject returns null for a non-object entry, which is skipped.
                    JSONObject gameObj = gameArray.optJSONObject(i);
                    if (gameObj == null) {
                        continue;
                    }

                    platformtype = gameObj.optString(ConstantConfig.JSON_PLATFORMTYPE);
                    appId = gameObj.optString(ConstantConfig.JSON_APPID);
                    shareAppId = gameObj.optString(ConstantConfig.JSON_SHAREAPPID);
                    adAppId = gameObj.optString(ConstantConfig.JSON_ADAPPID);
                    gameenable = gameObj.optBoolean(ConstantConfig.JSON_ENABLE);

                    gameInfo.setPlatformtype(platformtype);
                    gameInfo.setAppId(appId);
                    gameInfo.setShareAppId(shareAppId);
                    gameInfo.setAdAppId(adAppId);
                    gameInfo.setEnable(gameenable);
                    gameInfos.add(gameInfo);
                }
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown, so the caller cannot tell an empty list from a
            // parse failure.
            Log.e("hippo_sdk","getGameInfo error:"  + e.getMessage());
        }
        return gameInfos;


    }


    /**
     * Each object entry of the analytics array becomes one AnalyticPlatformInfo. Non-object
     * entries are skipped, so list positions need not match the JSON array.
     */
    private static List<AnalyticPlatformInfo> getAnalyticsInfo(String response) {
        String  platform;
        String appId;
        String appName ;
        String channel;
        boolean analyticenable;


        List<AnalyticPlatformInfo> analyticPlatformInfos = new ArrayList<>();
        try {
            JSONObject androidConfig = getAndroidConfig(response);
            JSONArray analyticArray = androidConfig.optJSONArray(ConstantConfig.JSON_ANALYTICS);
            if (analyticArray == null || analyticArray.length() < 1) {
                Logger.w("json config analytics is empty");
            } else {
                for (int i = 0; i < analyticArray.length(); i++) {
                    AnalyticPlatformInfo analyticPlatformInfo = new AnalyticPlatformInfo();

                    JSONObject analyticObj = analyticArray.optJSONObject(i);
                    if (analyticObj == null) {
                        continue;
                    }
                    // The platform name is read under platformType, not platform, because platform
                    // is the key of the ad platform array.
                    platform = analyticObj.optString(ConstantConfig.JSON_PLATFORMTYPE);
                    appId = analyticObj.optString(ConstantConfig.JSON_APPID);
                    appName = analyticObj.optString(ConstantConfig.JSON_APPNAME);
                    channel = analyticObj.optString(ConstantConfig.JSON_CHANNEL);
                    analyticenable = analyticObj.optBoolean(ConstantConfig.JSON_ENABLE);

                    analyticPlatformInfo.setAppId(appId);
                    analyticPlatformInfo.setAppName(appName);
                    analyticPlatformInfo.setPlatformType(platform);
                    analyticPlatformInfo.setChannel(channel);
                    analyticPlatformInfo.setEnable(analyticenable);
                    analyticPlatformInfos.add(analyticPlatformInfo);
                }

            }

        } catch (Exception e) {
            Log.e("hippo_sdk","HippoAdSdk init parse Analytic json failed:" + e.getMessage());
            e.printStackTrace();
        }
        return analyticPlatformInfos;

    }

    /**
     * Builds one AdsInfo per object in the ads array, each with an AdBean list taken from its
     * nested adUnits. For example, ads
     * [{"adUnitId":"a1","adType":"banner","enable":true,"adUnits":[{"platformType":"xiaomi","platformAdUnitId":"p1","enable":true},5]}]
     * gives one AdsInfo a1 with a single AdBean, because the number 5 is not an object and is
     * skipped.
     */
    private static List<AdsInfo> getAdsInfo(String response) {
        String adUnitId;
        String adType;
        JSONArray adUnits;
        String platformType;
        String platformAdUnitId;
        boolean adenable;
        boolean adsJsonEnable;


        List<AdsInfo> adsInfos = new ArrayList<>();
        try {
            JSONObject androidConfig = getAndroidConfig(response);
            JSONArray adsArray = androidConfig.optJSONArray(ConstantConfig.JSON_ADS);
            if (adsArray == null || adsArray.length() < 1) {
                Logger.w("json config ads is empty");
            } else {
                for (int i = 0; i < adsArray.length(); i++) {
                    AdsInfo adsInfo = new AdsInfo();
                    JSONObject adsJson = adsArray.optJSONObject(i);
                    if (adsJson == null) {
                        continue;
                    }

                    adUnitId = adsJson.optString(ConstantConfig.JSON_ADUNITID);
                    adType = adsJson.optString(ConstantConfig.JSON_ADTYPE);
                    // Without an "adUnits" array, the ad is kept with no units.
                    adUnits = adsJson.optJSONArray(ConstantConfig.JSON_ADUNITS);

                    // The ad-level enable is stored apart from each unit's enable, and both
                    // default to false when absent.
                    adsJsonEnable = adsJson.optBoolean(ConstantConfig.JSON_ENABLE);

                    List<AdsInfo.AdBean> adBeans = new ArrayList<>();
                    // The null test sits in the loop condition, so a missing adUnits array runs
                    // zero iterations instead of throwing.
                    for (int j = 0; adUnits != null && j < adUnits.length(); j++) {
                        AdsInfo.AdBean adBean = new AdsInfo.AdBean();
                        JSONObject adBeanObj = adUnits.optJSONObject(j);
                        if (adBeanObj == null) {
                            continue;
                        }

                        platformType = adBeanObj.optString(ConstantConfig.JSON_PLATFORMTYPE);
                        platformAdUnitId = adBeanObj.optString(ConstantConfig.JSON_PLATFORMADUNITID);
                        adenable = adBeanObj.optBoolean(ConstantConfig.JSON_ENABLE);

                        adBean.setEnable(adenable);
                        adBean.setPlatformAdUnitId(platformAdUnitId);
                        adBean.setPlatformType(platformType);
                        adBeans.add(adBean);
                    }
                    // The setters run after the unit loop, so each AdsInfo gets its finished unit
                    // list, which may be empty.
                    adsInfo.setAdUnits(adBeans);
                    adsInfo.setAdType(adType);
                    adsInfo.setAdUnitId(adUnitId);
                    adsInfo.setEnable(adsJsonEnable);
                    adsInfos.add(adsInfo);
                }
            }
        } catch (Exception e) {
            Log.e("hippo_sdk","HippoAdSdk init parse Ads json failed:" + e.getMessage());
            e.printStackTrace();
        }

        return adsInfos;


    }

    /**
     * Unlike the other parsers, this one still adds an AdPlatformInfo with no fields set for a
     * non-object entry. The result therefore has one element per array entry, and its indices
     * match the JSON array. For example, [{"platformType":"bytedance","enable":true},"x"] gives
     * two elements, the second left unset.
     */
    private static List<AdPlatformInfo> getAdsPlatformsInfo(String response) {
        String platformType;
        String appId;
        String secret;
        String appName;
        boolean platformenable;


        List<AdPlatformInfo> adPlatformInfos = new ArrayList<>();
        try {
            JSONObject androidConfig = getAndroidConfig(response);
            JSONArray platformArray = androidConfig.optJSONArray(ConstantConfig.JSON_PLATFORM);

            if (platformArray == null || platformArray.length() < 1) {
                Logger.w("json config platform is empty");
            } else {
                for (int i = 0; i < platformArray.length(); i++) {
                    AdPlatformInfo adPlatformInfo = new AdPlatformInfo();
                    JSONObject platformObj = platformArray.optJSONObject(i);
                    if (platformObj != null) {
                        platformType = platformObj.optString(ConstantConfig.JSON_PLATFORMTYPE);
                        appId = platformObj.optString(ConstantConfig.JSON_APPID);
                        secret = platformObj.optString(ConstantConfig.JSON_SECRET);
                        appName = platformObj.optString(ConstantConfig.JSON_APPNAME);
                        platformenable = platformObj.optBoolean(ConstantConfig.JSON_ENABLE);

                        adPlatformInfo.setPlatformType(platformType);
                        adPlatformInfo.setAppId(appId);
                        adPlatformInfo.setSecret(secret);
                        adPlatformInfo.setAppName(appName);
                        adPlatformInfo.setEnable(platformenable);
                    }
                    adPlatformInfos.add(adPlatformInfo);
                }

            }
        } catch (Exception e) {
            Log.e("hippo_sdk","HippoAdSdk init parse Ads platform json failed:" + e.getMessage());
            e.printStackTrace();
        }
        return adPlatformInfos;


    }

    /**
     * Parses the whole response again on every call, and a string that is not JSON throws
     * JSONException into the caller's catch.
     */
    private static JSONObject getAndroidConfig(String response) throws JSONException {
        JSONObject jsonResp = new JSONObject(response);
        JSONObject systems = jsonResp.optJSONObject(ConstantConfig.JSON_SYSTEMS);
        // The version is stored before systems is used, so it is updated even when systems is
        // absent and the next line throws NullPointerException.
        HippoSDKConfigVersion  = jsonResp.optString(ConstantConfig.JSON_VERSION);
        // Returns null when systems has no android object; callers then fail on that null and fall
        // into their catch blocks.
        return systems.optJSONObject(ConstantConfig.JSON_ANDROID);
    }



}
