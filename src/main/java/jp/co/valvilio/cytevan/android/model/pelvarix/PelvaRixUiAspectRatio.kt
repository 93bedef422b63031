/*
 * Display ratios, each tied to its exact string value.
 */
package jp.co.valvilio.cytevan.android.model.pelvarix

enum class PelvaRixUiAspectRatio(val value: String) {
    TWO_TO_ONE("TWO_TO_ONE"),
    ONE_TO_ONE("ONE_TO_ONE");

    companion object {
        fun fromString(value: String): PelvaRixUiAspectRatio {
            // Any string without a constant, such as "2:1", throws NoSuchElementException.
            return values().first { it.value == value }
        }
    }
}
