/*
 * Renews the SDK's authentication tokens and handles a failed renewal. renewToken builds an
 * AuthUseCase from a new AuthClient, the shared preference wrapped in ServiceHelper, the database
 * helper and the mission coroutine scope, then asks it to renew. On failure it clears credentials
 * through handleTokenRenewalFailure and returns Failed; on success it returns Success(Unit). Both
 * methods read their dependencies from the AppContainerHolder singleton, so the container must be
 * populated before either is called.
 */
package com.valvilio.gap.ads.mission_core.modules.singleton

import androidx.lifecycle.ServiceHelper
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.client.AuthClient
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.di.provider.DatabaseHelperProvider
import com.valvilio.gap.ads.mission_core.helpers.TokenHelper
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.AuthUseCase
import com.valvilio.gap.ads.mission_core.modules.MissionModules
import com.valvilio.gap.ads.mission_core.modules.coroutine.RenewFailedResult
import com.valvilio.gap.ads.mission_core.modules.coroutine.RenewSuccessResult
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus

object RewardSDKRenewalModule {
    /**
     * Leaves the SDK in its expired-token state: the token helper is cleaned, the stored user-name
     * preference is removed and the reported status becomes TOKENEXPIRED. renewToken calls it on a
     * failed renewal, but it can also be called directly.
     */
    fun handleTokenRenewalFailure() {
        val missionModules = AppContainerHolder.getInstance().get(MissionModules::class.java)
        // The renewal dependencies are resolved as for a renewal; only the stored credentials are cleared.
        AuthClient()
        MissionModules.useCaseProvider()
        // Only the wrapped preference is used, through target, to drop the user-name entry below.
        val authUseCase = ServiceHelper(AppContainerHolder.getInstance().getPreference())
        AppContainerHolder.getInstance().get(DatabaseHelperProvider::class.java).getHelper()
        missionModules.coroutineScope()
        TokenHelper.cleanUp()
        authUseCase.target.removeEntry("rakuten.rewardsdk.auth.user.name")
        // The status changes only after the token and user-name data are gone.
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.TOKENEXPIRED)
    }

    /**
     * Suspends while the use case renews; the result carries no payload, only whether renewal
     * worked.
     */
    suspend fun renewToken(): RewardApiResult<Unit> {
        RewardSdkLog.d("Token Renewal: Start token renewal")
        val missionModules = AppContainerHolder.getInstance().get(MissionModules::class.java)
        val authClient = AuthClient()
        MissionModules.useCaseProvider()
        val preference: IPreference = AppContainerHolder.getInstance().getPreference()
        val authUseCase = AuthUseCase(
            authClient,
            ServiceHelper(preference),
            AppContainerHolder.getInstance().get(DatabaseHelperProvider::class.java).getHelper(),
            missionModules.coroutineScope()
        )
        val refreshResult = authUseCase.renewTokens()

        return when (refreshResult) {
            RenewFailedResult -> {
                RewardSdkLog.d("Token Renewal: Renewal failed")
                handleTokenRenewalFailure()
                // Callers see a failed renewal as the TOKENEXPIRE error.
                Failed(RakutenRewardAPIError.TOKENEXPIRE)
            }
            RenewSuccessResult -> {
                RewardSdkLog.d("Token Renewal: Renewal succeed")
                Success(Unit)
            }
        }
    }
}
