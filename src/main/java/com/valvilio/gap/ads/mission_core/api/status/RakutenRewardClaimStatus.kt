/*
 * Outcome of a claim: succeeded, not yet, or failed.
 */
package com.valvilio.gap.ads.mission_core.api.status

enum class RakutenRewardClaimStatus { SUCCESS, NOTYET, FAIL }
