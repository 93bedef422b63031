package com.valvilio.gap.ads.mission_core.data

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI

/** The last API call that failed, with its parameters, so it can be retried. */
data class RakutenRewardAPILastCalled(val api: RakutenRewardAPI, val params: Map<String, Any>)
