/*
 * Wraps the list of event-to-action pairings in one Serializable response object.
 */
package com.valvilio.gap.ads.mission_core.api.model.event

import java.io.Serializable

data class MissionEventResponse(
    val eventMissionMapping: List<MissionEventItem>,
) : Serializable {
    companion object {
        private const val serialVersionUID = 92125L
    }
}
