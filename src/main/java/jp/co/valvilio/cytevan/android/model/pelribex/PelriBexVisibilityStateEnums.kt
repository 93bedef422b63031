/*
 * Maps each visibility state to its exact wire string.
 */
package jp.co.valvilio.cytevan.android.model.pelribex

enum class PelriBexVisibilityStateEnums(val value: String) {
    VISIBLE("VISIBLE"),
    INVISIBLE("INVISIBLE"),
    DISABLED("DISABLED");

    companion object {
        /**
         * The match is exact and case-sensitive, and an unknown string makes first throw
         * NoSuchElementException.
         */
        fun fromString(value: String): PelriBexVisibilityStateEnums =
            values().first { it.value == value }
    }
}
