/*
 * A member's point history as a list of per-month RakutenRewardPoint entries.
 */
package com.valvilio.gap.ads.mission_core.data

data class RakutenRewardPointHistory(val history: List<RakutenRewardPoint>)
