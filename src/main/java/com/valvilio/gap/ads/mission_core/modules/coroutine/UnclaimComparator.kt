package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.mission_core.api.model.UnclaimMissionItemResponse

/** Unclaimed items newest first ("yyyy-MM-dd" dates compare as text), then by name. */
internal class UnclaimComparator : Comparator<UnclaimMissionItemResponse> {
    override fun compare(a: UnclaimMissionItemResponse, b: UnclaimMissionItemResponse): Int {
        val byDate = compareValues(b.achievedDate, a.achievedDate)
        return if (byDate != 0) byDate else compareValues(a.actionPointName, b.actionPointName)
    }
}
