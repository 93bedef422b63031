/*
 * Asks the server at RakutenRewardConst.serverurl() to record consent and turns the outcome into a
 * RewardApiResult<Boolean>. provideConsent first checks the token through
 * ApiCallUseCase.validateToken. If the token is empty, it returns a mapped error and sends no
 * request. Otherwise it reads request values from shared singletons, runs ProvideConsentFetch on
 * the service dispatcher, and converts the reply into Success or into Failed, with distinct errors
 * for HTTP 400 and other failures.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.model.ProvideConsentResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.impl.ProvideConsentFetch
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.TokenValidationResult
import kotlinx.coroutines.withContext

class ProvideConsentModule(
    private val consentService: MissionServiceImpl,
    private val apiCallUseCase: ApiCallUseCase
)
{
    suspend fun provideConsent(): RewardApiResult<Boolean>
    {
        val tokenState: TokenValidationResult = ApiCallUseCase.validateToken()
        // Only EMPTY_TOKEN stops the call here; every other validation state goes on to the
        // request.
        if (tokenState === TokenValidationResult.EMPTY_TOKEN)
        {
            val apiError: RakutenRewardAPIError = ApiCallUseCase.resolveError(
                tokenState,
                RakutenRewardAPI.PROVIDE_CONSENT
            )
            return Failed(apiError)
        }

        val url = RakutenRewardConst.serverurl()
        val token = RewardSDKApiInfoModule.token
        val appCode = RewardSDKApiInfoModule.appCode
        // This holds the singleton's deviceType and is passed as the first argument of
        // ProvideConsentFetch.
        val deviceId = RewardSDKApiInfoModule.deviceType
        val auid = RewardSDKApiInfoModule.adid
        val language = LanguageSupportWrapper.language
        val sdkVersion = "5.2.1"
        val appName = RewardSDKApiInfoModule.appName

        // Runs the consent request on the service's dispatcher
        val result = withContext(consentService.dispatcher) {
            ProvideConsentFetch(
                deviceId,
                url,
                token,
                appCode,
                sdkVersion,
                auid,
                language,
                appName).execute()
        }

        // A result that is neither ApiSuccess nor ApiFailed falls to the else branch and becomes
        // Failed(UNKNOWN).
        return when (result)
        {
            is ApiSuccess ->
            {
                // A null payload, or a payload whose success field is null, counts as consent
                // given and yields Success(true).
                val payload = result.response.get() as ProvideConsentResponse?
                val consentValue = payload?.success ?: true
                Success(consentValue)
            }

            is ApiFailed ->
            {
                // When the failure carries no response, -1 is used, and it appears only in the log
                // message.
                val statusCode = result.response?.code ?: -1
                val throwable = result.error
                RewardSdkLog.w("Failed to provide consent. Network error: $statusCode, exception: ${throwable?.message}")
                RewardDebugLog.w("ConsentModule", "Provide consent failed", result.error)
                ApiCallUseCase.logRawBytes(result.response?.body, "ConsentModule")
                // For example, a 400 reply gives INVALIDREQUEST, while a 500 reply or a missing
                // response (code null) gives NETWORKERROR.
                val requestInvalid = result.response?.code == 400
                Failed(if (requestInvalid) RakutenRewardAPIError.INVALIDREQUEST else RakutenRewardAPIError.NETWORKERROR)
            }
            else -> Failed(RakutenRewardAPIError.UNKNOWN)
        }
    }
}
