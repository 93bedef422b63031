/*
 * Joins BaseStateHolder's implementation to the StateHolder interface as one abstract base.
 */
package app.threading

import app.coroutines.BaseStateHolder
import app.coroutines.StateHolder

abstract class AbstractStateHolder : BaseStateHolder(), StateHolder
