/*
 * Coroutine context element contract for handling an exception raised in a given context, looked
 * up by ExceptionHandlerKey; handling may throw reflection exceptions.
 */
package app.coroutines

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

internal interface ExceptionHandler : CoroutineContext.Element {

  object ExceptionHandlerKey : CoroutineContext.Key<ExceptionHandler>

  companion object {
    const val defaultPriority = 0
  }

  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  fun handleException(context: CoroutineContext, exception: Throwable)
}
