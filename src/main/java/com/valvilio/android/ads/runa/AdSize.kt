/*
 * Lists ad sizing modes with stable ids. Enum constants are singletons, so width and height are
 * shared by every use of a constant. Only CUSTOM and UNSAFE_CUSTOM store them; other constants
 * keep 0.
 */
package com.valvilio.android.ads.runa

/**
 * AdSize
 */
enum class AdSize(
        /**
         * Get AdSize ID
         */
        val id: Int
) {

    DEFAULT(0),

    ASPECT_FIT(1),

    CUSTOM(2),

    UNSAFE_CUSTOM(3);

    var height: Int = 0
        set(value) {
            if (this.name == "CUSTOM" || (this.name == "UNSAFE_CUSTOM")) field = value
        }

    var width: Int = 0
        set(value) {
            if (this.name == "CUSTOM" || (this.name == "UNSAFE_CUSTOM")) field = value
        }

    /**
     * Returns the AdSize ID
     */
    fun get(): Int = id

    companion object {

        /**
         * Any id outside 0 to 2, such as 7 or -1, maps to UNSAFE_CUSTOM.
         */
        internal fun fromId(id: Int): AdSize {
            return when (id) {
                0 -> DEFAULT
                1 -> ASPECT_FIT
                2 -> CUSTOM
                else -> UNSAFE_CUSTOM
            }
        }
    }
}
