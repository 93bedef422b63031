/*
 * Links one view to the fragment that contains it, and passes that fragment's attach, view-created
 * and detach events to a single listener. The constructor picks AndroidX or platform fragment
 * support from Env's activity state and the activity type. It then registers the activity with the
 * matching shared observer. registerListener walks the fragment tree to find the fragment holding
 * the view, records its class name and adds this manager to the observer. The observer then calls
 * the three override methods, which forward an event only when its fragment name equals the
 * recorded one.
 */
package quatevan.carousel

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.runa.track.Track
import java.lang.ref.WeakReference

internal class FragmentObserverManager: FragmentListener {

    /**
     * Decided once in the constructor; every lookup and the isSupported check branch on it.
     */
    private val supportType: FragmentSupportType
    private val activityState: Env.SupportActivityState
    /**
     * Holds a class name rather than an instance, so events from any fragment of the same class
     * also match.
     */
    private var registeredFragmentName: String = ""

    /**
     * Held weakly so this manager does not keep the listener alive; once it is collected, events
     * are dropped silently.
     */
    private var listenerRef: WeakReference<FragmentListener>? = null

    @SuppressLint("NewApi")
    private val controller: FragmentController<*>

    /**
     * Blocks a second registerListener call until unregisterListener resets it.
     */
    private var registered: Boolean = false

    constructor(context: Context) {
        // Only an Activity is accepted; any other Context throws IllegalArgumentException before
        // any state is set.
        if (context !is Activity) throw IllegalArgumentException("Context must be ActivityContext.")

        activityState = Env.data.supportActivityState

        // AndroidX needs both Env's flag and a FragmentActivity; a plain Activity in an AndroidX
        // app falls back to platform support if Env reports it.
        supportType = if (activityState.isAndroidX && context is FragmentActivity) {
            FragmentSupportType.ANDROIDX
        } else if (activityState.isNormal) {
            FragmentSupportType.NORMAL
        } else {
            FragmentSupportType.NOT_SUPPORTED
        }

        // The supported branches register the activity with a shared singleton. The unsupported
        // branch registers nothing and keeps the platform observer only to fill the field;
        // isSupported stops its use.
        controller = when (supportType) {
            FragmentSupportType.ANDROIDX -> {
                XFragmentObserver.instance.register(context as FragmentActivity)
                XFragmentObserver.instance
            }
            FragmentSupportType.NORMAL -> {
                OriginFragmentObserver.instance.register(context as Activity)
                OriginFragmentObserver.instance
            }
            // nop
            FragmentSupportType.NOT_SUPPORTED -> OriginFragmentObserver.instance
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun findFragmentByView(view: View, activity: Activity): Fragment? {
        val topManager = activity.fragmentManager
        val topFragments = collectFragments(topManager.fragments)

        // collectFragments lists outer fragments before their children, so later matches are
        // nested deeper; for example, a parent and a child that both hold the view give [parent,
        // child].
        val findFragments = topFragments.filter { fragment ->
            fragment.view?.let { it.containsView(view) } ?: false
        }

        // Yields the last match, so the child in that example, or null when no fragment view
        // contains the target.
        return if (2 <= findFragments.size) {
            findFragments[findFragments.size - 1]
        } else if (findFragments.size == 1) {
            findFragments[0]
        } else {
            null
        }
    }

    /**
     * Same search as findFragmentByView, over the AndroidX supportFragmentManager tree.
     */
    private fun findSupportFragmentByView(view: View, activity: FragmentActivity): androidx.fragment.app.Fragment? {
        val topManager = activity.supportFragmentManager
        val topFragments = collectSupportFragments(topManager.fragments)

        val findFragments = topFragments.filter { fragment ->
            fragment.view?.let { it.containsView(view) } ?: false
        }

        return if (2 <= findFragments.size) {
            findFragments[findFragments.size - 1]
        } else if (findFragments.size == 1) {
            findFragments[0]
        } else {
            null
        }
    }

    /**
     * Returns "" when no fragment holds the view, when support is missing, or on any exception. A
     * failed cast of view.context to an Activity type is one such exception; exceptions are also
     * reported to Track.
     */
    private fun findBelongFragmentName(view: View): String = try {
            when(supportType) {
                FragmentSupportType.ANDROIDX -> {
                    findSupportFragmentByView(view, view.context as FragmentActivity)?.javaClass?.name ?: ""
                }
                FragmentSupportType.NORMAL -> {
                    findFragmentByView(view, view.context as Activity)?.javaClass?.name ?: ""
                }
                FragmentSupportType.NOT_SUPPORTED -> ""
            }
        } catch (e: Exception) {
            Track.error("", "", "FragmentObserverManager|View.findBelongFragmentName", e)
            ""
        }

    /**
     * Keeps this level's fragments that have a view and appends all their descendants by recursing
     * on their child managers. A fragment without a view is dropped together with its children.
     * Recursion stops at a level with no fragments.
     */
    private fun collectSupportFragments(fragments: List<androidx.fragment.app.Fragment>?): List<androidx.fragment.app.Fragment> {
        return if (fragments.isNullOrEmpty()) {
            emptyList()
        } else {
            fragments.filter { it.view != null }.filterNotNull().let {
                it + collectSupportFragments(it.map { fragment -> fragment.childFragmentManager.fragments }.flatten())
            }
        }
    }

    /**
     * Platform counterpart of collectSupportFragments, with the same view filter and recursion.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun collectFragments(fragments: List<Fragment>?): List<Fragment> {
        return if (fragments.isNullOrEmpty()) {
            emptyList()
        } else {
            fragments.filter { it.view != null }.filterNotNull().let {
                it + collectFragments(it.map { fragment -> fragment.childFragmentManager.fragments }.flatten())
            }
        }
    }

    /**
     * Listener exceptions are swallowed so one bad callback cannot break the observer's dispatch
     * loop.
     */
    override fun onFragmentAttached(fragmentName: String) {
        if (fragmentName == registeredFragmentName) {
            try { listenerRef?.get()?.onFragmentAttached(fragmentName) } catch (e: Exception) { }
        }
    }

    fun isSupported() = supportType != FragmentSupportType.NOT_SUPPORTED

    /**
     * Register listener.
     *
     * @param targetView Register view.
     * @param listener  Called the closest fragment listener.
     * @return register success if true.
     */
    @SuppressLint("NewApi")
    fun registerListener(targetView: View, listener: FragmentListener): Boolean {
        ("'registerListener' does not work. Not supported this device and app."
                .takeIf { !isSupported() } ?: run {
                    // Only the unsupported and already-registered cases reach the Logger call
                    // below; every other path returns from the function directly.
                    if (registered)
                        return@run "[FragmentObserverManger] Already registered."

                    try {
                        // Stored even when blank; a blank name leaves registered false and ends in
                        // the plain return false below.
                        registeredFragmentName = findBelongFragmentName(targetView)

                        if (registeredFragmentName.isNotBlank()) {
                            listenerRef = WeakReference(listener)
                            // This manager is added rather than the caller's listener, so the name
                            // filter in the override methods sits between observer and listener.
                            controller.addListener2(this@FragmentObserverManager)

                            registered = true

                            return true
                        }
                    } catch (e: Exception) {
                        Track.error("", "", "FragmentObserverManager|registerListener", e)
                    }

                    return false
                }
        ).let { Logger.i(it) }
        return false
    }

    /**
     * Same name filter and exception swallowing as onFragmentAttached.
     */
    override fun onFragmentDetached(fragmentName: String) {
        if (fragmentName == registeredFragmentName) {
            try { listenerRef?.get()?.onFragmentDetached(fragmentName) } catch (e: Exception) { }
        }
    }

    /**
     * Unregister listener.
     */
    @SuppressLint("NewApi")
    fun unregisterListener(): Boolean {
        // When supported, the method returns true inside the else branch, so only the unsupported
        // message is logged and then false is returned.
        return (if (!isSupported()) {
            "'unregisterListener' does not work. Not supported this device and app."
        } else {
            listenerRef = null
            // Called even if registerListener never succeeded.
            controller.removeListener2(this@FragmentObserverManager)

            registered = false
            return true
        }).also { Logger.i(it) }.let { false }
    }

    /**
     * Same name filter and exception swallowing as onFragmentAttached.
     */
    override fun onFragmentViewCreated(fragmentName: String) {
        if (fragmentName == registeredFragmentName) {
            try { listenerRef?.get()?.onFragmentViewCreated(fragmentName) } catch (e: Exception) { }
        }
    }
}
