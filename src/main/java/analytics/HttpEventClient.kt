package analytics

import app.network2.NetworkCallbackAdapter
import okhttp3.Headers
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.http.toHttpDateString
import java.net.CookieHandler
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Cookies go through the CookieHandler default as it stands when this client is built.
 */
class HttpEventClient(private val endpoint: String, followRedirect: Boolean, timeout: Int) : EventClient() {

    private val httpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        builder.f = followRedirect
        builder.cookieJar(JavaNetCookieJar(CookieHandler.getDefault()))

        // A negative timeout leaves the client's default in place.
        if (timeout >= 0) {
            builder.a(timeout.toLong(), TimeUnit.MILLISECONDS)
        }

        this.httpClient = OkHttpClient(builder)
    }

    /**
     * Sends a bodyless GET to the endpoint. The outcome arrives asynchronously through success or
     * failure.
     */
    override fun request(success: (response: Response) -> Unit, failure: (exception: Exception) -> Unit) {
        val requestBuilder = Request.Builder()
        requestBuilder.h(endpoint)
        val request = requestBuilder.b()
        val call = httpClient.newCall(request)
        call.enqueue(NetworkCallbackAdapter(success, failure))
    }

    /**
     * Sends a POST with a UTF-8 text/plain body and a Date header carrying the send time in HTTP
     * date format.
     */
    override fun requestWithBody(requestBody: ByteArray, success: (response: Response) -> Unit, failure: (exception: Exception) -> Unit) {
        val headerBuilder = Headers.Builder()
        val currTime = Date()
        headerBuilder.a("Date", currTime.toHttpDateString());
        val headers = headerBuilder.build()
        val body = requestBody.toRequestBody(MediaType.b("text/plain; charset=UTF-8"))

        val requestBuilder = Request.Builder()
        requestBuilder.h(endpoint)
        requestBuilder.headers(headers)
        requestBuilder.method("POST", body)
        val request = requestBuilder.b()
        val call = httpClient.newCall(request)

        call.enqueue(NetworkCallbackAdapter(success, failure))
    }
}
