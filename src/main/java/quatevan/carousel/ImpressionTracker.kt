/*
 * Provides a single enum instance that forwards each non-empty impression URL to an
 * ImpressionSender obtained from the loader factories.
 */
package quatevan.carousel

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

/**
 * This class is to send ad impressions via the impression URL.
 */
enum class ImpressionTracker(private val repositoryProvider: () -> ImpressionSender) : AdSpec {
    /**
     * The lambda defers the factory lookup until a send actually happens.
     */
    INSTANCE({ AdsFactories.LoaderFactories.impressionSenderFactory.get() });

    override fun sendImpression(
        impUrl: String,
        successCallback: ((result: Response<String>) -> Unit)?,
        errorCallback: ((response: Response<String>?, error: Error) -> Unit)?,
    ) {
        // An empty URL returns at once, and neither callback runs.
        if (impUrl.isNotEmpty()) {
            // The provider is asked for a sender on every send.
            val repository = repositoryProvider()
            repository.sendImpression(impUrl, successCallback, errorCallback)
        }
    }
}
