/*
 * Collects the fixed strings and numbers shared by the analytics package. These include the server
 * base URLs, the manifest meta-data key names, the database name, version and table schema, and
 * the short parameter keys used in tracked events. It also holds a shared date formatter for
 * timestamps. AnalyticsInitProvider reads all six META_ keys from the application's meta-data at
 * start-up. The class holds no instance state. Its static initializer only fixes the formatter's
 * time zone.
 */
package jp.co.valvilio.sdtd.analytics;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

class AnalyticsConstants {

    /**
     * The production and staging base URLs are separate constants, in the same way that DB_PROD
     * and DB_STG keep the two environments' stored data apart.
     */
    static final String URL_ANALYTICS_SERVER = "https://analytics.example/";
    static final String URL_ANALYTICS_SERVER_STG = "https://stg.analytics.example/";

    // RATAnalytics constants.
    static final String SERVICE_ID = "aid";
    static final String GOAL_ID = "gol";

    /**
     * These are meta-data names from the app manifest. AnalyticsInitProvider reads the two ids as
     * ints and the other four as booleans.
     */
    static final String META_RAT_APPLICATION_ID = "jp.co.valvilio.sdtd.analytics.RATApplicationId";
    static final String META_RAT_ACCOUNT_ID = "jp.co.valvilio.sdtd.analytics.RATAccountId";
    static final String META_STAGING = "jp.co.valvilio.sdtd.analytics.Staging";
    static final String META_ENABLE_LOCATION = "jp.co.valvilio.sdtd.analytics.EnableLocation";
    static final String META_TRACK_AD_ID = "jp.co.valvilio.sdtd.analytics.TrackAdvertisingId";
    static final String META_ENABLE_DEBUG_LOG = "jp.co.valvilio.sdtd.analytics.EnableDebugLog";

    /**
     * DB_VERSION is 1, the version number for the analytics database.
     */
    static final int DB_VERSION = 1;

    static final String DB_PROD = "database_analytics";
    static final String DB_STG = "database_analytics_stg";
    static final int MAX_DB_SIZE = 5000;
    static final String RAKUTEN_ANALYTICS_TABLE = "rakuten_analytics";
    public static final String ID = "id";
    /**
     * This is a compile-time constant string. IF NOT EXISTS lets the statement run again
     * harmlessly on a database that already has the table. Each row holds an integer _id key and a
     * parameters text column.
     */
    static final String SQL_CREATE_RAKUTEN_ANALYTICS_TABLE = "CREATE TABLE IF NOT EXISTS "
        + RAKUTEN_ANALYTICS_TABLE + " (_id INTEGER PRIMARY KEY, "
        + "parameters VARCHAR);";

    static final String MODULE_CORE = "core";
    static final String MODULE_SDK = "sdk";
    static final String MODULE_ANALYTICS = "analytics";
    static final String MODULE_PING = "ping";
    static final String MODULE_VERSION = "ver";
    static final String MODULE_PUSH = "push";
    static final String MODULE_FEEDBACK = "feedback";
    static final String MODULE_CONTENT_PUSH = "contentpush";
    static final String MODULE_DEVICE_INFORMATION = "deviceinformation";
    static final String MODULE_POINTS = "points";
    static final String MODULE_DISCOVER = "discover";
    static final String MODULE_USER = "user";
    static final String MODULE_MOCK = "mock";
    static final String MODULE_RAE_ENGINE = "raeengine";
    static final String MODULE_RAE_PNP = "raepnp";
    static final String MODULE_RAE_MEMBER_INFORMATION = "raemenberinformation";
    static final String MODULE_RAE_ID_INFORMATION = "raeidinformation";
    static final String SEARCH_TAG_ARRAY = "tag";
    /**
     * MAX_DATA_ARRAY_SIZE is 16.
     */
    static final int MAX_DATA_ARRAY_SIZE = 16;

    /**
     * The pattern is fixed to Locale.US so that digits and separators do not follow the device
     * locale.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
        Locale.US);

    static {
        // Because this block follows the field declaration, it runs after DATE_FORMAT has been
        // built. Every formatted time is therefore in GMT: a Date at epoch 0 formats as 1970-01-01
        // 00:00:00 whatever the device's time zone is.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    // Location
    static final String LOCATION = "loc";
    static final String LOC_LATITUDE = "lat";
    static final String LOC_LONGITUDE = "long";
    static final String LOC_TIME_STAMP = "tms";
    static final String LOC_ALTITUDE = "altitude";
    static final String LOC_ACCURACY = "accu";
    static final String LOC_SPEED = "speed";

    /**
     * These short keys name the common event fields, such as timestamp, cookies, time zone offset,
     * referrer, page name and type, event type, user id and language.
     */
    static final String TIME_STAMP = "ts1";
    static final String SESSION_COOKIE = "cks";
    static final String PERSISTENT_COOKIE = "ckp";
    static final String TIME_ZONE_OFFSET = "tzo";
    static final String REFERRER = "ref";
    static final String PACKAGES = "packages";
    static final String PAGE_NAME = "pgn";
    static final String PAGE_IDENTIFIER = "pgid";
    static final String PAGE_TYPE = "pgt";
    static final String EVENT_TYPE = "etype";
    static final String USER_ID = "userid";
    static final String DEVICE_LANG = "dln";
    static final String CONTENT_LANGUAGE = "cntln";
    static final String AFFILIATE_ID = "afid";
    static final String ADVERTISING_ID = "cka";
    static final String DEVICE_IDENTIFIERS = "deviceid_list";
    static final String APP_NAME = "app_name";
    static final String APP_VER = "app_ver";

    static final String CUSTOM_PARAMETER = "cp";
    static final String CAMPAIGN_CODE = "cc";
    static final String ACCOUNT_ID = "acc";

    static final String SEARCH_QUERY = "sq";
    static final String CHECKOUT = "chkout";
    static final String GENRE = "genre";
    static final String ITEM_LIST = "itemList";
    static final String STATUS = "online";
    static final String PRODUCT = "product";
    static final String CHECKPOINT = "chkpt";

    static final String ONLINE_PACKAGE = "cpkg_none";

    /**
     * These keys name device and environment properties: model, build, OS, battery, carrier,
     * network type, timing, user agent, resolution, orientation and currency.
     */
    static final String DEVICE = "device";
    static final String DEVICE_BRAND = "model";
    static final String MODEL = "model";
    static final String BUILD = "build";
    static final String OS = "mos";
    static final String BATTERY = "mbat";
    static final String CARRIER = "mcn";
    static final String NETWORK_TYPE = "mnetw";
    static final String SCRIPT_START_TIME = "ltm";
    static final String NAVIGATION_TIME = "mnavtime";
    static final String USER_AGENT = "ua";
    static final String RESOLUTION = "res";
    static final String ORIENTATION = "mori";
    static final String CURRENCY_CODE = "cycode";

    static final String REQUEST_RESULT = "reqc";

    /**
     * These keys name further device build properties, such as fingerprint, hardware, board,
     * brand, manufacturer, release and security patch.
     */
    static final String POWER_STATUS = "powerstatus";
    static final String FINGER_PRINT = "fingerprint";
    static final String HARDWARE = "hardware";
    static final String BOARD = "board";
    static final String BRAND = "brand";
    static final String MANUFACTURER = "manufacturer";
    static final String RELEASE = "release";
    static final String PROPERTIES = "properties";
    static final String SECURITY_PATCH = "security_patch";

    /**
     * These values name where a page view came from: a push, an internal source or an external
     * source.
     */
    static final String PV_ORIGIN_PUSH = "push";
    static final String PV_ORIGIN_INTERNAL = "internal";
    static final String PV_ORIGIN_EXTERNAL = "external";
}
