/*
 * Declares a single callback-based presentUI request keyed by an action code, returning a
 * PresentUIResponse through onSuccess.
 */
package com.valvilio.gap.ads.mission_core.service

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse

interface ReportService {
    /**
     * onError is nullable yet has no default, so callers must pass it explicitly.
     */
    fun presentUI(
        url: String,
        token: String,
        appCode: String,
        actionCode: String,
        version: String,
        devicetype: Int,
        adid: String,
        acceptLanguage: String,
        appname: String,
        onSuccess: ((Response<PresentUIResponse>) -> Unit)? = null,
        onError: ((Response<PresentUIResponse>, Error) -> Unit)?
    )
}
