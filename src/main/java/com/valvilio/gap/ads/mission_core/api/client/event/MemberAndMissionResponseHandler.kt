/*
 * Adapts three success handlers and a consent dialog into one single-argument callback, and stores
 * which constructor built it as an integer tag. For tags 0 to 2, invoke casts the incoming value
 * to Response and passes it to the wrapped handler. Tags 1 and 2 log a debug line first. Tag 3
 * ignores the value and reports a consent failure to the dialog.
 */
package com.valvilio.gap.ads.mission_core.api.client.event

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.MemberInfoSuccessHandler
import com.valvilio.gap.ads.mission_core.service.impl.MissionEventSuccessCallback
import com.valvilio.gap.ads.mission_core.service.impl.MissionProgressSuccessHandler
import com.valvilio.gap.ads.mission_core.status.RakutenRewardConsentStatus
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentDialog

/**
 * Shared callback; [switching_field] selects which client or dialog it serves.
 */
class MemberAndMissionResponseHandler private constructor(
    private val switching_field: Int,
    private val result: Any?
) : Function1<Any, Unit> {

    constructor(cb: MissionProgressSuccessHandler?) : this(2, cb)

    constructor(cb: MissionEventSuccessCallback?) : this(0, cb)

    constructor(cb: MemberInfoSuccessHandler?) : this(1, cb)

    /**
     * The dialog must be non-null, because the consent branch casts result straight to
     * ConsentDialog.
     */
    constructor(cb: ConsentDialog) : this(3, cb)

    override fun invoke(value: Any) {
        when (switching_field) {
            0 -> {
                // A value that is not a Response makes this cast throw ClassCastException, and the
                // same applies to tags 1 and 2.
                val response = value as Response<*>
                (result as Function1<Response<*>, Unit>?)?.invoke(response)
            }
            1 -> {
                val response = value as Response<*>
                RewardDebugLog.d("MemberInfoClient", "Success")
                (result as Function1<Response<*>, Unit>?)?.invoke(response)
            }
            2 -> {
                val response = value as Response<*>
                // Tag 2 comes from the progress-handler constructor, so it is logged under the
                // list client.
                RewardDebugLog.d("MissionListClient", "Success")
                (result as Function1<Response<*>, Unit>?)?.invoke(response)
            }
            // The consent request failed; the received error itself is not used.
            else -> ConsentDialog.notifyConsentStatus(result as ConsentDialog, RakutenRewardConsentStatus.CONSENT_FAILED)
        }
    }
}
