package jp.co.valvilio.cytevan.android.model.enums;

/**
 * Click item id list.
 */
public class ClickItemId {

    /**
     * Ids are grouped by hundreds: 2xx point, 3xx ranking, 4xx velrizo, 5xx campaign, 6xx lucky
     * game, 7xx service, 8xx other, 9xx setting, 10xx notice and use. Add new ids inside their
     * group and keep them distinct, because these plain ints get no uniqueness check from the
     * compiler.
     */
    public static final int ID_CAMPAIGN_POINT_SAVE_SERVICE = 501;
    public static final int ID_CAMPAIGN_POINT_MORE = 502;
    public static final int ID_CAMPAIGN_BANNER = 503;

    public static final int ID_RANKING_VELRIZO_MORE = 301;
    public static final int ID_RANKING_BOOKS_MORE = 302;
    public static final int ID_RANKING_TRAVEL_MORE = 303;
    public static final int ID_RANKING_COUPON_MORE = 304;

    public static final int ID_SERVICE_VELRIZO = 701;
    public static final int ID_SERVICE_TRAVEL = 702;
    public static final int ID_SERVICE_BOOKS = 703;
    public static final int ID_SERVICE_AUCTION = 704;
    public static final int ID_SERVICE_DELI = 705;
    public static final int ID_SERVICE_GROUP = 706;

    public static final int ID_OTHER_WEBVIEW = 801;
    /**
     * These 4xx ids belong to the velrizo group even though they are listed next to the 8xx id.
     */
    public static final int ID_VELRIZO_HISTORY_MORE = 401;
    public static final int ID_VELRIZO_FAVORITE_MORE = 402;
    public static final int ID_VELRIZO_MENU_CART = 403;
    public static final int ID_VELRIZO_MENU_HISTORY = 404;
    public static final int ID_VELRIZO_MENU_FREE = 405;
    public static final int ID_VELRIZO_MENU_1000 = 406;
    public static final int ID_VELRIZO_MENU_HALF = 407;
    public static final int ID_VELRIZO_MENU_RANKING = 408;
    public static final int ID_VELRIZO_MENU_TOP = 409;

    public static final int ID_POINT_HISTORY = 202;
    public static final int ID_POINT_SPECIAL = 203;
    public static final int ID_POINT_CAMPAIGN = 204;

    public static final int ID_SETTING_APPINFO = 901;
    public static final int ID_SETTING_COPYRIGHT = 902;
    public static final int ID_SETTING_TERM_CONDITION = 903;
    public static final int ID_SETTING_HELPLIST = 904;
    public static final int ID_SETTING = 905;

    public static final int ID_NOTICE = 1001;
    public static final int ID_USE = 1002;
    
    public static final int ID_LUCKY_GAME_ALL = 601;
    public static final int ID_LUCKY_GAME_BASEBALL = 602;
    public static final int ID_LUCKY_GAME_TENNIS = 603;
    public static final int ID_LUCKY_GAME_RESULT_WIN = 604;
    public static final int ID_LUCKY_GAME_RESULT_LOSE = 605;
    public static final int ID_LUCKY_GAME_NOTES = 606;
    public static final int ID_LUCKY_GAME_BANNER = 607;
}
