/*
 * Defines three display states, each paired with an identical string value.
 */
package jp.co.valvilio.cytevan.android.model.welvarix

class SbInfoEnums {
    enum class SbState(val value: String) {
        VISIBLE("VISIBLE"),
        DISABLED("DISABLED"),
        INVISIBLE("INVISIBLE"),
        ;
        companion object {
            fun fromString(value: String): SbState {
                // Throws NoSuchElementException when no state's value matches, case included.
                return values().first { it.value == value }
            }
        }
    }
}
