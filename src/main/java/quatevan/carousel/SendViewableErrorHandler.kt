package quatevan.carousel

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.track.Track

/**
 * Default error handler for send failures.
 *
 * This handler logs an error message using [Logger] and forwards
 * the event to [Track] without including an HTTP response.
 */
internal object SendViewableErrorHandler : (Response<String>, Error) -> Unit {

    /**
     * Handles a send failure for the viewability use case.
     *
     * @param response The [Response] associated with the failed send attempt, if available.
     * @param e The [Error] that occurred during the send operation.
     */
    fun onSendFailure(response: Response<String>?, e: Error) {
        val text = "[ViewableProvider] Send the Viewable failed."
        Logger.e(text, e)

        // Track receives empty event URL and label, and only the Error is forwarded; the response
        // is never passed on.
        val eventUrl = ""
        val label = ""
        val key = "ViewableProviderModel|sendViewable"
        val exception = e
        val attachedText = "Send viewability failed."
        Track.error(eventUrl, label, key, exception, attachedText)
    }

    /**
     * invoke lets this object be passed wherever a (Response<String>, Error) -> Unit is expected,
     * as in sendViewableUseCase().send.
     */
    override fun invoke(response: Response<String>, error: Error) {
        this.onSendFailure(response, error)
    }
}
