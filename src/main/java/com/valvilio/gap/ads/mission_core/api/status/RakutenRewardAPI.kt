/*
 * Names each SDK API call; RakutenRewardAPILastCalled records which one failed.
 */
package com.valvilio.gap.ads.mission_core.api.status

enum class RakutenRewardAPI { MEMBERINFO, POINTHISTORY, LOGACTION, GETUNCLAIM, CLAIM, GETMISSIONLIST, PROVIDE_CONSENT }
