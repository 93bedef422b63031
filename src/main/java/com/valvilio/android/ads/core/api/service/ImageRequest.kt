/*
 * Fetches an image over HTTP and decodes the response stream into a Bitmap. set must supply the
 * URL before getRequestUrl is read, and HTTPS connections pick up the shared hostname verifier and
 * SSL context when they are configured.
 */
package com.valvilio.android.ads.core.api.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.valvilio.android.ads.core.api.service.ssl.HttpsConnectionConfig
import com.valvilio.gap.ads.client.http.State
import com.valvilio.gap.ads.client.util.Logger
import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

/**
 * Retrieves the image from the given url.
 */
class ImageRequest : HttpApiRequest<Bitmap>() {

    /**
     * Uninitialized until set is called, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mURL: String

    override fun configuresHttpsConnection(conn: HttpsURLConnection): HttpsURLConnection {
        // Set HostnameVerifier
        HttpsConnectionConfig.hostnameVerifier?.let {
            conn.hostnameVerifier = it
        }
        // Set SSL socket factory from the configured SSL context
        HttpsConnectionConfig.sslContext?.let {
            conn.sslSocketFactory = it.socketFactory
        }
        return conn
    }

    override fun getRequestUrl(): String {
        return mURL
    }

    override fun isSingleton(): Boolean {
        return true
    }

    override fun onFailed(status: State, t: Throwable?) {
        // Failures that carry no throwable are not logged.
        if (t != null) {
            Logger.e("Failed to get image.", t)
        }
    }

    override fun onSuccess(content: InputStream?): Bitmap? {
        return if (content != null) {
            // decodeStream returns null when the bytes are not a decodable image.
            BitmapFactory.decodeStream(content)
        } else {
            null
        }
    }

    fun set(imageUrl: String) : ImageRequest {
        mURL = imageUrl
        return this
    }
}
