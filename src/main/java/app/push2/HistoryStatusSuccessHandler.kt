/*
 * After a successful history-status update, logs through the owner and then calls the callback's
 * success listener if one is set.
 */
package app.push2

/** History status success handler. */
internal class HistoryStatusSuccessHandler(
    private val owner: PnpDeviceRegistrar,
    private val callback: BasePushManager.PushCallback
) : Function1<Void?, Unit> {

    /** @suppress */
    override fun invoke(status: Void?) {
        owner.logger2.debug("Successfully set history status.")
        callback.successListener?.invoke()
    }
}
