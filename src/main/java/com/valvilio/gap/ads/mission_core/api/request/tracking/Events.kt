/*
 * Holds the list of EventItem values posted by EventTrackingRequest.
 */
package com.valvilio.gap.ads.mission_core.api.request.tracking

import com.valvilio.gap.ads.mission_core.data.EventItem

data class Events(val events: List<EventItem>) {
    companion object
}
