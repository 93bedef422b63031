/*
 * Observes fragment lifecycle events from the platform android.app FragmentManager and relays them
 * to weakly held FragmentListener objects kept in the inherited listener list. register attaches
 * this single object to one activity's fragment manager, while registerListener and
 * unregisterListener edit the list. Paused, resumed and view-destroyed callbacks pass the
 * fragment's class name to each listener whose reference is still set. Exceptions raised while
 * doing so are reported through Track.error rather than propagated.
 */
package quatevan.carousel

import android.annotation.TargetApi
import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import android.os.Build
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.track.Track
import java.lang.ref.WeakReference

/**
 * TargetApi only silences the lint check; it adds no runtime version check, so register relies on
 * registerFragmentLifecycleCallbacks existing on android.app.FragmentManager, which arrived in API
 * 26.
 */
@TargetApi(Build.VERSION_CODES.O)
internal object OriginFragmentObserver : PlatformFragmentObserver(FragmentStateListenerListController()) {

    /**
     * Set before the callbacks are registered, so only the first register call ever tries; if that
     * attempt throws, the flag stays true and every later call returns false.
     */
    private var registered = false

    override fun getListeners(): List<WeakReference<FragmentListener>> {
        return super.getListeners()
    }

    fun register(activity: Activity): Boolean {
        if (false == registered) {
            try {
                registered = true

                // Passing true also delivers callbacks for child fragments nested inside this
                // activity's fragments.
                activity.fragmentManager.registerFragmentLifecycleCallbacks(this, true)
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

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        try {
            Logger.d(" ----- onFragmentPaused ----- : ${f.javaClass.simpleName}")
            // Cleared weak references are skipped; live listeners receive the fully qualified
            // class name, not the simple name written to the log.
            notifyListeners("OriginFragmentLifecycleObserver|onFragmentPaused") { index, wListener ->
                wListener.get()?.let {
                    it.onPaused(f.javaClass.name)
                }
            }
        } catch (e: Exception) {
            Track.error("", "", "OriginFragmentLifecycleObserver|onFragmentPaused", e, "Fragment: ${f.javaClass.simpleName}")
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        try {
            Logger.d(" ----- onFragmentResumed ----- : ${f.javaClass.simpleName}")
            notifyListeners("OriginFragmentLifecycleObserver|onFragmentResumed") { index, wListener ->
                wListener.get()?.let {
                    it.onResumed(f.javaClass.name)
                }
            }
        } catch (e: Exception) {
            Track.error("", "", "OriginFragmentLifecycleObserver|onFragmentResumed", e, "Fragment: ${f.javaClass.simpleName}")
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        Logger.d(" ----- onFragmentDestroyed ----- : ${f.javaClass.simpleName}")
        if (getListeners().isEmpty()) return
        var index: Int = -1
        val listenersHolder = ArrayList<FragmentListener>()
        try {
            // The elvis block runs only for a cleared reference, because the let block yields the
            // Boolean from add, never null. index is overwritten for each cleared reference, so at
            // most one slot, the last one reported, is removed per event: with [A, cleared, B,
            // cleared] only the fourth entry goes.
            notifyListeners("OriginFragmentLifecycleObserver|onFragmentViewDestroyed") { i, wListener ->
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
            Track.error("", "", "OriginFragmentLifecycleObserver|onFragmentViewDestroyed", e, "Fragment: ${f.javaClass.simpleName}")
        }
    }
}
