package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.modules.coroutine.MembersCoroutineModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches the reward user through the coroutine module
 */
class RewardUserFetcher(
    val coroutineModule: MembersCoroutineModule,
    val coroutineScope: CoroutineScope
) {

    /**
     * Fetch the reward user in the coroutine scope
     * @param onSuccess - Return the RewardUser to the caller on Success
     * @param onError - Return the error if the API has failed
     */
    fun fetchRewardUser(
        onSuccess: ((RakutenRewardUser) -> Unit)?,
        onError: ((RakutenRewardAPIError) -> Unit)?
    ) {
        // Returns at once; callbacks run later inside coroutineScope, so never if that scope is
        // cancelled first.
        coroutineScope.launch {
            val result = coroutineModule.fetchMemberInfo(0)
            // Only Failed and Success reach a callback; a null callback silently drops its
            // outcome.
            if (result is Failed) {
                onError?.invoke(result.error)
            } else if (result is Success) {
                onSuccess?.invoke(result.data)
            }
        }
    }

}
