/*
 * Receives string messages from JavaScript in a WebView, parses each into a RenderState and turns
 * its type into one call on BridgeListener. postMessage drops empty, "undefined" (any case) and
 * unparseable messages with a log entry, and ignores any type not listed.
 */
package quatevan.carousel

import android.webkit.JavascriptInterface
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.core.util.runOnUIThread
import com.valvilio.android.ads.runa.common.gson.ConverterUtil
import com.valvilio.android.ads.runa.internal.domain.model.RenderState
import java.util.Locale

class JsMessageBridge(private val listener: BridgeListener) {

    interface BridgeListener {
        fun onCollapse()
        fun onUnfilled()
        fun onReceivedVideo()
        fun onLoadedVideo()
        fun onRegister()
        fun onExpand()
        fun onJSError(message: String?)
    }


    /**
     * The JavascriptInterface annotation exposes this to page scripts; those calls arrive on a
     * WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        Logger.d("postMessage from JS : $message")
        val renderState: RenderState? =
            if (message.isNotEmpty() && message.uppercase(Locale.getDefault()) != "UNDEFINED") {
                try {
                    // A conversion exception gives null, so nothing is dispatched.
                    ConverterUtil.convert(message, RenderState::class.java)
                } catch (e: java.lang.Exception) {
                    Logger.e("Failed convert JS messsage: $message", e)
                    null
                }
            } else {
                Logger.e("No message from JS.")
                null
            }
        renderState?.run {
            // Registration is delivered on the calling thread, all other events on the UI thread
            when (this.type) {
                RenderState.Type.COLLAPSE -> runOnUIThread { listener.onCollapse() }
                RenderState.Type.UNFILLED -> runOnUIThread { listener.onUnfilled() }
                RenderState.Type.PREPARE_VIDEO -> runOnUIThread { listener.onReceivedVideo() }
                RenderState.Type.LOADED_VIDEO -> runOnUIThread { listener.onLoadedVideo() }
                RenderState.Type.REGISTER -> listener.onRegister()
                RenderState.Type.EXPAND -> runOnUIThread { listener.onExpand() }
                // JS_ERROR passes the parsed message text, which may be null.
                RenderState.Type.JS_ERROR -> runOnUIThread { listener.onJSError(this.message) }
                else -> {
                }
            }
        }
    }

}
