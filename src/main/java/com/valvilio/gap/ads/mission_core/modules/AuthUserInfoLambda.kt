/*
 * Wraps one user-info fetch through the fetcher's coroutine module as a suspending callable,
 * passing a failure's error to onError and a success's data to onSuccess.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo

class AuthUserInfoLambda(
    val fetcher: RewardUserFetcher,
    val onError: ((RakutenRewardAPIError) -> Unit)?,
    val onSuccess: ((RakutenAuthUserInfo) -> Unit)?
) {

    suspend operator fun invoke() {
        val result = fetcher.coroutineModule.fetchUserInfo(0)
        // Either callback may be null, and then that outcome is dropped without notice.
        if (result is Failed) {
            onError?.invoke(result.error)
        } else if (result is Success) {
            onSuccess?.invoke(result.data)
        }
    }
}
