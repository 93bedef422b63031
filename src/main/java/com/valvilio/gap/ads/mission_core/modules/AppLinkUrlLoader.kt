/*
 * Fetches the app link domain whitelist on the service's dispatcher and passes its non-null
 * entries to RewardSDKAdModule. A failed call is only logged, and the whitelist is not touched.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.api.ApiFailed
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.model.AppLinkUrlResponse
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.service.impl.AppLinkUrlFetch
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceImpl
import kotlinx.coroutines.withContext

class AppLinkUrlLoader(
    private val deps: ServiceContext,
) {
    suspend fun load() {
        // The cast needs deps.service to be a MissionServiceImpl at runtime, because
        // ServiceContext exposes it only as AppLinkService.
        val result = withContext((deps.service as MissionServiceImpl).dispatcher) { AppLinkUrlFetch().fetch() }
        when(result)
        {
            is ApiSuccess -> {
                val responseData = result.response.get() as AppLinkUrlResponse?
                responseData?.url?.let { url ->
                    RewardDebugLog.d("AppLinkUrl", "Success response. whitelist $url")
                    RewardSDKAdModule.setAppLinkUrls(url.filterNotNull())//App link domain whitelist comes from API (Success)
                }
            }
            is ApiFailed -> {
                RewardDebugLog.d("AppLinkUrl", "Failed to get app link urls ${result.error}")
            }
        }
    }
}
