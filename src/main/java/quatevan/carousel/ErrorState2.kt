/*
 * Defines the closed set of ad error states. Each one is a RuntimeException whose message and
 * cause come from an optional ErrorDetail. Each also carries an isOpen flag, which AdStateHandler
 * uses to decide whether errors are written to the console log.
 */
package quatevan.carousel

import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.http.State

sealed class ErrorState2(detail: ErrorDetail? = null, isOpen: Boolean = false) :
    RuntimeException(detail?.message, detail?.reason), State {
    /**
     * Subclasses redeclare detail and isOpen as constructor properties, so they take part in
     * data-class equality and toString. The same values still go to the superclass constructor for
     * the exception's message and cause.
     */
    open val detail: ErrorDetail? = detail
    open val isOpen: Boolean = isOpen

    data class NO_DATA(
        override val detail: ErrorDetail? = null,
        override val isOpen: Boolean = false
    ) : ErrorState2(detail, isOpen)

    /**
     * NO_CONTENT has no isOpen parameter, so it always passes false. Its detail defaults to an
     * ErrorDetail built from "no_content".
     */
    data class NO_CONTENT(override val detail: ErrorDetail? = ErrorDetail("no_content")) :
        ErrorState2(detail)

    data class TIME_OUT(
        override val detail: ErrorDetail? = null,
        override val isOpen: Boolean = false
    ) : ErrorState2(detail, isOpen)

    data class RENDERING_ERROR(
        override val detail: ErrorDetail? = null,
        override val isOpen: Boolean = false
    ) : ErrorState2(detail, isOpen)

    data class ADVIEW_ERROR(
        override val detail: ErrorDetail? = null,
        override val isOpen: Boolean = false
    ) : ErrorState2(detail, isOpen)

    data class WEBVIEW_ERROR(
        override val detail: ErrorDetail? = null,
        override val isOpen: Boolean = false
    ) : ErrorState2(detail, isOpen)

    data class OTHER(
        override val detail: ErrorDetail? = null,
        override val isOpen: Boolean = false
    ) : ErrorState2(detail, isOpen)

    /**
     * Sent to the listener when the ad collapses.
     */
    object CollapseState : ErrorState2()
}
