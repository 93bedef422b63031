package jp.co.valvilio.sdtd.points.config;

/**
 * Constants shared across the points module. DEBUG is the one mutable field: it is public, static
 * and not final, so any caller can change it at runtime. The EXTRA_ strings are Intent extra keys
 * and the KEY_ strings are map keys, so senders and readers must use the same values.
 */
public class PointsConstants {

    /** debug flag */
    public static boolean DEBUG = false;

    /** User not registered in the service, return error code */
    public static final int USER_NOT_REGISTERED_ERROR = 404;

    /** virtual points, code for a faked point */
    public static final int VIRTUAL_POINTS = -100;

    /**
     * Sentinel value -1 marking that no rank image applies.
     */
    public static final int INVALID_RANK_IMAGE_ID = -1;

    /*
        Extra Params for Intent
     */
    /** user's authentication token */
    public static final String EXTRA_TOKEN = "token";

    /** user mall */
    @Deprecated
    public static final String EXTRA_MALL = "mall";

    /** flag to use the safe rank API */
    public static final String EXTRA_USE_SAFE_RANK_API = "useSafeRankApi";

    /*
        Member Info/Points Keys
     */
    /** key for saving point as map */
    public static final String KEY_MEMBER_POINTS = "points";

    /** key for saving limited point as map */
    public static final String KEY_MEMBER_LIMITED_POINTS = "limited_points";

    /** key for saving rank as map */
    public static final String KEY_MEMBER_RANK = "rank";

    /** key for user name */
    public static final String KEY_MEMBER_NAME = "name";

    /**
     * The constructor is private so the class is never instantiated; all members are static.
     */
    private PointsConstants() {

    }

    /*
        Intent URL
     */
    /** Point Club url */
    public static final String URL_POINT_CLUB = "https://points.example/";

    /** My Page url */
    public static final String URL_MY_RAKUTEN = "https://mypage.example";

    /** Bookmark url */
    public static final String URL_RAKUTEN_BOOKMARK = "https://bookmark.example/";

    /** Purchase History */
    public static final String URL_RAKUTEN_PURCHSE_HISTORY = "https://order.example/?fidomy=1";

    /** Browsing History */
    public static final String URL_RAKUTEN_BROWSING_HISTORY = "https://history.example/rms/sd/ashiato/vc";

    /** Point Change info */
    public static final String URL_POINT_CHANGE_INFO = "https://points.example/guidance/definition/";

    /** Card */
    public static final String URL_RAKUTEN_CARD = "https://card.example/smart/";


}
