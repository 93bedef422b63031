/*
 * Tracking base holding a replaceable StateListener delivery and a shared, initially null,
 * companion instance slot.
 */
package analytics

internal abstract class EventDeliveryBase(eventDelivery: StateListener) : AbstractTrackingBase() {
    protected var delivery: StateListener = eventDelivery

    companion object {
        var instance: EventDeliveryBase? = null
    }
}
