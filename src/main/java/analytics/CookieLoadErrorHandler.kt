/*
 * Error callback that logs a failed cookie load at debug level, then forwards the exception to
 * onError when set.
 */
package analytics

internal class CookieLoadErrorHandler(private val onError: ((java.lang.Exception) ->Unit)?) : (java.lang.Exception) -> Unit {
    override fun invoke(error: java.lang.Exception) {
        AnalyticsLogger().debugWithThrowable(error, "Rp cookie loading failed")
        onError?.invoke(error)
    }
}
