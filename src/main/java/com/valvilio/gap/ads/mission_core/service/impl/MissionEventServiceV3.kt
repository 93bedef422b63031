/*
 * Implements the mission event service by wrapping its request parameters in a RewardRequestInfo
 * and forwarding them to MissionEventClient, keeping no state of its own.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.client.event.MissionEventClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo

internal class MissionEventServiceV3 : com.valvilio.gap.ads.mission_core.service.MissionEventService {
    /**
     * Unlike the other services, both callbacks may be null and the error callback may get a null
     * response; they are passed on as they are, so how a null is handled rests with
     * MissionEventClient.
     */
    override fun getMissionEventMapping(
        url: String,
        token: String,
        appCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        onSuccess: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.event.MissionEventResponse>) -> Unit)?,
        onError: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.event.MissionEventResponse>?, com.valvilio.gap.ads.client.http.Error) -> Unit)?
    ) {
        MissionEventClient.get(
            RewardRequestInfo(
                url = url,
                token = token,
                appCode = appCode,
                version = version,
                devicetype = devicetype,
                adid = adid,
                acceptLanguage = acceptLanguage,
                appname = appname
            ),
            onSuccess,
            onError
        )
    }
}
