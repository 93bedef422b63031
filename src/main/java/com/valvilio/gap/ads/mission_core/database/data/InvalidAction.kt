/*
 * Pairs an action code with an optional invalidTill Long value.
 */
package com.valvilio.gap.ads.mission_core.database.data

data class InvalidAction(val actionCode: String, val invalidTill: Long?)
