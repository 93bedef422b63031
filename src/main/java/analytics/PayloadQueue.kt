/*
 * Generic queue contract: add payloads, count them, read or remove a batch, and shut down.
 */
package analytics

interface PayloadQueue<T> {
    fun add(payload: T)
    fun size(): Int
    fun shutdown()
    fun take(size: Int): Collection<T>
    fun drop(size: Int): Boolean
}
