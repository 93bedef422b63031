/*
 * Downloads an image from a full URL and decodes it into a Bitmap, applying the shared HTTPS
 * settings when they are present. A failure is only logged.
 */
package com.valvilio.gap.ads.mission_core.api.request

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.valvilio.gap.ads.client.api.service.HttpApiRequest
import com.valvilio.gap.ads.client.api.service.ssl.HttpsConnectionConfig
import com.valvilio.gap.ads.client.http.State
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

open class MissionImageRequest(
    private val imageUrl: String,
) : HttpApiRequest<Bitmap?>() {
    override fun getRequestUrl(): String = imageUrl

    override fun onFailed(status: State, e: Throwable?) {
        RewardDebugLog.e("RewardSDK", "Failed to get image.", e)
    }

    override fun configuresHttpsConnection(conn: HttpsURLConnection): HttpsURLConnection {
        // Each override applies only when the shared config holds a value; otherwise the
        // connection keeps its default verifier and socket factory.
        HttpsConnectionConfig.hostnameVerifier?.let {
            conn.hostnameVerifier = it
        }

        HttpsConnectionConfig.sslContext?.let {
            conn.setSSLSocketFactory(it.socketFactory)
        }
        return conn
    }

    override fun onSuccess(stream: InputStream): Bitmap? {
        // BitmapFactory.decodeStream returns null when the bytes cannot be decoded, and the
        // nullable Bitmap result passes that to the caller.
        return stream?.let {
            BitmapFactory.decodeStream(it)
        }
    }
}
