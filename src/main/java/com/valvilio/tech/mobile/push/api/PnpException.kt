/*
 * Carries a failure's message and cause like any exception, plus an error code that is shown when
 * it is printed.
 */
package com.valvilio.tech.mobile.push.api

import network.ErrorResponse
import network.HttpResponse

public class PnpException(
    private val errorCode: String,
    override val message: String,
    errorResponse: ErrorResponse?,
    rawResponse: HttpResponse?,
    cause: Throwable?,
    statusCode: Int
) : Exception(message, cause) {

    /**
     * With code E1 and message boom, this gives the qualified class name, then ": boom, Code: E1".
     */
    override fun toString(): String = super.toString() + ", Code: " + errorCode
}
