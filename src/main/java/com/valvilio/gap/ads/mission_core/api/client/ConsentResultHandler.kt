/*
 * Success callback for consent-related requests, with the behaviour chosen by kind. Kinds 0 to 2
 * forward the raw response to target as a nullable response callback, and only kind 0 logs a debug
 * line first. Any other kind, which the secondary constructor selects with 3, expects a user value
 * and marks the given consent dialog as consent provided.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.status.RakutenRewardConsentStatus
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentDialog

class ConsentResultHandler(
    private val kind: Int,
    private val target: Any?
) : (Any) -> Unit {

    /** Handler of the member info that follows a given consent: it closes [dialog] as consented. */
    constructor(dialog: ConsentDialog) : this(3, dialog)

    override operator fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val response = value as Response<Any>
                RewardDebugLog.d("ConsentClient", "Success")
                (target as ((Response<Any>) -> Unit)?)?.invoke(response)
            }
            1 -> {
                val response = value as Response<Any>
                (target as ((Response<Any>) -> Unit)?)?.invoke(response)
            }
            2 -> {
                val response = value as Response<Any>
                (target as ((Response<Any>) -> Unit)?)?.invoke(response)
            }
            else -> {
                // The cast throws for any other value type, and the user's fields are not read
                // here.
                value as RakutenRewardUser
                ConsentDialog.setConsentStatus(
                    target as ConsentDialog,
                    RakutenRewardConsentStatus.CONSENT_PROVIDED)
            }
        }
    }
}
