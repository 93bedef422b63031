package app.coroutines2

import app.coroutines.PendingContinuation
import app.coroutines3.AtomicOp
import app.coroutines3.Resumes
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * A slot that one coroutine can take and then wait on.
 */
class OneShotGate : AtomicOp() {
    /**
     * Must stay a volatile, non-private field named "_state", because stateUpdater finds it by
     * that name through reflection.
     */
    @Volatile
    @JvmField
    var _state: Any? = null

    /**
     * Succeeds only from the null state and moves it to IDLE. A second call before release returns
     * false.
     */
    override fun tryAcquire(affected: Any?): Boolean {
        if (_state != null) return false
        return stateUpdater.compareAndSet(this, null, GateState.IDLE)
    }

    /**
     * Suspends until the slot is resumed; resumes at once if the slot has already left the idle state.
     */
    suspend fun acquire() = suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
        val job = PendingContinuation<Unit>(cont.intercepted(), 1)
        job.prepare()
        // The waiter is installed only while the state is still IDLE. If the state has moved on,
        // the waiter is resumed at once, so result() returns instead of suspending.
        if (!stateUpdater.compareAndSet(this, GateState.IDLE, job)) {
            job.resume(Unit)
        }
        job.result()
    }

    /**
     * Resets the state to null so tryAcquire can succeed again.
     */
    fun release(affected: Any?): Array<Continuation<*>?> {
        _state = null
        return Resumes.DEFAULT
    }

    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(OneShotGate::class.java, Any::class.java, "_state")
    }
}
