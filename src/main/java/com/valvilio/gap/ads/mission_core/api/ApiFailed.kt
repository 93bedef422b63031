package com.valvilio.gap.ads.mission_core.api

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

/**
 * Class to store failed response
 */
data class ApiFailed<T>(
    val response: Response<T>?,
    val error: Error?) : ApiResult<T>()
