/*
 * Implements the report service by packing its request parameters into a RewardRequestInfo and
 * forwarding them, with the action code and the caller's callbacks, to PresentUIClient. No state
 * is kept, and the outcome arrives only through the callbacks.
 */
package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.client.PresentUIClient
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo

internal class ReportServiceV3 : com.valvilio.gap.ads.mission_core.service.ReportService {
    override fun presentUI(
        url: String,
        token: String,
        appCode: String,
        actionCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        onSuccess: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse>) -> Unit),
        onError: ((com.valvilio.gap.ads.client.http.Response<com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse>, com.valvilio.gap.ads.client.http.Error) -> Unit)
    ) {
        // actionCode goes to the client as its own argument, not inside RewardRequestInfo, and
        // sits between the request and the callbacks.
        PresentUIClient.get(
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
            actionCode,
            onSuccess,
            onError
        )
    }
}
