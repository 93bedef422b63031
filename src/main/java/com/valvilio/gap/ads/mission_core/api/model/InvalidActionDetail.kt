/*
 * Marks whether an action is invalid, with an optional invalidTill value.
 */
package com.valvilio.gap.ads.mission_core.api.model

data class InvalidActionDetail(val invalidAction: Boolean, val invalidTill: Long?)
