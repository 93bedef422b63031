package jp.co.valvilio.cytevan.android.common

// The app-wide constant sets the Kotlin screens share.
object Constant {

    // Stored under the "panda_setting" preference.
    enum class AppTheme(val value: Int) {
        DEFAULT(0),
        PANDA(1);

        companion object {
            // A value that names no theme (or a missing setting) reads as DEFAULT.
            @JvmStatic
            fun fromValue(value: Int): AppTheme = values().firstOrNull { it.value == value } ?: DEFAULT
        }
    }

    // Stored under the "app_language_setting" preference.
    enum class AppLanguage(val value: String) {
        JAPANESE("ja"),
        ENGLISH("en")
    }

    enum class OBLARIAActionResult {
        NO_ACTION,
        SHOW_ERROR_SCREEN,
        SHOW_LOGIN_SCREEN,
        SHOW_LOGIN_SCREEN_WITH_CLEAR_DATA,
        SHOW_NO_BROWSER_ERROR_SCREEN,
        SHOW_HOME_SCREEN
    }

    enum class PnpResultType {
        API_SUCCESS,
        API_FAIL,
        EXCHANGE_TOKEN_FAIL,
        ACCESS_TOKEN_FAIL,
        OS_DISABLE
    }

    enum class PnpStatusType {
        PNP_REQUEST_ONGOING,
        ENABLED,
        DISABLE,
        API_ERROR,
        NETWORK_ERROR
    }

    // The action codes reported to the reward SDK.
    enum class RewardActionCode(val code: String) {
        ACTIVE_EVERY_DAY("ACTIVE_EVERY_DAY"),
        CHECK_HISTORY_EVERY_DAY("CHECK_HISTORY_EVERY_DAY"),
        CHECK_MISSION_EVERY_DAY("CHECK_MISSION_EVERY_DAY"),
        CHECK_CAMPAIGN_3_TIMES_WEEK("CHECK_CAMPAIGN_3_TIMES_WEEK")
    }

    // Passed to HighFiveFragment as an int argument; 0 names no type.
    enum class HighFiveType(val value: Int) {
        MARATHON(1),
        SUPERSALE(2)
    }

    enum class HighFiveLottieState {
        INVISIBLE,
        BEFORE_HIGH_FIVE,
        AFTER_HIGH_FIVE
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
