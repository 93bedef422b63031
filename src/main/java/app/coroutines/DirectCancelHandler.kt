/*
 * Cancellation node whose invoke and invokeDirect both just call handler with the cause.
 */
package app.coroutines

class DirectCancelHandler(@JvmField val handler: (Throwable?) -> Unit) : CancelNodeBase() {
  override fun invoke(cause: Throwable?) = handler(cause)

  override fun invokeDirect(cause: Throwable?) = handler(cause)
}
