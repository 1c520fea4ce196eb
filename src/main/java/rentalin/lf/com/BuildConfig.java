package rentalin.lf.com;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "rentalin.lf.com.vikingsnews";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "vikings";
    public static final int VERSION_CODE = 55;
    public static final String VERSION_NAME = "2.2.0";
    public static final String API_URL_YAHOO = "https://sports.yahoo.com/nfl/teams/min/rss.xml";
    public static final String API_URL_MLB = "";
    public static final String API_URL_NBA = "";
    public static final String API_URL_NFL = "http://www.nfl.com/rss/rsslanding?searchString=team&abbr=MIN";
    public static final String API_URL_NHL = "";
    public static final String API_URL_MARCA = "";
    public static final String API_URL_AS = "";
    public static final String BASE_URL = "https://sports-backend.example/";
    public static final String BASE_URL_NEWSAPI = "https://newsapi.org/";
    public static final String BASE_URL_LIVESCORE = "https://www.lunosoftware.com/";
    public static final String BASE_URL_YOUTUBE = "https://www.googleapis.com/";
    public static final String APP_TAG = "AcmeNewsVikings";
    public static final String NEWSAPI_SEARCH = "Minnesota Vikings";
    public static final Integer LUNOSOFTWARE_LEAGUE_ID = 2;
    public static final boolean LIVESCORE_DETAIL = true;
    public static final String LUNOSOFTWARE_ABBREV = "MIN";
    public static final String CHANNEL_YOUTUBE_ID = "UCcsw_KrB_wg5lQ5nXWR_LFA";
}
