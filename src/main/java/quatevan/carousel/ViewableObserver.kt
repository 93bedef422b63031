/*
 * Runs a background polling loop that calls onResult(true) on each registered target whose
 * shouldRemove answers true on two checks separated by the poll interval. Targets are held weakly
 * in a shared synchronized list. Register adds one and queues a run of observe2 on a one-thread
 * executor, and the loop goes on until the list is empty. Each pass copies the list and drops
 * cleared, detached or suspended targets. It then either sleeps the idle interval when nothing is
 * a candidate, or sleeps the poll interval and confirms the candidates. Any Throwable ends the
 * run, sends onError to every target and empties the list.
 */
package quatevan.carousel

import com.valvilio.gap.ads.client.concurrent.Scheduler
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.track.Track
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * This class is to check if an ad view is shown on the screen 80% or more.
 */
object ViewableObserver : Runnable, ViewabilityObserver<Boolean> {

    /**
     * With zero core threads, a maximum of one and an unbounded queue, runs execute one at a time
     * on at most one thread, which exits once the queue is empty because keep-alive is zero.
     */
    private val executor: ExecutorService
    /**
     * This is a var because the error path replaces the whole list.
     */
    private var observationTargets: MutableList<WeakReference<ViewabilityObserver.ViewableTarget<Boolean>>>

    init {
        executor = ThreadPoolExecutor(
            0, 1, 0L, TimeUnit.SECONDS, LinkedBlockingQueue(),
            Scheduler.DefaultThreadFactory("Viewable")
        )
        observationTargets =
            Collections.synchronizedList(ArrayList<WeakReference<ViewabilityObserver.ViewableTarget<Boolean>>>())
    }

    /**
     * This is the wait between a target's first true shouldRemove and the confirming check;
     * setIntervalMs changes it.
     */
    private var pollIntervalMs = 1000L
    /**
     * This is the shorter wait used when no target is a candidate in a pass.
     */
    private var idleIntervalMs = 300L

    /**
     * It is called only from observe2's catch. Holding the list's lock keeps iteration apart from
     * adds and removals, and cleared references are skipped by the safe call.
     */
    private fun notifyError(e: Throwable) {
        synchronized(observationTargets) {
            observationTargets.forEach {
                try {
                    it.get()?.onError(e)
                } catch (error: NullPointerException) {
                    // no op
                }
            }
        }
    }

    fun observe2() {
        try {
            // The size is read without the lock, and the loop ends only when pruning here or
            // unregister leaves the list empty.
            while (observationTargets.size > 0) {
                val workStack =
                    ArrayList<WeakReference<ViewabilityObserver.ViewableTarget<Boolean>>>()

                // copies the targets while holding the list's lock
                synchronized(observationTargets) {
                    observationTargets.forEach { workStack.add(it) }
                }

                // These are references to drop without a result: cleared, detached or suspended
                // targets, or ones that threw a NullPointerException.
                val readyToDelete =
                    ArrayList<WeakReference<ViewabilityObserver.ViewableTarget<Boolean>>>()
                // These are targets whose first shouldRemove returned true and which still await
                // confirmation.
                val needToDelete =
                    ArrayList<WeakReference<ViewabilityObserver.ViewableTarget<Boolean>>>()

                workStack.forEach { ref ->
                    var result = false
                    try {
                        val target = ref.get()
                        target?.let {
                            result = if (it.isDetached || it.state == ViewabilityObserver.ViewableTarget.ViewableState.SUSPEND) {
                                readyToDelete.add(ref)
                                false
                            } else {
                                it.shouldRemove()
                            }
                        } ?: readyToDelete.add(ref)
                    } catch (error: NullPointerException) {
                        readyToDelete.add(ref)
                    }
                    if (result) {
                        needToDelete.add(ref)
                    }
                }

                // With no candidate, this pass only prunes dead entries and waits the idle
                // interval.
                if (needToDelete.size == 0) {
                    // It doesn't need to start Observer, sleep idleIntervalMs millisecond
                    if (readyToDelete.size > 0) {
                        // removes garbage from observationTargets
                        AdViewUtils.syncRemoveTargets(observationTargets, readyToDelete)
                    }
                    if (0 < idleIntervalMs) {
                        Thread.sleep(idleIntervalMs)
                    }
                    Logger.d("[ViewableTest] Waited $idleIntervalMs milli sec next processing")
                } else {
                    // For example, with a pollIntervalMs of 1000, a target that answers true at
                    // t=0 and again near t=1000 gets onResult(true); if it answers false the
                    // second time, it stays registered for later passes.
                    if (0 < pollIntervalMs) {
                        Thread.sleep(pollIntervalMs)
                    }
                    Logger.d("[ViewableTest] Waited $pollIntervalMs milli sec")
                    val removed =
                        ArrayList<WeakReference<ViewabilityObserver.ViewableTarget<Boolean>>>()
                    needToDelete.forEach { ref ->
                        var v = false
                        try {
                            val target = ref.get()
                            // A target that vanished or was suspended during the sleep is dropped
                            // without a result.
                            if (target == null || target.isDetached || target.state == ViewabilityObserver.ViewableTarget.ViewableState.SUSPEND) {
                                readyToDelete.add(ref)
                            } else { // ask the target again
                                v = target.shouldRemove()
                            }
                        } catch (error: NullPointerException) {
                            readyToDelete.add(ref)
                        }

                        if (v) {
                            removed.add(ref)
                        }
                    }
                    if (removed.size > 0) { // notify OnViewableResult
                        removed.forEach { ref ->
                            val target = ref.get()
                            target?.onResult(true)
                            // Each confirmed target is removed after its result, so it leaves the
                            // list once reported.
                            readyToDelete.add(ref)
                        }
                    }
                    // removes stopped targets from thread
                    AdViewUtils.syncRemoveTargets(observationTargets, readyToDelete)
                }
            }
        } catch (t: Throwable) {
            Logger.e("[ViewableTest] ObserverUseCaseImpl|observe", t)
            try {
                this.notifyError(t)
            } catch (innerErr: Throwable) {
                // no op
            }
            // The new empty list discards every target, and a later register starts a fresh run.
            observationTargets =
                Collections.synchronizedList(ArrayList<WeakReference<ViewabilityObserver.ViewableTarget<Boolean>>>())
            Track.error("", "", "ObserverUseCaseImpl|observe", t)
        }
    }

    override fun setIntervalMs(intervalMs: Long) {
        // Values of zero or less are ignored, and the previous interval stays.
        if (0 < intervalMs) {
            pollIntervalMs = intervalMs
        }
    }

    /**
     * Returns false for a target that is already registered, or when adding or queuing throws.
     */
    override fun register(target: ViewabilityObserver.ViewableTarget<Boolean>): Boolean {
        if (AdViewUtils.containsReference(observationTargets, target)) {
            return false
        }

        // Holding the target weakly lets a collected target read as null, so the loop prunes it.
        val reg = WeakReference(target)
        try {
            observationTargets.add(reg)
            Logger.d("[ViewableTest] Registered Listener. Size : " + observationTargets.size)
            // A run is queued unless one is already waiting; it starts after any active run ends,
            // and the single thread keeps runs apart.
            if ((executor as ThreadPoolExecutor).queue.isEmpty()) {
                executor.execute(this)
                Logger.d("[ViewableTest] Executed observe().")
            }
            return true
        } catch (e: Exception) {
            Logger.e("register", e)
            Track.error("", "", "ObserverUseCaseImpl|register", e)
            return false
        }
    }

    /**
     * Failures are logged and tracked, never thrown to the caller.
     */
    override fun unregister(target: ViewabilityObserver.ViewableTarget<Boolean>) {
        try {
            AdViewUtils.syncRemoveTarget(observationTargets, target)
            Logger.d("[ViewableTest] Unregistered Listener. Size : " + observationTargets.size)
        } catch (e: Exception) {
            Logger.e("unregister", e)
            Track.error("", "", "ObserverUseCaseImpl|unregister", e)
        }
    }

    override fun run() {
        this.observe2()
    }
}
