/*
 * Defines sending an impression URL, with optional callbacks for the string response or for an
 * Error with a possibly null response.
 */
package quatevan.carousel

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

interface ImpressionSender {
    /**
     * imp callbackを実行する
     */
    fun sendImpression(
        impUrl: String,
        successCallback: ((result: Response<String>) -> Unit)?,
        errorCallback: ((response: Response<String>?, error: Error) -> Unit)?,
    )
}
