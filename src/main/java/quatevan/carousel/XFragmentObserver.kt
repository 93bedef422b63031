/*
 * Relays androidx fragment lifecycle events to weakly referenced FragmentListener objects, doing
 * for FragmentActivity hosts what the platform observer does for plain activities. register
 * attaches this one object to an activity's supportFragmentManager at most once in total,
 * whichever activity calls first, and registerListener and unregisterListener edit the inherited
 * listener list. On pause, resume and view destruction, each live listener gets the fragment's
 * class name. Exceptions in these callbacks go to Track.error and do not reach the fragment
 * manager.
 */
package quatevan.carousel

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.track.Track
import java.lang.ref.WeakReference

internal object XFragmentObserver : SupportFragmentObserver(FragmentStateListenerListController()) {

    /**
     * Shared by every caller because the object is a singleton: after the first register call,
     * even one whose registration threw, further calls from any activity return false.
     */
    private var registered = false

    override fun getListeners(): List<WeakReference<FragmentListener>> {
        return super.getListeners()
    }

    fun register(activity: FragmentActivity): Boolean {
        if (false == registered) {
            try {
                registered = true

                // The true argument makes the callbacks cover child fragments as well.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
                return true
            } catch (e: Exception) {
            }
        }
        return false
    }

    /**
     * Adds the listener only when containsListener reports false; otherwise returns false without
     * adding.
     */
    override fun registerListener(listener: FragmentListener): Boolean {
        return if (false == containsListener(listener))
            addListener(listener)
        else
            false
    }

    override fun unregisterListener(listener: FragmentListener) {

        removeListener(listener)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: androidx.fragment.app.Fragment) {
        try {
            Logger.d(" ----- onFragmentPaused ----- : ${f.javaClass.simpleName}")
            // A cleared reference yields null from get, so nothing is called for it; live
            // listeners get the full class name, not the simple name logged above.
            notifyListeners("XFragmentLifecycleObserver|onFragmentPaused") { index, wListener ->
                wListener.get()?.let {
                    it.onPaused(f.javaClass.name)
                }
            }
        } catch (e: Exception) {
            Track.error("", "", "XFragmentLifecycleObserver|onFragmentPaused", e, "Fragment: ${f.javaClass.simpleName}")
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: androidx.fragment.app.Fragment) {
        try {
            Logger.d(" ----- onFragmentResumed ----- : ${f.javaClass.simpleName}")
            notifyListeners("XFragmentLifecycleObserver|onFragmentResumed") { index, wListener ->
                wListener.get()?.let {
                    it.onResumed(f.javaClass.name)
                }
            }
        } catch (e: Exception) {
            Track.error("", "", "XFragmentLifecycleObserver|onFragmentResumed", e, "Fragment: ${f.javaClass.simpleName}")
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: androidx.fragment.app.Fragment) {
        Logger.d(" ----- onFragmentDestroyed ----- : ${f.javaClass.simpleName}")
        if (getListeners().isEmpty()) return
        var index: Int = -1
        val listenersHolder = ArrayList<FragmentListener>()
        try {
            // Because add returns a non-null Boolean, the lambda invoked after the elvis runs only
            // for cleared references. Each such reference overwrites index, so the last one seen
            // is the only entry removed afterwards. Example: [cleared, A, cleared] gives index 2,
            // and the entry at 0 stays in the list.
            notifyListeners("XFragmentLifecycleObserver|onFragmentViewDestroyed") { i, wListener ->
                wListener.get()?.let {
                    it.onViewDestroyed(f.javaClass.name)
                    listenersHolder.add(it)
                } ?: {
                    index = i
                }()
            }

            if (0 <= index)
                removeListenerAt(index)

            listenersHolder.forEach { listener ->
                containsListener(listener)
            }
        } catch (e: Exception) {
            Track.error("", "", "XFragmentLifecycleObserver|onFragmentViewDestroyed", e, "Fragment: ${f.javaClass.simpleName}")
        }
    }
}
