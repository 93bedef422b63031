/*
 * Sends requests to one fixed endpoint with OkHttp, asynchronously. request issues a plain GET,
 * and requestWithBody a POST of raw bytes with a Date header. Both enqueue the call and report
 * through NetworkCallbackAdapter to the given success and failure lambdas. Cookies go through the
 * default CookieHandler captured at construction, so whichever cookie manager is default at that
 * moment sees these requests and their responses.
 */
package analytics

import app.network2.NetworkCallbackAdapter
import okhttp3.Headers
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.net.CookieHandler
import java.util.Date
import java.util.concurrent.TimeUnit

class HttpEventClient(private val endpoint: String, followRedirect: Boolean, timeout: Int) : EventClient() {

    private val httpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        builder.followRedirects(followRedirect)
        builder.cookieJar(JavaNetCookieJar(CookieHandler.getDefault()))

        // A negative timeout keeps OkHttp's default connect timeout; read and write timeouts are
        // not changed here.
        if (timeout >= 0) {
            builder.connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
        }

        this.httpClient = builder.build()
    }

    override fun request(success: (response: Response) -> Unit, failure: (exception: Exception) -> Unit) {
        val requestBuilder = Request.Builder()
        requestBuilder.url(endpoint)
        // No method is set, so OkHttp sends a GET.
        val request = requestBuilder.build()
        val call = httpClient.newCall(request)
        call.enqueue(NetworkCallbackAdapter(success, failure))
    }

    override fun requestWithBody(requestBody: ByteArray, success: (response: Response) -> Unit, failure: (exception: Exception) -> Unit) {
        val headerBuilder = Headers.Builder()
        val currTime = Date()
        // OkHttp formats the Date value as an HTTP date string.
        headerBuilder.add("Date", currTime)
        val headers = headerBuilder.build()
        // The bytes are sent unchanged under a text/plain UTF-8 content type.
        val body = requestBody.toRequestBody("text/plain; charset=UTF-8".toMediaType())

        val requestBuilder = Request.Builder()
        requestBuilder.url(endpoint)
        requestBuilder.headers(headers)
        requestBuilder.method("POST", body)
        val request = requestBuilder.build()
        val call = httpClient.newCall(request)

        call.enqueue(NetworkCallbackAdapter(success, failure))
    }
}
