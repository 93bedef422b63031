/*
 * Base class for coroutine dispatchers. It installs itself under the ContinuationInterceptor key
 * and wraps every intercepted continuation in ContinuationImpl2. When the coroutine machinery
 * releases that continuation, it is handed back through release. Subclasses supply dispatch, and
 * post just forwards to it. Only UnconfinedDispatcher reports that no dispatch is needed.
 */
package app.coroutines

import app.heap.ContinuationImpl2
import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

@OptIn(ExperimentalStdlibApi::class)
internal abstract class TaskDispatcher : AbstractCoroutineContextElement(
    ContinuationInterceptor.Key
), ContinuationInterceptor {

  /**
   * Polymorphic key: looking it up in a context returns the installed interceptor only when it is
   * a TaskDispatcher, otherwise null.
   */
  @ExperimentalStdlibApi
  companion object DispatcherKey : AbstractCoroutineContextKey<ContinuationInterceptor, TaskDispatcher>(
      ContinuationInterceptor.Key,
      { context -> context as? TaskDispatcher }
  )

  final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
      ContinuationImpl2(this, continuation)

  open fun isDispatchNeeded(context: CoroutineContext): Boolean =
      this !is UnconfinedDispatcher

  abstract fun dispatch(context: CoroutineContext, runnable: Runnable): Unit

  final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
    // Only continuations created by interceptContinuation come back here
    val impl = continuation as ContinuationImpl2<*>
    impl.release()
  }

  public open fun post(context: CoroutineContext, runnable: Runnable) = dispatch(context, runnable)

  public override fun toString(): String = "${this.javaClass.simpleName}@${DebugInfo.hexAddress(this)}"
}
