package com.valvilio.gap.ads.client.http

/** Outcome of a request: OK, a Play Store redirect, or an [Error]. */
sealed interface State

object OK : State

object REDIRECT_PLAYSTORE : State

/** A failed request; thrown or handed on as the failure, with what is known of it in [detail]. */
sealed class Error(val detail: ErrorDetail?) :
    Exception(detail?.message ?: detail?.debugDescription, detail?.reason), State {
    class TIMEOUT_ERROR(detail: ErrorDetail?) : Error(detail)
    class UNAUTHENTICATED(detail: ErrorDetail?) : Error(detail)
    class SERVER_ERROR(detail: ErrorDetail?) : Error(detail)
    class UNKNOWN(detail: ErrorDetail?) : Error(detail)
    class NETWORK_ERROR(detail: ErrorDetail?) : Error(detail)
    class UNKNOWN_PROTOCOL : Error(null)
}
