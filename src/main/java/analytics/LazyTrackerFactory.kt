/*
 * Lazy initializer that returns the given LocationProvider, or a new one built from the owner's
 * context.
 */
package analytics

internal class LazyTrackerFactory(
    private val instance: LocationProvider?,
    private val owner: AnalyticsClient
) : () -> LocationProvider {
    override fun invoke() = instance ?: LocationProvider(owner.context)
}
