/*
 * Exposes an optional HandlerList and whether the work is still active.
 */
package app.coroutines

interface Cancellable {
  fun getHandle(): HandlerList?
  fun isActive(): Boolean
}
