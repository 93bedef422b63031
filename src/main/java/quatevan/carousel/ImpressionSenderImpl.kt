/*
 * Forwards impression URLs to AdsFactories.ImpressionSender.instance. A blank URL is never sent;
 * failure gets a null response and a CLIENT_ERROR instead, and nothing is reported when failure is
 * null.
 */
package quatevan.carousel

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.http.Response

class ImpressionSenderImpl: ImpressionSender {
    override fun sendImpression(impUrl: String, success: ((response: Response<String>) -> Unit)?,
                                failure: ((response: Response<String>?, error: Error) -> Unit)?) {
        if (impUrl.isNotBlank()) {
            AdsFactories.ImpressionSender.instance
                    .sendImpression(impUrl, success,failure)
        } else {
            failure?.invoke(null, Error.CLIENT_ERROR(ErrorDetail(message = "Imp url is empty.")))
        }

    }


}
