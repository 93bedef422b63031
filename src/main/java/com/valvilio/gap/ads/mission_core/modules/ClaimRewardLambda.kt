/*
 * When invoked, runs one provideConsent call on the context's module and reports the outcome: the
 * error goes to onError on failure, the Boolean data to onSuccess on success.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

class ClaimRewardLambda(
    val claimContext: ClaimRewardContext,
    val onError: ((RakutenRewardAPIError) -> Unit)?,
    val onSuccess: ((Boolean) -> Unit)?
) {

    suspend operator fun invoke() {
        val result = claimContext.coroutineModule.provideConsent()
        if (result is Failed) {
            onError?.invoke(result.error)
        } else if (result is Success) {
            onSuccess?.invoke(result.data)
        }
    }
}
