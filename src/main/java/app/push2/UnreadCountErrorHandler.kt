/*
 * Passes an unread-count failure to owner.reportError with a fixed message and the given non-null
 * error callback.
 */
package app.push2

/** Unread count error handler. */
internal class UnreadCountErrorHandler(
    private val owner: PnpDeviceRegistrar,
    private val onError: (Exception) -> Unit
) : Function1<Exception, Unit> {

    /** @suppress */
    override fun invoke(exception: Exception) {
        owner.reportError(exception, "Failed to fetch unread count.", onError)
    }
}
