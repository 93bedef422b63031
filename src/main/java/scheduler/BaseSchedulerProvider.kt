package scheduler

import io.reactivex.Scheduler

// The Rx schedulers an API call subscribes and observes on.
interface BaseSchedulerProvider {
    fun io(): Scheduler
    fun computation(): Scheduler
    fun ui(): Scheduler
}
