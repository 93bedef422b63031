/*
 * Sends one asynchronous GET per execute call. Base-class and caller headers are merged, the URL
 * is checked and given query parameters, and OkHttp's enqueue reports back on its own thread.
 * Every outcome, including an unparsable URL, reaches remoteApiCallback through onError or
 * onResponse.
 */
package app.bridge

import core.ApiRequestBase
import core.HttpResponseListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder

/**
 * Executes GET requests through OkHttp and reports the outcome to the given callback.
 */
class RemoteGetClient(endpoint: String, prefix: String) :
    ApiRequestBase(endpoint, prefix) {

    private val tag : String = RemoteGetClient::class.java.name
    override fun execute(
        url: String, params: HashMap<String, String>, additionalHeaders: HashMap<String, String>,
        remoteApiCallback: HttpResponseListener
    ) {

        val headerBuilder = Headers.Builder()
        for (k in headers.keys) {
            val value = headers[k] ?: continue
            // Base-class header values are URL-encoded as UTF-8, so "a b" is sent as "a+b"; caller
            // headers below are added raw.
            val encodedValue = URLEncoder.encode(value, "UTF-8")
            headerBuilder.add(k, encodedValue)
        }
        for (k in additionalHeaders.keys) {
            val value = additionalHeaders[k] ?: continue
            headerBuilder.add(k, value)
        }

        val httpClient = OkHttpClient()
        val requestBuilder =
            Request.Builder()
        var urlBuilder = url.toHttpUrlOrNull()?.newBuilder()
        // An unparsable url yields null, so the error is reported and no request is made.
        if (urlBuilder == null) {
            remoteApiCallback.onError(Throwable("1003 : No or incorrect value provided for 'com.valvilio.evneren.EvnerenEndPoint' key in AndroidManifest file of the App."))
            return
        }

        // Each non-null parameter value is appended to the url as an encoded query parameter.
        params?.keys?.forEach { k ->
            urlBuilder?.let { builder ->
                params[k]?.let { value -> builder.addQueryParameter(k, value) }
            }
        }
        val call = httpClient.newCall(
            requestBuilder
                .url(urlBuilder.build()).headers(headerBuilder.build()).get()
                .build()
        )

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                var errorMessage = e.message
                // Falls back to a fixed message when the exception has none or only whitespace;
                // the exception stays attached as the cause.
                if (errorMessage.isNullOrBlank()) {
                    errorMessage = "Attempt to reach remote server has failed."
                }
                remoteApiCallback.onError(Throwable(errorMessage, e))
            }

            override fun onResponse(call: Call, response: Response) {
                // Any HTTP status, error codes included, goes to onResponse with its code; a
                // missing body is passed as an empty string.
                response.body?.string().also {
                    remoteApiCallback.onResponse(response.code, it.orEmpty())
                }
            }
        })
    }
}
