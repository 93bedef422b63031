/*
 * Holds one pairing of an event code with the action code it maps to.
 */
package com.valvilio.gap.ads.mission_core.api.model.event

data class MissionEventItem(
    val eventCode: String,
    val actionCode: String
)
