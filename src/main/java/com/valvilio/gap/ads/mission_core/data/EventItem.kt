/*
 * Describes one event: its key, app code and creation time in milliseconds, plus string extras
 * added later.
 */
package com.valvilio.gap.ads.mission_core.data

import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule

data class EventItem(
    val eventKey: String,
    val appCode: String,
    val clientTimestamp: Long,
    private val extra: MutableMap<String, String> = mutableMapOf()
) {
    companion object {
        /**
         * Takes the app code from the shared module and stamps the current system time.
         */
        fun createItem(eventKey: String): EventItem {
            return EventItem(
                eventKey = eventKey,
                appCode = RewardSDKApiInfoModule.appCode,
                clientTimestamp = System.currentTimeMillis()
            )
        }
    }

    fun getExtra(): Map<String, String> = extra

    fun addExtra(key: String, value: String) {
        // A repeated key replaces the earlier value.
        extra[key] = value
    }
}
