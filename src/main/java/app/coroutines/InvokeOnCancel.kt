/*
 * Cancel handler whose invoke and onCancellation both pass the cause to handler; toString shows
 * the handler class name and this object's identity hash.
 */
package app.coroutines

class InvokeOnCancel(
  @JvmField
  val handler: (Throwable?) -> Unit
) : CancelHandler() {
  override fun invoke(cause: Throwable?) {
    handler(cause)
  }

  override fun onCancellation(cause: Throwable?) = handler(cause)

  override fun toString() =
    "InvokeOnCancel[${ServiceFactory.simpleName(handler)}@${ServiceFactory.identityHash(this)}]"
}
