/*
 * Runnable whose work depends on which public constructor built it. The subscriber form passes
 * eventCount to Subscriber.deliver. The scheduler form drops eventCount events from the
 * scheduler's queue, updates its counter and unpauses it.
 */
package app.events

import analytics.DeliveryScheduler

class DeliveryTask
private constructor(val kind: Int, val target: Any, val eventCount: Int) : Runnable {
	

	constructor(subscriber: Subscriber, eventCount: Int) : this(0, subscriber, eventCount)

	constructor(scheduler: DeliveryScheduler, eventCount: Int) : this(1, scheduler, eventCount)

	override fun run() {
		when (kind) {
			DEFERRED -> (target as Subscriber).deliver(eventCount)
			else -> deliverDiscard(target as DeliveryScheduler)
		}
	}

	private fun deliverDiscard(scheduler: DeliveryScheduler) {
		scheduler.logger.info("Successfully delivered %d events to RAT", this.eventCount)
		if (scheduler.eventQueue.drop(this.eventCount)) {
			// Subtracts the delivered events; for example, a counter of 10 with eventCount 3
			// becomes 7.
			scheduler.failureCount.addAndGet(-1 * this.eventCount)
			scheduler.logger.info("Deleted %d events from event db, %d events remaining ", this.eventCount, scheduler.failureCount.get())
		} else {
			scheduler.logger.error("Failed to delete %d events from event db", this.eventCount)
			scheduler.failureCount.set(-1)
		}
		// Reached after either branch, so a failed drop still unpauses the scheduler.
		scheduler.paused.set(false)
	}

	companion object {
		
		private const val DEFERRED = 0
	}
}
