package quatevan.carousel

import android.view.View
import com.valvilio.android.ads.runa.ViewabilityProvider

/**
 * Defines the contract for tracking viewability of a view.
 *
 * Implementations should handle the logic for starting and stopping
 * viewable observation for a target [View].
 */
interface ViewabilityTracker {

    /**
     * Starts observing viewability for the given [view].
     *
     * @param view The view to be observed.
     * @param url The beacon URL used to track viewability events.
     * @param listener Optional callback that will be invoked when
     * viewability conditions are met.
     */
    fun startObserving(view: View, url: String, listener: ViewabilityProvider.ViewabilityListener?)

    /**
     * Stops observing viewability for the given [view].
     *
     * @param view The view that was previously being observed.
     */
    fun stopObserving(view: View)
}
