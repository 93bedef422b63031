/*
 * Keeps fragment listeners as weak references in a synchronized list and runs a caller-supplied
 * notifier over them with the list locked. Removal and lookup of a given listener go through the
 * removeTarget and containsReference helpers.
 */
package quatevan.carousel

import com.valvilio.android.ads.runa.track.Track
import java.lang.ref.WeakReference
import java.util.Collections

internal class FragmentStateListenerListController : ListenerController<FragmentListener> {

    /**
     * References cleared by garbage collection stay in the list until they are removed explicitly.
     */
    private val listeners = Collections.synchronizedList<WeakReference<FragmentListener>>(mutableListOf())

    override fun getListeners(): List<WeakReference<FragmentListener>> = listeners

    override fun removeListenerAt(index: Int) {
        listeners.removeAt(index)
    }

    override fun notifyListeners(errorTag: String, notifier: (Int, WeakReference<FragmentListener>) -> Unit) {
        // Run the notification only if there are listeners to notify
        if (listeners.isEmpty()) return

        // Iterate over the listeners is synchronized over the listeners list, prevent concurrent
        // add/remove operations
        synchronized(listeners) {
            // Only NullPointerException is caught and reported; any other exception escapes and
            // stops notifying the remaining listeners.
            listeners.forEachIndexed { index, reference ->
                try {
                    notifier(index, reference)
                } catch (e: NullPointerException) {
                    Track.error("", "", "FragmentStateListenerListController|notify", e, "NullPointerException")
                }
            }
        }
    }

    /**
     * Duplicates are not checked; adding the same listener twice stores two references.
     */
    override fun addListener(target: FragmentListener): Boolean = listeners.add(WeakReference(target))

    override fun removeListener(target: FragmentListener) {
        removeTarget<FragmentListener>(listeners, target)
    }

    override fun containsListener(target: FragmentListener): Boolean = containsReference<FragmentListener>(listeners, target)
}
