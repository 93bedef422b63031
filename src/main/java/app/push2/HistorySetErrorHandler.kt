/*
 * Passes a failed history-status update to owner.reportError with a fixed message and the
 * callback's error listener, which may be null.
 */
package app.push2

/** History status error handler. */
internal class HistorySetErrorHandler(
    private val owner: PnpDeviceRegistrar,
    private val callback: BasePushManager.PushCallback
) : Function1<Exception, Unit> {

    /** @suppress */
    override fun invoke(exception: Exception) {
        owner.reportError(exception, "Failed to set history status.", callback.errorListener)
    }
}
