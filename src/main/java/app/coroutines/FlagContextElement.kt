/*
 * Coroutine context element, found under its companion KEY, carrying a mutable enabled flag that
 * starts false and is exposed as a plain field.
 */
package app.coroutines

import kotlin.PublishedApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal class FlagContextElement : AbstractCoroutineContextElement(KEY) {

  @JvmField
  var enabled = false

  companion object KEY : CoroutineContext.Key<FlagContextElement>
}
