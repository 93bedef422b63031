/*
 * Two visibility states, each paired with the exact string used to look it up.
 */
package jp.co.valvilio.cytevan.android.model.mno

enum class EvnerenAndroidState(val value: String) {
    VISIBLE("VISIBLE"),
    INVISIBLE("INVISIBLE");

    companion object {
        /**
         * first throws NoSuchElementException when nothing matches, including differently cased
         * text like "visible".
         */
        fun fromString(value: String): EvnerenAndroidState = values().first { it.value == value }
    }
}
