/*
 * Enumerates display states, each constant carrying the exact string that fromString compares
 * against.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

enum class CentralSettingState(val value: String) {
    VISIBLE("VISIBLE"),
    INVISIBLE("INVISIBLE"),
    PARTIAL("PARTIAL"),
    DISABLED("DISABLED");
    companion object {
        /**
         * Matching is case-sensitive, and an unknown string such as "HIDDEN" makes first throw
         * NoSuchElementException.
         */
        fun fromString(value: String): CentralSettingState = values().first { status -> status.value == value }
    }
}
