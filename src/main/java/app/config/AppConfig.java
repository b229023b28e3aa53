package app.config;

/**
 * Settings shared by every screen: ad placement ids, the interstitial counter with its threshold,
 * and the addresses of the app's servers.
 */
public class AppConfig {
    public static String serverUrl = "http://127.0.0.1:8089/";
    public static String musicSearchUrl = serverUrl + "music/search?q=";

    public static String fbBannerId = "FB_BANNER_PLACEMENT_ID";
    public static String fbInterstitialId = "FB_INTERSTITIAL_PLACEMENT_ID";
    public static String interstitialAdUnitId = "ADMOB_INTERSTITIAL_UNIT_ID";

    // Screen openings and download clicks counted together; an interstitial loads once past the threshold.
    public static int interstitialCounter = 0;
    public static int interstitialThreshold = 3;

    // Channel browser: the key its hangat.php requests carry (tadondo=), the rewarded-video unit and
    // the plays counted before the play button's ad gate.
    public static String appKey = "YU_APP_KEY";
    public static String rewardedAdUnitId = "ADMOB_REWARDED_UNIT_ID";
    public static int playCount = 0;
}
