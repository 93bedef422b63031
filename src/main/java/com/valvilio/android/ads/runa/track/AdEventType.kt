/*
 * Numeric codes for ad lifecycle events, which from maps back to entries.
 */
package com.valvilio.android.ads.runa.track

enum class AdEventType(val value: Int) {
    START_LOADING(1),
    LOADED(2),
    RESPONSE_SUCCESS(3),
    RESPONSE_FAILED(4),
    IMPRESSION(5),
    VIMPRESSION(6),
    CLICK(7),
    CLOSE_AD(8);

    companion object {
        /**
         * Scans every entry for a matching code; an unknown code, such as 9, falls back to
         * START_LOADING.
         */
        fun from(value: Int): AdEventType {
            var adEventType: AdEventType = START_LOADING
            values().map {
                if (it.value == value) {
                    adEventType = it
                }
            }
            return adEventType
        }
    }

    override fun toString(): String {
        return name
    }
}
