package jp.co.valvilio.cytevan.android.model.sollatra

enum class SollaTraStateEnums(val value: String) {
    VISIBLE("VISIBLE"),
    INVISIBLE("INVISIBLE"),
    DISABLED("DISABLED");

    companion object {

        // Returns the entry with a matching value; throws NoSuchElementException if none matches
        fun fromString(value: String) = values().first {
            // Matching is case-sensitive: "visible" matches no entry, so fromString throws.
            it.value == value
        }
    }
}
