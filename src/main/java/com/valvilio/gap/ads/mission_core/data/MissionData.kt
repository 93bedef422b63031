package com.valvilio.gap.ads.mission_core.data

import java.io.Serializable

/** A mission of the app, with the member's progress in it. */
data class MissionData(
    var actionCode: String? = null,
    var name: String? = null,
    var instruction: String? = null,
    var point: Int = 0,
    var iconurl: String? = null,
    var progress: Int = 0,
    var times: Int = 0,
    var condition: String? = null,
    var till: String? = null,
    var reachedCap: Boolean = false,
    var ext: Map<String, String> = emptyMap(),
    var serviceId: String? = null,
) : Serializable
