/*
 * Declares a single callback-based request for the mission event mapping.
 */
package com.valvilio.gap.ads.mission_core.service

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.event.MissionEventResponse

interface MissionEventService {
    /**
     * Unlike the other services here, onError's response is nullable, so handlers must cope with
     * no response.
     */
    fun getMissionEventMapping(
        url: String, token: String, appCode: String, version: String, devicetype: Int,
        adid: String, acceptLanguage: String, appname: String, onSuccess: ((Response<MissionEventResponse>) -> Unit)? = null,
        onError: ((Response<MissionEventResponse>?, Error) -> Unit)? = null
    )
}
