package com.valvilio.gap.ads.mission_core.modules.event

/** The event-to-mission mapping last fetched, and when ("yyyyMMddHHmm"; empty: never). */
internal object MissionEventModule {
    val missionEventMap = HashMap<String, String>()
    var lastUpdate: String = ""
}
