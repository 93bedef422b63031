/*
 * Polls registered viewability targets on one background thread and feeds each target's
 * checkViewable result back through onResult. register adds a weakly held target and queues a
 * polling run. The run loops while the list is not empty: it takes a snapshot, checks the live
 * targets, sleeps for the interval and then prunes dead or stopped targets. Any throwable ends the
 * run, reports onError to the targets and drops every registration.
 */
package quatevan.carousel

import com.valvilio.gap.ads.client.concurrent.Scheduler
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.track.Track
import quatevan.carousel.ViewabilityObserver.ViewableTarget
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object VideoObserverUseCase: Runnable, ViewabilityObserver<Boolean> {
    /**
     * With core size 0, at most one thread and an unbounded queue, runs execute one after another
     * on a single worker, which ends when it goes idle.
     */
    private val executor: ExecutorService
    @Volatile
    private var observationTargets: MutableList<WeakReference<ViewableTarget<Boolean>>>
    /**
     * The sleep between passes is shared by every target registered on this singleton.
     */
    private var intervalMs = 500L

    init {
        val corePoolSize = 0
        val maximumPoolSize = 1
        val keepAliveTime: Long = 0
        val unit = TimeUnit.SECONDS
        val workQueue = LinkedBlockingQueue<Runnable>()
        this.executor =
            ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, Scheduler.DefaultThreadFactory("VideoViewable"))
        this.observationTargets = Collections.synchronizedList(ArrayList())
    }

    private fun notifyError(e: Throwable) {
        val targets: List<WeakReference<ViewableTarget<Boolean>>> = observationTargets
        synchronized(targets) {
            // Iterates a copy so that onError handlers which unregister do not change the list
            // being iterated.
            ArrayList(targets).forEach { reference ->
                try {
                    val target = reference.get()
                    target?.onError(e)
                } catch (ignored: NullPointerException) {
                }
            }
        }
    }

    fun observe() {
        try {
            // Apart from an exception, this size check is the only exit, so a run lasts while
            // anything stays registered.
            while (observationTargets.size > 0) {
                val observers = ArrayList<WeakReference<ViewableTarget<Boolean>>>()
                synchronized(this.observationTargets) {
                    observationTargets.forEach{
                        observers.add(it)
                    }
                }

                val unregisterTargets = ArrayList<WeakReference<ViewableTarget<Boolean>>>()
                // The checks run outside the lock, so a slow checkViewable does not block register
                // or unregister.
                observers.forEach {
                    try {
                        val target = it.get()
                        if (target != null && target.isTargetAttached() && target.isRunning()) {
                            target.onResult(target.checkViewable())
                        } else {
                            unregisterTargets.add(it)
                        }
                    } catch (ignored: NullPointerException) {
                        unregisterTargets.add(it)
                    }
                }

                Thread.sleep(intervalMs)
                // Only references from this pass's snapshot are removed, so a target registered
                // during the sleep stays in the list.
                AdViewUtils.syncRemoveTargets(observationTargets, unregisterTargets)
            }
        } catch (error: Throwable) {
            val fallbackSafeList = ArrayList<WeakReference<ViewableTarget<Boolean>>>()
            // Notify the targets of the failure; errors while notifying are ignored
            try {
                notifyError(error)
            } catch (ignored: Throwable) {
            }

            // The empty list discards every registration, so targets must register again.
            observationTargets =
                Collections.synchronizedList(fallbackSafeList)

            Track.error("", "", "VideoObserverUseCaseImpl|observe", error)
        }
    }

    override fun setInterval(d: Long) {
        // Zero or negative values are ignored; for example, setInterval(0) keeps the previous
        // interval.
        if (0 < d) intervalMs = d
    }

    override fun register(target: ViewableTarget<Boolean>): Boolean {
        if (AdViewUtils.containsReference(observationTargets, target)) return false
        val reference = WeakReference(target)
        try {
            observationTargets.add(reference)
            Logger.d("[VideoViewableTest] Registered Listener.")

            // A run is queued only when none is already waiting. A run that is already waiting
            // picks up the new entry when it starts.
            if ((executor as ThreadPoolExecutor).queue.isEmpty()) {
                executor.execute(this)
                Logger.d("[VideoViewableTest] Executed observe().")
            }
            return true
        } catch (e: Exception) {
            Logger.e("register VideoObserverUseCaseImpl", e)
            Track.error("", "", "VideoObserverUseCaseImpl|register", e)
        }
        // Reached on any exception from add or execute. A duplicate also returns false, which lets
        // callers roll back their state.
        return false
    }

    override fun unregister(target: ViewableTarget<Boolean>) {
        try {
            AdViewUtils.syncRemoveTarget(observationTargets, target)
            Logger.d("[VideoViewableTest] Unregistered Listener.")
        } catch (e: Exception) {
            Logger.e("unregister VideoObserverUseCaseImpl", e)
            Track.error("", "" , "VideoObserverUseCaseImpl|unregister", e)
        }
    }

    override fun run() {
        observe()
    }
}
