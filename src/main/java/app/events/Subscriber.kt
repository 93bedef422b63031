package app.events

/**
 * Takes the delivery of a number of events that a DeliveryTask hands on later.
 */
interface Subscriber {
    fun deliver(eventCount: Int)
}
