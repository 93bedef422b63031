/*
 * Enumerates services, each constant carrying the exact string that fromString matches against.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

enum class CentralSettingService(val value: String) {
    SHOPPING("SHOPPING"),
    POINT_INVEST("POINT_INVEST"),
    POINT_INTEREST("POINT_INTEREST");
    companion object {
        /**
         * An unmatched input, such as lowercase "shopping", makes first throw
         * NoSuchElementException rather than return null.
         */
        fun fromString(value: String): CentralSettingService = values().first { service -> service.value == value }
    }
}
