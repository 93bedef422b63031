/*
 * Sign-in errors: a base with an optional message and two subclasses with fixed ones.
 */
package com.valvilio.gap.ads.mission_core.data

open class RakutenAuthException(message: String? = null) : Exception(message)

class AuthInvalidRequestException : RakutenAuthException("Invalid request")

class AuthTimeoutException : RakutenAuthException("Timeout")
