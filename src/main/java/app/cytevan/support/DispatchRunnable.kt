/*
 * Wraps several kinds of deferred action in one Runnable type, so each can be posted as a plain
 * Runnable. The private constructor stores an integer kind and two untyped slots, and each public
 * constructor fixes the kind and fills the slots. run() switches on kind and casts the slots back
 * to their types before acting. The casts hold because each kind is set by exactly one constructor
 * with matching parameter types.
 */
package app.cytevan.support

import analytics.DeliveryScheduler
import app.dispatch.PendingResults
import app.provider.ValueSupplier
import callback.CallbackHost
import com.valvilio.gap.ads.client.concurrent.TimeOutAsyncTask
import jp.co.valvilio.cytevan.android.MainActivity

// Each constructor picks the task that run() performs through kind.
class DispatchRunnable private constructor(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Runnable {
    constructor(session: androidx.appcompat.app.g_2.a_2, onFinish: Runnable) : this(0, session, onFinish)
    constructor(onDispatchComplete: androidx.lifecycle.e_2, task: Runnable) : this(1, onDispatchComplete, task)
    constructor(pendingFinish: PendingResults, result: ValueSupplier) : this(2, pendingFinish, result)
    /**
     * The callback goes into target and the Runnable into argument, the reverse of the parameter
     * order, and case 3 reads them that way.
     */
    constructor(r: Runnable, callback: CallbackHost.CallbackTask) : this(3, callback, r)
    constructor(rpcCall: TimeOutAsyncTask, value: Any) : this(5, rpcCall, value)
    /**
     * Kind 8 has no case of its own in run() and is handled by the else branch.
     */
    constructor(activity: MainActivity, url: String) : this(8, activity, url)
    constructor(venue: DeliveryScheduler, exception: String) : this(6, venue, exception)
    constructor(logger: (Exception) -> Unit, onFailed: Exception) : this(7, logger, onFailed)

    override fun run() {
        when (kind) {
            // The finally makes session.a() run even when onFinish throws, and the exception still
            // propagates afterwards.
            0 -> { val session = target as androidx.appcompat.app.g_2.a_2; val onFinish = argument as Runnable; try { onFinish.run() } finally { session.a() } }
            1 -> { val onDispatchComplete = target as androidx.lifecycle.e_2; val task = argument as Runnable; onDispatchComplete.c(task) }
            2 -> {
                val pendingFinish = target as PendingResults
                val result = argument as ValueSupplier
                // Locking pendingFinish makes the check of resolved and the add one step, so a
                // supplier can't be queued just after resolved was set. While resolved is null the
                // supplier is queued unevaluated; once resolved is set, get() is called at once
                // and its value is added.
                synchronized(pendingFinish) {
                    if (pendingFinish.resolved == null) pendingFinish.pending.add(result)
                    else pendingFinish.resolved!!.add(result.get())
                }
            }
            3 -> {
                val callback = target as CallbackHost.CallbackTask; val r = argument as Runnable
                // Exactly one of complete or fail runs. An exception thrown by complete itself is
                // also caught and passed to fail.
                try { r.run(); callback.complete(null) } catch (e: Exception) { callback.fail(e) }
            }
            5 -> TimeOutAsyncTask.c(target as TimeOutAsyncTask, argument)
            // The event is always queued and the failure always counted. Only while delivering is
            // true and the network is available does it set the retry delay to 30000 ms, clear
            // delivering and reschedule with the current strategy.
            6 -> { val venue = target as DeliveryScheduler; val exception = argument as String; venue.eventQueue.enqueue(exception); venue.failureCount.incrementAndGet(); if (venue.delivering.get() && venue.network.isAvailable()) { venue.retryDelayMillis.set(30_000L); venue.delivering.set(false); venue.rescheduleDelivery(venue.strategy, null) } }
            7 -> { val logger = target as (Exception) -> Unit; val onFailed = argument as Exception; logger(onFailed) }
            else -> { val activity = target as MainActivity; val url = argument as String; activity.webViewService.openUrl(activity, url) }
        }
    }
}
