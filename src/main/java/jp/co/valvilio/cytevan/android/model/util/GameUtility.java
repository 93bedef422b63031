/*
 * Holds string constants for game screens: a login URL, the shared preference file name, the
 * preference keys for stored cookies, the member key and the saved result date parts, and the
 * result keys.
 */
package jp.co.valvilio.cytevan.android.model.util;

public class GameUtility {
    public static final String LOGIN_URL = "https://login.example/rms/nid/login";
    /**
     * Name of the preference file under which the PREF_* keys below are stored.
     */
    public static final String PREF_GAME = "shared_game";
    public static final String PREF_GAME_COOKIE_ID_RAKUTEN = "idrakutencojp_cookie";
    public static final String PREF_GAME_COOKIE_GRP_RAKUTEN = "grprakutencojp_cookie";
    public static final String PREF_GAME_COOKIE_KUJI_RAKUTEN = "kujirakutencojp_cookie";
    public static final String PREF_GAME_COOKIE_RAKUTEN = "rakutencojp_cookie";
    public static final String PREF_MEMBER_KEY = "member_key";
    /**
     * Result identifiers kept apart from the preference keys that follow.
     */
    public static final String RESULT_GAME = "resultgame";
    public static final String RESULT_GAME_WIN = "resultgamewin";
    public static final String RESULT_GAME_LOSE = "resultgamelose";
    public static final String PREF_KUJI_RESULT = "kuji_result";
    /**
     * The result date is stored as three separate day, month and year entries.
     */
    public static final String PREF_KUJI_RESULT_DATE_DAY = "kuji_result_date_day";
    public static final String PREF_KUJI_RESULT_DATE_MONTH = "kuji_result_date_month";
    public static final String PREF_KUJI_RESULT_DATE_YEAR = "kuji_result_date_year";
}
