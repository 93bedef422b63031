/*
 * Sends a request to a URL set by the caller, with only a User-Agent header, and returns the
 * response body read into a String. setUrl must be called with a non-empty URL before execute,
 * which otherwise throws IllegalStateException.
 */
package quatevan.carousel

import com.valvilio.gap.ads.client.api.service.HttpApiRequest
import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.core.util.convertString
import java.io.InputStream

class UrlRequest : HttpApiRequest() {

    private var url: String = ""

    fun readString(stream: InputStream?) : String? {
        // Returns null without reading when the stream is null.
        return stream?.convertString()
    }

    /**
     * Set url request
     */
    fun setUrl(url: String) : UrlRequest{
        this.url = url
        return this
    }

    override fun execute(): Response<String>? {
        if (url.isEmpty()) {
            throw IllegalStateException("url must be not null!!")
        }
        return super.execute()
    }

    override fun getRequestUrl(): String {
        return url
    }

    override fun isSingleton(): Boolean {
        return true
    }

    override fun onSuccess(stream: InputStream?): Any? {
        // The success stream is read fully into a String, which becomes the response value.
        return readString(stream)
    }

    override fun setHeader(): Header {
        return Header.Builder()
            .add("User-Agent", Env.getData().userAgent)
            .build()
    }
}
