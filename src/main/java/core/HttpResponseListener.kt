package core

/** A remote call's status code and body, or the failure that kept it from completing. */
interface HttpResponseListener {
    fun onResponse(statusCode: Int, response: String)
    fun onError(error: Throwable)
}
