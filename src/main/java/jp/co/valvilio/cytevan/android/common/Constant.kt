package jp.co.valvilio.cytevan.android.common

/**
 * App-wide constants: the stored theme and language settings, the reward SDK action codes and the
 * result codes the login, push and card flows pass around.
 */
object Constant {

    /** The app language, stored under "app_language_setting" as its value. */
    enum class AppLanguage(val value: String) {
        JAPANESE("ja"),
        ENGLISH("en")
    }

    /** The app theme, stored under "panda_setting" as its value. */
    enum class AppTheme(val value: Int) {
        DEFAULT(0),
        PANDA(1);

        companion object {
            /** The theme stored as value, or null for a value no theme has. */
            fun fromValue(value: Int): AppTheme? = values().firstOrNull { it.value == value }
            fun fromId(id: Int): AppTheme? = fromValue(id)
            fun getAppTheme(value: Int): AppTheme? = fromValue(value)
            fun getEnum(value: Int): AppTheme? = fromValue(value)
        }
    }

    enum class HighFiveLottieState {
        BEFORE_HIGH_FIVE,
        AFTER_HIGH_FIVE,
        INVISIBLE
    }

    // Passed to HighFiveFragment as an int argument; 0 names no type.
    enum class HighFiveType(val value: Int) {
        MARATHON(1),
        SUPERSALE(2)
    }

    /** Reward SDK actions: the code logged and how many may wait in the offline queue. */
    enum class RewardActionCode(val code: String, val maxCount: Int) {
        ACTIVE_EVERY_DAY("ACTIVE_EVERY_DAY", 1),
        CHECK_CAMPAIGN_3_TIMES_WEEK("CHECK_CAMPAIGN_3_TIMES_WEEK", 3),
        CHECK_HISTORY_EVERY_DAY("CHECK_HISTORY_EVERY_DAY", 1),
        CHECK_MISSION_EVERY_DAY("CHECK_MISSION_EVERY_DAY", 1)
    }

    /** What the login (OblaRia) flow asks the screen to do next. */
    enum class OBLARIAActionResult {
        NO_ACTION,
        SHOW_HOME_SCREEN,
        SHOW_LOGIN_SCREEN,
        SHOW_LOGIN_SCREEN_WITH_CLEAR_DATA,
        SHOW_ERROR_SCREEN,
        SHOW_NO_BROWSER_ERROR_SCREEN
    }

    enum class PnpResultType {
        API_SUCCESS,
        API_FAIL,
        ACCESS_TOKEN_FAIL,
        EXCHANGE_TOKEN_FAIL,
        OS_DISABLE
    }

    enum class PnpStatusType {
        ENABLED,
        DISABLE,
        API_ERROR,
        NETWORK_ERROR,
        PNP_REQUEST_ONGOING
    }

    enum class SbcItemType {
        TYPE_LIST,
        TYPE_CAROUSEL
    }

    enum class TametokuState {
        ON,
        OFF
    }
}
