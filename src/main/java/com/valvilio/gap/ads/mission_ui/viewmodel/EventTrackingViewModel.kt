/*
 * Buffers tracking events in memory and sends them to the SDK in batches. trackEvent builds an
 * item, adds any extras and queues it. Once twenty items are queued, it calls flushEvents.
 * flushEvents can also be called on its own: it hands the queued items to a background send in the
 * view model's scope, which is cancelled when the view model is cleared.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.gap.ads.mission_core.api.request.tracking.Events
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import kotlinx.coroutines.launch

class EventTrackingViewModel : ViewModel() {
    private val pendingEvents: MutableList<EventItem> = ArrayList()

    fun trackEvent(event: String, extraData: Map<String, String>?) {
        val item = EventItem.createItem(event)
        extraData?.forEach {
            item.addExtra(it.key, it.value)
        }
        pendingEvents.add(item)
        if (pendingEvents.size >= EVENT_COUNT_THRESHOLD) {
            flushEvents()
        }
    }

    fun flushEvents() {
        // The snapshot is taken before clearing, so the batch being sent does not change when
        // later events arrive.
        val events = ArrayList<EventItem>(pendingEvents.size)
        pendingEvents.forEach {
            events.add(it)
        }
        pendingEvents.clear()
        // An empty queue launches nothing.
        if (events.isNotEmpty()) {
            val eventLists = Events(events)
            viewModelScope.launch {
                SdkModuleApi.sendEventsInCoroutine(eventLists)
            }
        }
    }

    companion object {
        private const val EVENT_COUNT_THRESHOLD = 20

        @JvmStatic
        fun screenName(screen: Int) = when (screen) {
            1 -> "missionList"
            2 -> "unclaim"
            3 -> "more"
            else -> "home"
        }
    }
}
