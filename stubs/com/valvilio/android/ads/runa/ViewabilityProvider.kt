// Stand-in for the Runa ad SDK's viewability tracker (outside code, not served): once half of a view is on screen it calls the given URL and tells the listener.
package com.valvilio.android.ads.runa

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap

object ViewabilityProvider {
    interface ViewabilityListener {
        fun onEstablished()
    }

    private val watchers = WeakHashMap<View, ViewTreeObserver.OnPreDrawListener>()

    fun register(view: View, url: String, listener: ViewabilityListener?) {
        unregister(view)
        val watcher = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val rect = Rect()
                val area = view.width.toLong() * view.height
                if (area > 0 && view.getGlobalVisibleRect(rect) && rect.width().toLong() * rect.height() * 2 >= area) {
                    unregister(view)
                    Thread {
                        runCatching { (URL(url).openConnection() as HttpURLConnection).run { responseCode; disconnect() } }
                    }.start()
                    listener?.onEstablished()
                }
                return true
            }
        }
        watchers[view] = watcher
        view.viewTreeObserver.addOnPreDrawListener(watcher)
    }

    fun unregister(view: View) {
        watchers.remove(view)?.let { view.viewTreeObserver.removeOnPreDrawListener(it) }
    }
}
