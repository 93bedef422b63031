/*
 * Bundles optional facts about a failed HTTP call: debug text, cause, status code, message.
 */
package com.valvilio.gap.ads.client.http

data class ErrorDetail(
    val debugDescription: String? = null,
    val reason: Throwable? = null,
    val httpStatusCode: Int? = null,
    val message: String? = null
)
