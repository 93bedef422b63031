/*
 * Abstract CancelHandler subclass that adds no members of its own.
 */
package app.coroutines

abstract class CancelHandlerBase : CancelHandler()
