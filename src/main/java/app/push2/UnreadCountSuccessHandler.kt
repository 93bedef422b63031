/*
 * Logs a successful unread-count fetch through the owner, then passes the count to onSuccess if
 * one was given.
 */
package app.push2

/** Unread count success handler. */
internal class UnreadCountSuccessHandler(
    private val owner: PnpDeviceRegistrar,
    private val onSuccess: ((Int) -> Unit)?
) : Function1<Int, Unit> {

    /** @suppress */
    override fun invoke(unreadCount: Int) {
        owner.logger2.debug("Successfully fetched unread count.")
        onSuccess?.invoke(unreadCount)
    }
}
