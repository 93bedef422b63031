/*
 * Lets an implementer hand out its CoroutineContext on request.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

interface ContextProvider {
    fun provideContext(): CoroutineContext
}
