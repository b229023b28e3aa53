package app.config;

/**
 * Settings shared by every screen: ad placement ids, the interstitial counter with its threshold,
 * and the addresses of the app's servers.
 */
public class AppConfig {
    public static String serverUrl = "http://127.0.0.1:8089/";
    public static String musicSearchUrl = serverUrl + "music/search?q=";
    // Trakt's API host (OAuth device login, token refresh/revoke, sync).
    public static String traktApiUrl = serverUrl + "trakt/";
    // HD movie API: the list paths (getTopPic, getPopular, ...) and the Retrofit calls under
    // apiBaseUrl; the token-signed paths (search?star=...) under serverUrl + apiPath.
    public static String apiPath = "hd";
    public static String apiBaseUrl = serverUrl + "api/";
    public static String tokenKey = "hd-token-key";
    // Key of the HD API replies' repeat-key XOR (b.v.k.AppUtils.decrypt).
    public static String decryptKey = "hd-reply-key";
    public static String timeKey = "hd-time";
    public static String defaultScript = "";
    public static String admobBannerId = "ADMOB_BANNER_UNIT_ID";

    public static String fbBannerId = "FB_BANNER_PLACEMENT_ID";
    public static String fbInterstitialId = "FB_INTERSTITIAL_PLACEMENT_ID";
    public static String interstitialAdUnitId = "ADMOB_INTERSTITIAL_UNIT_ID";

    // Screen openings and download clicks counted together; an interstitial loads once past the threshold.
    public static int interstitialCounter = 0;
    public static int interstitialThreshold = 3;

    // Channel browser: the key its hangat.php requests carry (tadondo=); the rewarded-video unit and
    // the plays counted before a play button's ad gate (channel browser and HD detail alike).
    public static String appKey = "YU_APP_KEY";
    public static String rewardedAdUnitId = "ADMOB_REWARDED_UNIT_ID";
    public static int playCount = 0;

    // Movie lists: the GONOZI lists, the search (the query is appended), the related row (a movie's
    // id is appended) and the raw paste address the player starts with as subtitle.
    public static String featuredUrl = serverUrl + "wd/featured";
    public static String seriesUrl = serverUrl + "wd/series";
    public static String newUrl = serverUrl + "wd/new";
    public static String topUrl = serverUrl + "wd/top";
    public static String allRequestsUrl = serverUrl + "wd/requests";
    public static String searchUrl = serverUrl + "wd/search?q=";
    public static String relatedUrl = serverUrl + "wd/related?id=";
    public static String genreUrl = serverUrl + "wd/genre";
    public static String moviesUrl = serverUrl + "wd/movies";
    public static String trailerUrl = serverUrl + "wd/trailer";
    public static String pastebinRawUrl = serverUrl + "wd/raw/";

    // HD detail: the poster JSON that the PosterUpdateTask refreshes.
    public static String posterJsonUrl = serverUrl + "hddetail/posters.json";
    // Google Drive's download host, which the HD detail screen asks for a source's file.
    public static String driveUrl = serverUrl + "hddetail/drive/";

    // Video player: OpenSubtitles' XML-RPC endpoint, the User-Agent of stream requests, the Cast
    // receiver (the default media receiver), and the Wi-Fi share page's request. The share address
    // is kept hidden by the code and decoded at run time: no value here, so sharing serves its
    // fallback page.
    public static String openSubtitlesUrl = serverUrl + "hdplayer/xml-rpc";
    public static String streamUserAgent = "Mozilla/5.0 (Linux; Android 9) ExoPlayer/2.14.2";
    public static String castReceiverAppId = "CC1AD845";
    public static String shareUrl = "";
    public static String defaultKey = "";
    public static String userAgentPrefix = "HDPlayer/";

    // Start hub: a part's button shows when its flag is "true"; the install prompt; the remote config.
    public static String facebookNativeId = "FB_NATIVE_PLACEMENT_ID";
    public static String showHdMovie = "true";
    public static String showRateButton = "true";
    public static String showYuvMovie = "true";
    public static String showInstallPrompt = "false";
    public static String appLink = "market://details?id=com.cybeVik.mp3RockJazzz";
    public static String installDialogTitle = "New app";
    public static String installDialogMessage = "Install our new app to keep watching.";
    public static String serverConfigUrl = serverUrl + "hub/config";

    // An instance holds the default preferences and one editor of them (the hub's install prompt).
    public android.content.SharedPreferences preferences;
    public android.content.SharedPreferences.Editor editor;

    public AppConfig(android.content.Context context) {
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }
}
