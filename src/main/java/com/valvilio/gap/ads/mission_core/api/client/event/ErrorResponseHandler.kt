/*
 * Adapts one of three error-handler types into a single two-argument error callback and records
 * which constructor built it as an integer tag. invoke branches on that tag. Tag 0 forwards the
 * response and error unchanged. Tag 1 first logs a warning under "MemberInfoClient", and any other
 * tag first logs one under "MissionListClient". Every branch then passes the pair to the wrapped
 * callback when it is not null.
 */
package com.valvilio.gap.ads.mission_core.api.client.event

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.event.MissionEventResponse
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.MemberInfoErrorHandler
import com.valvilio.gap.ads.mission_core.service.impl.MissionEventErrorCallback
import com.valvilio.gap.ads.mission_core.service.impl.MissionProgressFailureHandler

/**
 * Shared error callback; [switching_field] selects which client it serves.
 */
class ErrorResponseHandler private constructor(
    private val switching_field: Int,
    private val functionErrorCb: Function2<Response<MissionEventResponse>?, Error, Unit>?
) : Function2<Response<MissionEventResponse>?, Error, Unit> {

    /**
     * Tag 2 falls to the else branch of invoke, since only 0 and 1 are matched explicitly.
     */
    constructor(missionProgressFailureHandler: MissionProgressFailureHandler?) :
        this(2, missionProgressFailureHandler as Function2<Response<MissionEventResponse>?, Error, Unit>?)

    /**
     * Tag 0 is the only variant that forwards without logging.
     */
    constructor(missionEventErrorCallback: MissionEventErrorCallback?) : this(0, missionEventErrorCallback)

    constructor(memberInfoErrorHandler: MemberInfoErrorHandler?) :
        this(1, memberInfoErrorHandler as Function2<Response<MissionEventResponse>?, Error, Unit>?)

    override fun invoke(response: Response<MissionEventResponse>?, e: Error) {
        when (switching_field) {
            0 -> {
                // With a null wrapped callback, this branch does nothing at all.
                functionErrorCb?.invoke(response, e)
            }
            1 -> {
                RewardDebugLog.w("MemberInfoClient", "Error", e)
                functionErrorCb?.invoke(response, e)
            }
            else -> {
                RewardDebugLog.w("MissionListClient", "Success", e)
                functionErrorCb?.invoke(response, e)
            }
        }
    }
}
