package com.valvilio.gap.ads.mission_core.api

import com.valvilio.gap.ads.client.http.Response

/**
 * Class to store successful response
 */
data class ApiSuccess<T>(val response: Response<T>) : ApiResult<T>()
