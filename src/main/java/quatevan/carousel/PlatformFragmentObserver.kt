/*
 * Base for platform fragment lifecycle observers: it receives FragmentManager callbacks for an
 * Activity and passes all listener bookkeeping to the given controller.
 */
package quatevan.carousel

import android.annotation.TargetApi
import android.app.Activity
import android.app.FragmentManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.O)
internal abstract class PlatformFragmentObserver(private val controller: ListenerController<FragmentListener>)
    : FragmentManager.FragmentLifecycleCallbacks(),
    FragmentController<Activity>,
    ListenerController<FragmentListener> by controller {

}
