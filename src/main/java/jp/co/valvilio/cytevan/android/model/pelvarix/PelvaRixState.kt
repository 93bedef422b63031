/*
 * Visibility states, each tied to its exact string value.
 */
package jp.co.valvilio.cytevan.android.model.pelvarix

enum class PelvaRixState(val value: String) {
    VISIBLE("VISIBLE"),
    INVISIBLE("INVISIBLE");

    companion object {
        fun fromString(value: String): PelvaRixState {
            // The match is case-sensitive, so "visible" throws NoSuchElementException.
            return values().first { it.value == value }
        }
    }
}
