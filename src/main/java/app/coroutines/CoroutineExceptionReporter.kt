/*
 * Reports an unhandled coroutine exception to every ExceptionHandler loaded when the object
 * initialises, then always to the current thread's uncaught exception handler.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

object CoroutineExceptionReporter {
  @JvmField
  val handlers: List<ExceptionHandler> = ExceptionHandlerLoader.load().asSequence().toList()

  /**
   * Passes [exception] to every loaded [ExceptionHandler], then to the current thread's
   * uncaught exception handler.
   */
  @JvmStatic
  fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    for (handler in handlers) {
      try {
        handler.handleException(context, exception)
      } catch (handlerException: Throwable) {
        // A throwing handler does not stop the loop: its failure goes to the thread handler,
        // wrapped with the original suppressed unless it rethrew that same exception.
        val currentThread = Thread.currentThread()

        currentThread.uncaughtExceptionHandler.uncaughtException(
          currentThread,
          if (exception === handlerException) {
            exception
          } else {
            RuntimeException("Exception while trying to handle coroutine exception", handlerException).apply {
              addSuppressed(exception)
            }
          }
        )
      }
    }

    val currentThread = Thread.currentThread()
    // Attaching the context diagnostic is best effort, so the final report below still happens if
    // it fails.
    runCatching {
      exception.addSuppressed(DiagnosticException(context))
    }
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
  }
}
