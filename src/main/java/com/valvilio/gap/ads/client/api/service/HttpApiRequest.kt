/*
 * Runs one HTTP request through HttpURLConnection and turns the reply into a Response, with
 * subclasses supplying the URL, method, headers, body, timeout and body parser through overridable
 * hooks. execute builds a Request from those hooks, and performRequest opens and configures the
 * connection and reads the status, headers and body. processResponse hands an OK body to
 * onSuccess, and followRedirects repeats performRequest for each Location hop. The enqueue
 * overloads run the same path off the calling thread: on the executor given to requestSchedule if
 * one was set, otherwise in an ApiAsyncTask bounded by setTimeout. Results reach callers either as
 * a success and error callback pair or as a Kotlin Result, and the companion's deliver helpers
 * decide which callback fires.
 */
package com.valvilio.gap.ads.client.api.service

import android.net.Uri
import com.valvilio.gap.ads.client.api.ApiCall
import com.valvilio.gap.ads.client.api.ApiCallback
import com.valvilio.gap.ads.client.api.AsyncApiCall
import com.valvilio.gap.ads.client.concurrent.TimeOutAsyncTask
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.client.http.OK
import com.valvilio.gap.ads.client.http.REDIRECT_PLAYSTORE
import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.http.State
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.gap.ads.client.util.convertString
import com.valvilio.gap.ads.client.util.notBlank
import com.valvilio.gap.ads.client.util.runOnUIThread
import com.valvilio.gap.ads.client.util.toInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.HttpsURLConnection

@Suppress("TooGenericExceptionCaught", "TooManyFunctions")
abstract class HttpApiRequest<R> : AsyncApiCall<R> {
    /**
     * Runs on the response builder after code, headers and content type are set and before the
     * body is read, so whatever status the builder holds afterwards decides whether
     * processResponse calls onSuccess or onFailed.
     */
    var responseInterceptor: ApiCall.ResponseInterceptor<R> = ApiCall.ResponseInterceptor.DefaultResponseHandler()
    /**
     * Null until requestSchedule is called; while it is null, both enqueue variants fall back to
     * an ApiAsyncTask.
     */
    private var executor: ExecutorService? = null

    companion object {

        /**
         * Calls execute directly, so unlike enqueueRequest it skips onPreRunOnSubThread and
         * onPostRunOnSubThread; the synchronous execute overloads and getTask use it.
         */
        private fun <R> runExecute(request: HttpApiRequest<R>): Response<R>? {
            return request.execute()
        }

        /**
         * The request itself always runs on the executor thread, and postToUiThread only moves the
         * callback delivery to the UI thread.
         */
        private fun <R> dispatchResult(
            request: HttpApiRequest<R>,
            postToUiThread: Boolean,
            resultCallback: ((Result<Response<R>>) -> Unit)?
        ) {
            val response: Response<R>? = request.enqueueRequest()
            if (postToUiThread) {
                runOnUIThread {
                    deliverResult(response, resultCallback)
                }
            } else {
                deliverResult(response, resultCallback)
            }
        }

        /**
         * Same thread split as dispatchResult, but delivers through the success and error callback
         * pair.
         */
        private fun <R> dispatchResponse(
            request: HttpApiRequest<R>,
            postToUiThread: Boolean,
            successCallback: ((Response<R>) -> Unit)?,
            errorCallback: ((Response<R>?, Error) -> Unit)?
        ) {
            val response = request.enqueueRequest()
            if (postToUiThread) {
                runOnUIThread {
                    deliverResponse(response, successCallback, errorCallback)
                }
            } else {
                deliverResponse(response, successCallback, errorCallback)
            }
        }

        /**
         * A non-null response is always wrapped as success even when its status is an error, so
         * Result callers must still check isError; only a null response, which execute returns
         * after an exception, becomes a failure with Error.UNKNOWN.
         */
        private fun <R> deliverResult(response: Response<R>?, resultCallback: ((Result<Response<R>>) -> Unit)?) {
            val result: Result<Response<R>> = if (response != null) {
                Result.success(response)
            } else {
                Result.failure(Error.UNKNOWN(ErrorDetail("Response is null.")))
            }
            resultCallback?.invoke(result)
        }

        private fun <R> deliverResponse(
            response: Response<R>?,
            successCallback: ((Response<R>) -> Unit)?,
            errorCallback: ((Response<R>?, Error) -> Unit)?
        ) {
            // A non-null response goes to exactly one callback, chosen by isError, and its status
            // is cast to Error for the error path; a null response reaches errorCallback with no
            // response and Error.UNKNOWN.
            if (response != null) {
                if (!response.isError) {
                    successCallback?.invoke(response)
                } else {
                    errorCallback?.invoke(response, response.status as Error)
                }
            } else {
                errorCallback?.invoke(null, Error.UNKNOWN(ErrorDetail("Response is null.")))
            }
        }

        /**
         * Swallows only IOException from close, so cleanup in finally blocks cannot replace the
         * result being returned; a null stream is ignored.
         */
        fun closeQuietly(closeable: InputStream?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
                // No op
            }
        }
    }

    /**
     * Both setters return this so they can be chained, and the executor only takes effect if it is
     * set before enqueue is called.
     */
    override fun requestSchedule(scheduler: ExecutorService): AsyncApiCall<R> {
        return this.apply { executor = scheduler }
    }

    override fun responseInterceptor(interceptor: ApiCall.ResponseInterceptor<R>): ApiCall<R> {
        return this.apply { responseInterceptor = interceptor }
    }

    /**
     * getRequestUrl and setQueryParameters feed only the first request; setMethod, setHeader,
     * setBody, setTimeout and setDoInput are called again for every redirect hop, and setBody is
     * read only when the method is POST.
     */
    abstract fun getRequestUrl(): String
    open fun setQueryParameters(): HashMap<String, String>? = null
    open fun setMethod(): Request.Method = Request.Method.GET
    open fun setHeader(): Header = Header.Builder().build()
    open fun setBody(): String = ""
    open fun setDoInput(): Boolean = true
    /**
     * performRequest checks this after openConnection2 has configured the connection, and for POST
     * written the body, but before connect(); returning true leaves the response with only its
     * request set and no code or body.
     */
    open fun shouldCancel(): Boolean = false
    /**
     * openConnection2 converts this to milliseconds and uses it for both the connect and the read
     * timeout, and it is also the ApiAsyncTask limit when no executor is set; the default 60
     * seconds gives 60000 ms.
     */
    open fun setTimeout(): Pair<Int, TimeUnit> = Pair(
        60, TimeUnit.SECONDS
    )

    private fun singletonEnable(): Boolean = false

    override fun isSingleton(): Boolean = singletonEnable()
    open fun onPreRunOnSubThread() {}
    fun onPostRunOnSubThread(result: Response<R>) {}

    /**
     * Called for each redirect hop with the parsed Location and the prepared builder, which it may
     * change before the builder is built; returning false stops following and yields an
     * UNKNOWN_PROTOCOL error response.
     */
    open fun onRedirect(redirectUrl: Uri, request: Request.Builder): Boolean = true
    open fun onRedirectToGooglePlay(urlScheme: Uri) {}
    /**
     * Receives a stream over body bytes that have already been read in full, and is only called
     * for an OK status with a non-empty body; any exception it throws becomes a NETWORK_ERROR
     * status.
     */
    abstract fun onSuccess(stream: InputStream): R?
    open fun onFailed(status: State, t: Throwable?) {}

    /**
     * Background entry point for both enqueue paths: it wraps execute with the pre and post hooks
     * and turns an exception from either hook into an UNKNOWN response; execute itself returns
     * null rather than throwing, so a null result here means the request failed.
     */
    private val enqueueRequest: () -> Response<R>? = {
        var response: Response<R>? = null
        try{
            this.onPreRunOnSubThread()
            response = this.execute()
            response?.let { this.onPostRunOnSubThread(it) }
        }catch (e: Exception){
            response = Response.Builder<R>().apply {
                status = Error.UNKNOWN(ErrorDetail("While enqueue requesting.", e))
            }.build()
        }
        response
    }

    override fun execute(): Response<R>? {
        return try {
            val url = getRequestUrl()
            val queryParameters = setQueryParameters()
            val method = setMethod()
            // Only POST sends a body; every other method gets an empty string, so setBody is never
            // called for them.
            val requestBody: String = when (method) {
                Request.Method.POST -> setBody()
                else -> ""
            }
            // Only this first request carries the query parameters; followRedirects returns this
            // response unchanged when it is not a redirect.
            followRedirects(
                performRequest(
                    Request.Builder()
                        .method(method)
                        .header(setHeader())
                        .body(requestBody)
                        .timeout(setTimeout())
                        .doInput(setDoInput())
                        .url(url)
                        .queryParams(queryParameters)
                        .build()
                )
            )
        } catch (e: Exception) {
            // Any exception here, including one from a subclass hook, yields null instead of a
            // Response, and the deliver helpers report that null as Error.UNKNOWN.
            Logger.e("executed request", e)
            null
        }
    }

    open fun configuresHttpConnection(conn: HttpURLConnection): HttpURLConnection = conn
    open fun configuresHttpsConnection(conn: HttpsURLConnection): HttpsURLConnection = conn

    private fun openConnection2(request: Request): HttpURLConnection {
        try {
            // Only a protocol of exactly "https" goes to configuresHttpsConnection; any other
            // protocol is cast to HttpURLConnection and passed to configuresHttpConnection.
            val conn = if (request.url.protocol == "https") {
                configuresHttpsConnection(request.url.openConnection() as HttpsURLConnection)
            } else {
                configuresHttpConnection(request.url.openConnection() as HttpURLConnection)
            }

            // Example: Pair(30, TimeUnit.SECONDS) converts to 30000 ms, which is narrowed to Int
            // for the connection's timeout properties.
            val intTimeout = TimeUnit.MILLISECONDS.convert(request.timeout.first.toLong(), request.timeout.second).toInt()
            conn.apply {
                readTimeout = intTimeout
                connectTimeout = intTimeout
                requestMethod = request.method.toString()
                doInput = request.isDoInput
                // Headers are copied by index, so a key that appears twice is set twice and the
                // later setRequestProperty value replaces the earlier one.
                for (i in 0 until request.headers.size()) {
                    setRequestProperty(request.headers.key(i), request.headers.value(i))
                }
                if (request.method == Request.Method.POST) {
                    doOutput = true
                    // Writes the non-blank request body to the connection
                    notBlank(request.body) { body ->
                        try {
                            // The body is written through outputStream here, before performRequest
                            // checks shouldCancel or calls connect.
                            conn.outputStream.use { it.write(body.toByteArray()) }
                        } catch (e: Exception) {
                            // Disconnects before rethrowing so a half-written connection is
                            // released; the outer catch logs the exception and rethrows it again,
                            // and performRequest maps it to an error status.
                            conn.disconnect()
                            throw e
                        }
                    }
                }
            }
            return conn
        } catch (e: Exception) {
            Logger.e("HttpURLConnection creates failed.")
            throw e
        }
    }

    /**
     * Never throws for connection or read failures: each one is recorded as a status on the
     * builder, and the builder is always built and returned.
     */
    private fun performRequest(request: Request): Response<R> {
        val response = Response.Builder<R>()
        response.request(request)
        val conn: HttpURLConnection? = try {
            openConnection2(request)
        } catch (e: Exception) {
            Logger.e("Connection failed!!", e)
            // A host that cannot be resolved is reported as NETWORK_ERROR and any other failure
            // while opening, including a failed body write, as UNKNOWN; no connection is attempted
            // afterwards.
            val errorType = when (e) {
                is UnknownHostException -> Error.NETWORK_ERROR(ErrorDetail("Connect to ${request.url}", e))
                else -> Error.UNKNOWN(ErrorDetail("Connect to ${request.url}", e))
            }
            response.status = errorType
            null
        }
        conn?.let { connection ->
            Logger.i(if (connection is HttpsURLConnection) "HttpsURLConnection" else "HttpURLConnection")
            try {
                if (!shouldCancel()) {
                    connection.connect()
                    val headerFields = connection.headerFields
                    Logger.d("contentType : ${connection.contentType}")
                    response.apply {
                        code(connection.responseCode)
                        header(headerFields)
                        contentType(Response.ContentType(connection.contentType))
                        responseInterceptor.handleResponse(this)
                    }

                    var inputStream: InputStream? = null
                    var errorStream: InputStream? = null
                    var hasError = false
                    try {
                        // HttpURLConnection throws from inputStream for HTTP error codes of 400
                        // and above, so the error path reads errorStream instead and sets
                        // NETWORK_ERROR, which overrides whatever status the interceptor left.
                        inputStream = connection.inputStream
                    } catch (e: Exception) {
                        Logger.e("Failed the getting inputStream.", e)
                        errorStream = connection.errorStream
                        response.status = Error.NETWORK_ERROR(ErrorDetail(e.message, e))
                        hasError = true
                    } finally {
                        // Whichever stream was obtained is read in full into the body and closed
                        // here, so processResponse and onSuccess work on bytes, not on the live
                        // connection.
                        if (!hasError) {
                            inputStream?.let {
                                response.body(it.readBytes())
                            }
                            closeQuietly(inputStream)
                            Logger.d("Response code : ${response.code}")
                        } else {
                            errorStream?.let {
                                response.body(it.readBytes())
                            }
                            closeQuietly(errorStream)
                            Logger.d("Response code : ${response.code}")
                        }
                        // Runs in both cases; after the error path the status is no longer OK, so
                        // only onFailed is called.
                        this.processResponse(response)
                    }
                } else {
                    Logger.info("Http connection is canceled")
                }
            } catch (e: Exception) {
                Logger.e("Network call error", e.cause)
                // A socket timeout becomes TIMEOUT_ERROR and any other failure NETWORK_ERROR, and
                // the finally block disconnects in every case.
                response.status = when (e) {
                    is SocketTimeoutException -> Error.TIMEOUT_ERROR(ErrorDetail(reason = e))
                    else -> Error.NETWORK_ERROR(ErrorDetail(reason = e))
                }
            } finally {
                connection.disconnect()
            }
        }
        return response.build()
    }

    /**
     * Only an OK status reaches onSuccess: a non-empty body is parsed and its value set, an empty
     * body sets null, and a null body leaves the value unset; any other status goes to onFailed
     * with no throwable.
     */
    private fun processResponse(response: Response.Builder<R>) {
        var stream: InputStream? = null
        try {
            //success
            if (response.status == OK) {
                val data = response.body
                if (data != null) {
                    if (data.isNotEmpty()) {
                        Logger.d("Response body : ${data.convertString()}")
                        stream = data.toInputStream()
                        val value = onSuccess(stream)
                        response.set(value)
                    } else {
                        //Response body data is empty
                        Logger.d("Response body : NONE")
                        response.set(null)
                    }
                }
            } else {
                this.onFailed(response.status, null)
            }
        } catch (e: Exception) {
            // Overwrites the status, so a parse failure in onSuccess turns an OK response into an
            // error for the deliver helpers.
            response.status = Error.NETWORK_ERROR(ErrorDetail("Occurred status in 'onSuccess' or `onFailed`", e))
        } finally {
            closeQuietly(stream)
        }
    }

    /**
     * Keeps following while the response is a redirect to a location not already followed with the
     * same Set-Cookie value. Each hop rebuilds the request from
     * setMethod/setHeader/setBody, without the query parameters, and carries Set-Cookie over as a
     * Cookie header.
     */
    private fun followRedirects(initial: Response<R>): Response<R> {
        var response = initial
        var redirect = response.isRedirect
        // Keys are (Location, Set-Cookie) pairs. Example: hops go to A with cookie c1, then to B,
        // then to A with c1 again; the third add fails and B's redirect response is returned as
        // is.
        val followed = HashSet<Pair<Any?, Any?>>()
        if (redirect) {
            while (redirect) {
                try {
                    val cookie = response.header.get("Set-Cookie")
                    // A redirect without a Location header ends the loop and returns the redirect
                    // response itself.
                    response.header.get("Location")?.let {
                        if (!followed.add(Pair(it, cookie))) {
                            redirect = false
                            return@let
                        }
                        val method = setMethod()
                        val builder = Request.Builder()
                            .method(method)
                            .header(setHeader())
                            .body(
                                when (method) {
                                    Request.Method.POST -> setBody()
                                    else -> ""
                                }
                            )
                            .timeout(setTimeout())
                            .doInput(setDoInput())
                            .url(it)

                        if (cookie != null) {
                            builder.addHeader("Cookie", cookie)
                        }

                        val redirectUri = Uri.parse(it)
                        // The scheme is compared case-insensitively through uppercase; a Location
                        // without a scheme gives null and counts as neither HTTP nor HTTPS.
                        var isHttp = redirectUri.scheme?.uppercase(Locale.ROOT) == "HTTP"
                        isHttp = isHttp || redirectUri.scheme?.uppercase(Locale.ROOT) == "HTTPS"

                        // Called even for non-HTTP schemes, but a hop is followed only when this
                        // returns true and isHttp also holds.
                        val isSelf = this.onRedirect(redirectUri, builder)

                        if (isSelf && isHttp) {
                            response = this.performRequest(builder.build())
                            redirect = response.isRedirect
                        } else {
                            // The error response keeps the redirect's request, code and content
                            // type, but not its headers or body.
                            val errorBuilder = Response.Builder<R>().apply {
                                request = response.request
                                code = response.code
                                contentType = response.contentType
                                status = Error.UNKNOWN_PROTOCOL()
                            }
                            // A market scheme also notifies onRedirectToGooglePlay and replaces
                            // UNKNOWN_PROTOCOL with REDIRECT_PLAYSTORE.
                            if (redirectUri.scheme?.uppercase(Locale.ROOT).equals("MARKET")) {
                                this.onRedirectToGooglePlay(redirectUri)
                                errorBuilder.status = REDIRECT_PLAYSTORE
                            }

                            response = errorBuilder.build()
                            redirect = false
                        }
                    }
                        ?: run {
                            redirect = false
                        }
                } catch (e: Exception) {
                    // An exception during a hop returns a fresh NETWORK_ERROR response that has
                    // none of the request or code of the earlier hops.
                    val errResponse = Response.Builder<R>().apply {
                        status = Error.NETWORK_ERROR(ErrorDetail("At doRedirect", e))
                    }.build()
                    return errResponse
                }
            }
        }
        return response
    }

    override fun enqueue(
        successCallback: ((Response<R>) -> Unit)?,
        errorCallback: ((Response<R>?, Error) -> Unit)?,
        postToUiThread: Boolean
    ) {
        // With an executor, dispatchResponse runs there and may post delivery to the UI thread;
        // without one, a new ApiAsyncTask is started with the setTimeout limit.
        executor?.let {
            enqueueOnExecutor(it, successCallback, errorCallback, postToUiThread)
        } ?: run {
            val timeout = setTimeout()
            ApiAsyncTask(timeout.first, timeout.second, successCallback, errorCallback).execute()
        }
    }

    private fun enqueueOnExecutor(
        service: ExecutorService,
        successCallback: ((Response<R>) -> Unit)?,
        errorCallback: ((Response<R>?, Error) -> Unit)?,
        postToUiThread: Boolean,
    ) {
        service.execute {
            dispatchResponse(this, postToUiThread, successCallback, errorCallback)
        }
    }

    /**
     * Runs synchronously on the caller's thread without the pre and post hooks, and delivers under
     * the same rules as the queued path.
     */
    override fun execute(successCallback: ((Response<R>) -> Unit)?, errorCallback: ((Response<R>?, Error) -> Unit)?) {
        deliverResponse(runExecute(this), successCallback, errorCallback)
    }

    override fun execute(resultCallback: ((Result<Response<R>>) -> Unit)?) {
        deliverResult(runExecute(this), resultCallback)
    }

    override fun enqueue(resultCallback: ((Result<Response<R>>) -> Unit)?, postToUiThread: Boolean) {
        executor?.let {
            enqueueResultOnExecutor(it, resultCallback, postToUiThread)
        } ?: run {
            val timeout = setTimeout()
            ApiAsyncTask(timeout.first, timeout.second, resultCallback)
                .execute()
        }
    }

    private fun enqueueResultOnExecutor(
        service: ExecutorService,
        resultCallback: ((Result<Response<R>>) -> Unit)?,
        postToUiThread: Boolean
    ) {
        service.execute {
            dispatchResult(this, postToUiThread, resultCallback)
        }
    }

    /**
     * The Callable runs execute directly, so whoever submits it gets null on failure and no hook
     * calls.
     */
    override fun getTask(): Callable<Response<R>> {
        return Callable { runExecute(this) }
    }

    /**
     * Adapts an ApiCallback to the two-function enqueue: its onSuccess receives non-error
     * responses and its onError receives the rest.
     */
    override fun enqueue(callback: ApiCallback<R>, postToUiThread: Boolean) {
        this.enqueue(
            SuccessCallbackAdapter(callback),
            ErrorCallbackAdapter(callback),
            postToUiThread
        )
    }

    /**
     * Declared inner so doInBackground can call the enclosing request's enqueueRequest; the
     * constructor used decides which of the two callback modes is set.
     */
    private inner class ApiAsyncTask : TimeOutAsyncTask<Void, Any?> {
        private val successCallback: ((Response<R>) -> Unit)?
        private val errorCallback: ((Response<R>?, Error) -> Unit)?
        private val resultCallback: ((Result<Response<R>>) -> Unit)?

        constructor(
            timeout: Int,
            unit: TimeUnit,
            resultCallback: ((Result<Response<R>>) -> Unit)?
        ) : super(timeout, unit) {
            successCallback = null
            errorCallback = null
            this.resultCallback = resultCallback
        }

        constructor(
            timeout: Int,
            unit: TimeUnit,
            successCallback: ((Response<R>) -> Unit)?,
            errorCallback: ((Response<R>?, Error) -> Unit)?
        ) : super(timeout, unit) {
            this.successCallback = successCallback
            this.errorCallback = errorCallback
            this.resultCallback = null
        }

        override fun doInBackground(params: Array<out Void>?): Any? {
            return runRequest()
        }

        private fun runRequest(): Response<R>? {
            return enqueueRequest()
        }

        /**
         * A non-null resultCallback selects Result delivery; otherwise the success and error pair
         * is used, and a null result reaches the error callback as Error.UNKNOWN. The cast is
         * unchecked because the task's value type is Any?.
         */
        override fun onPost(result: Any?) {
            val result: Response<R>? = result as Response<R>?
            resultCallback?.let {
                deliverResult(result, it)
            } ?: run {
                deliverResponse(result, successCallback, errorCallback)
            }
        }

        /**
         * Returns an UNKNOWN response carrying the exception as the task's value instead of
         * rethrowing it.
         */
        override fun onOccurredException(exception: Exception): Any? {
            return Response.Builder<R>().apply {
                status = Error.UNKNOWN(ErrorDetail(reason = exception))
            }.build()
        }

        /**
         * Returns a TIMEOUT_ERROR response for the task's own time limit, matching how
         * performRequest reports a socket timeout.
         */
        override fun onOccurredTimeout(exception: TimeoutException): Any? {
            return Response.Builder<R>().apply {
                status = Error.TIMEOUT_ERROR(ErrorDetail(reason = exception))
            }.build()
        }
    }
}
