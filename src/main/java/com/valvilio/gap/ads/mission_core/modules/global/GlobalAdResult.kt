/*
 * Holds an outcome: Success with a typed response, or Failed with an API error.
 */
package com.valvilio.gap.ads.mission_core.modules.global

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

sealed class GlobalAdResult<out T> {
    data class Success<T>(val response: T) : GlobalAdResult<T>()
    data class Failed<T>(val error: RakutenRewardAPIError) : GlobalAdResult<T>()
}
