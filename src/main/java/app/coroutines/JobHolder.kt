/*
 * Wraps a Cancellable in a public field, giving callers one holder object.
 */
package app.coroutines

class JobHolder(@JvmField val handle: Cancellable)
