/*
 * Lists the mission UI display types, each tied to a string key.
 */
package com.valvilio.gap.ads.mission_core.dto

enum class MissionUIType(val key: String) {
    MODAL("MODAL"),
    BANNER("BANNER"),
    NODISPLAY("NONE"),
    CUSTOM("CUSTOM");

    companion object {
        /**
         * Matches by key, not by name, so fromKey("NONE") gives NODISPLAY while
         * fromKey("NODISPLAY") gives null.
         */
        fun fromKey(key: String): MissionUIType? {
            for (type in values()) {
                if (type.key == key) return type
            }
            return null
        }
    }
}
