/*
 * Holds the SDK's shared constants: platform and ad-type identifiers, the bundled file name and
 * request address for the JSON configuration, the key names that AdsModel reads from that JSON,
 * event identifiers and the SDK version. Every field except isGetJsonConfigFromLocal is a
 * compile-time constant. Java inlines compile-time constants into the classes that use them, so
 * changing one means rebuilding those classes as well.
 */
package com.sydedex.ads.api;

public class ConstantConfig {

    //ads
    public static final String ADS_PLATFORM_BYTEDANCE = "bytedance";
    public static final String ADS_PLATFORM_XIAOMI = "xiaomi";

    public static final String ADS_TYPE_INTERSTITIAL ="interstitial";
    public static final String ADS_TYPE_REWARDVIDEO ="rewardVideo";
    public static final String ADS_TYPE_FULLSCREENVIDEO ="fullScreenVideo";
    public static final String ADS_TYPE_BANNER ="banner";


    //analytics
    public static final String ANALYTICS_PLATFORM_UMENG = "umeng";
    public static final String ANALYTICS_PLATFORM_TTTRACKER = "tttracker";


    //games
    public static final String GAMES_PLATFORM_SSGAME = "ssgame";


    //json key
    public static final String JSON_FILENAME = "hippo-ads-config.json";
    /**
     * AdsModel.getJsonConfigFromNetwork posts its package and version parameters to this address.
     */
    public static final String REQUEST_JSONCONFIG_URL = "https://config.sdk-host.example/api/v2/getConfig";
    /**
     * Read at the JSON root, while the platform, ads, analytics and games arrays sit under systems
     * and then android.
     */
    public static final String JSON_VERSION = "version";
    public static final String JSON_SYSTEMS = "systems";
    public static final String JSON_ANDROID = "android";
    public static final String JSON_ADS = "ads";
    public static final String JSON_ADTYPE= "adType";
    public static final String JSON_ADAPPID = "adAppId";
    public static final String JSON_SHAREAPPID = "shareAppId";
    /**
     * Nested array inside each ads entry, where each element carries platformType,
     * platformAdUnitId and enable.
     */
    public static final String JSON_ADUNITS = "adUnits";
    public static final String JSON_ADUNITID = "adUnitId";
    /**
     * Key of the ad platform array inside the android object, not a field of each entry, since
     * each entry names its own platform under platformType.
     */
    public static final String JSON_PLATFORM = "platform";
    public static final String JSON_APPID = "appId";
    public static final String JSON_SECRET = "secret";
    public static final String JSON_APPNAME = "appName";
    public static final String JSON_ENABLE = "enable";
    public static final String JSON_ANALYTICS = "analytics";
    public static final String JSON_PLATFORMTYPE = "platformType";
    public static final String JSON_PLATFORMADUNITID = "platformAdUnitId";
    public static final String JSON_CHANNEL = "channel";
    public static final String JSON_GAMES = "games";

    //report-event
    public static final String EVENT_HP_SDK_INIT = "hp_sdk_int";
    public static final String EVENT_HP_SDK_CONFIG_REQUEST_START = "hp_sdk_config_request_start";
    public static final String EVENT_HP_SDK_CONFIG_REQUEST_RESULT = "hp_sdk_config_request_result";
    public static final String EVENT_HP_SDK_AD_PLATFORM_LOAD = "hp_sdk_ad_platform_load";
    public static final String EVENT_HP_SDK_AD_PLATFORM_INIT = "hp_sdk_ad_platform_init";

    public static final String EVENT_HP_SDK_AD_LOAD = "hp_sdk_ad_load";
    public static final String EVENT_HP_SDK_AD_SHOW = "hp_sdk_ad_show";
    public static final String EVENT_HP_SDK_AD_CHECK = "hp_sdk_ad_check";
    public static final String EVENT_HP_SDK_AD_CLOSED= "hp_sdk_ad_closed";
    public static final String EVENT_HP_SDK_AD_CLICKED= "hp_sdk_ad_clicked";

    public static final String EVENT_HP_SDK_AD_REPORT= "hp_sdk_ad_report";



    public static final String EVENT_HP_SDK_AD_TOLOAD = "hp_sdk_ad_toload";
    public static final String EVENT_HP_SDK_AD_TOSHOW = "hp_sdk_ad_toshow";
    public static final String EVENT_HP_SDK_AD_RETRY_TOLOAD = "hp_sdk_ad_retry_toload";




    /**
     * Sent as sdk_ver_name, with the code below sent as sdk_ver_code, on every config request.
     */
    public static final String HIPPO_SDK_VERSION_NAME="1.1.5";
    public static final int HIPPO_SDK_VERSION_CODE = 16;


    //use local json config
    public static  boolean isGetJsonConfigFromLocal = false;

}
