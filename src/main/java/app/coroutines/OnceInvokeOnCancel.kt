/*
 * Cancel handler node whose handler runs at most once, however many times invoke or invokeOnce are
 * called.
 */
package app.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class OnceInvokeOnCancel(@JvmField val handler: (Throwable?) -> Unit) : CancelHandlerNode() {
  companion object {
    @JvmField
    val invokedUpdater: AtomicIntegerFieldUpdater<OnceInvokeOnCancel> =
      AtomicIntegerFieldUpdater.newUpdater(OnceInvokeOnCancel::class.java, "_invoked")
  }

  @Volatile
  private var _invoked = 0

  override fun invoke(cause: Throwable?) = invokeOnce(cause)

  override fun invokeOnce(cause: Throwable?) {
    // Only the caller that flips _invoked from 0 to 1 runs handler; later or concurrent calls do
    // nothing.
    if (invokedUpdater.compareAndSet(this, 0, 1)) {
      handler(cause)
    }
  }
}
