/*
 * Token type constants; three values, carrying no data of their own.
 */
package com.valvilio.gap.ads.mission_core.status

enum class RakutenRewardTokentype { RAKUTEN_AUTH, RAE, RID }
