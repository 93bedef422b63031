package jp.co.valvilio.cytevan.android.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Test support: MainActivity as the launcher starts it, a screen opened in its nav host, the network state. */
object ScreenHost {
    fun online(connected: Boolean) {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Starts MainActivity and waits until the splash has routed on, so that it pops no screen a test opens after. */
    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { activity -> idle { activity.navController.currentDestination?.id != R.id.splashFragment } }

    /** Opens [destination] of the app's graph in MainActivity's nav host and returns its fragment. */
    fun <T : Fragment> open(destination: Int, args: Bundle? = null, activity: MainActivity = start()): T {
        activity.navController.navigate(destination, args)
        idle()
        return current(activity)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> current(activity: MainActivity): T =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as T

    /** Runs the main looper for a moment, or until [done] holds (background work posts back to it), at most 5 s. */
    fun idle(done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 5000
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        while (done != null && !done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** True when a text view under [view] (a visible one, unless [visibleOnly] is false) shows [text]. */
    fun shows(view: View, text: String, visibleOnly: Boolean = true): Boolean =
        (!visibleOnly || view.visibility == View.VISIBLE) && when (view) {
            is TextView -> view.text.toString() == text
            is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text, visibleOnly) }
            else -> false
        }
}
