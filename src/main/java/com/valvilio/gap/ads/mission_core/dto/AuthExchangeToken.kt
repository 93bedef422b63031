/*
 * Carries an exchange token string with an optional rz value.
 */
package com.valvilio.gap.ads.mission_core.dto

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class AuthExchangeToken(
    val exchangeToken: String,
    val rz: String?
)
