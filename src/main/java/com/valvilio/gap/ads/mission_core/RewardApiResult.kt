/*
 * Result of a suspend SDK call: Success carries the data, Failed the API error.
 */
package com.valvilio.gap.ads.mission_core

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

sealed class RewardApiResult<out T>

data class Success<T>(val data: T) : RewardApiResult<T>()

data class Failed(val error: RakutenRewardAPIError) : RewardApiResult<Nothing>()
