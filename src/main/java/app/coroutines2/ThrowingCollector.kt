/*
 * Both paths throw NullPointerException: emit throws directly, and collectSafely builds a
 * CheckedCollector for the current coroutine context and calls its releaseIntercepted in finally
 * before the exception leaves.
 */
package app.coroutines2

import app.coroutines3.CheckedCollector
import kotlin.coroutines.coroutineContext

/**
 * A collector whose emission always fails.
 */
class ThrowingCollector<T> : ValueCollector<T> {
    override suspend fun emit(value: T) {
        throw NullPointerException()
    }

    suspend fun collectSafely() {
        val collector = CheckedCollector<T>(null, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            collector.releaseIntercepted()
        }
    }
}
