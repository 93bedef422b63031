package com.valvilio.gap.ads.mission_core.api.model

import com.valvilio.gap.ads.mission_core.data.MissionData
import java.io.Serializable

/** The app's missions with the member's progress. */
data class MissionResponse(val content: List<MissionData>?) : Serializable
