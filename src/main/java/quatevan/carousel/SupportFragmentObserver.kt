/*
 * AndroidX counterpart of PlatformFragmentObserver, observing a FragmentActivity and passing
 * listener handling to the given controller.
 */
package quatevan.carousel

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

internal abstract class SupportFragmentObserver(private val controller: ListenerController<FragmentListener>)
    : FragmentManager.FragmentLifecycleCallbacks(),
    FragmentController<FragmentActivity>,
    ListenerController<FragmentListener> by controller {

}
