/*
 * Turns ad lifecycle events into AdListener calls. State changes are logged according to their
 * kind and then forwarded: loading states are only logged, data states go to onData when a result
 * is present, and all other states go to onState with the result. Render-state changes from a
 * WebView are logged. Click, expand and video-loaded events reach the listener only when it
 * implements BidCallback, while a collapse is reported to any listener through onState.
 */
package quatevan.carousel

import android.view.View
import android.webkit.WebView
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.State
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.internal.domain.model.RenderState

abstract class AdStateHandler<in R>(private val listener: AdListener<R>) : AdEventCallback<R> {

    /**
     * Every message goes to Logger.d. With requireConsole it is also sent to Logger.info first.
     */
    private fun iLog(message: String, requireConsole: Boolean = false) {
        if (requireConsole) Logger.info(message)
        Logger.d(message)
    }

    private fun logError(error: Throwable?, message: String?, requireConsole: Boolean) {
        // Nothing is logged when both error and message are null. Otherwise Logger.e always runs,
        // and Logger.error is added when requireConsole is true.
        if (error == null && message == null) return
        if (requireConsole) Logger.error(message, error)
        Logger.e(message, error)
    }

    override fun onAdClick(view: View, clickUrl: String) {
        // Listeners that are not BidCallback do not receive clicks.
        if (listener is BidCallback<*>) {
            @Suppress("UNCHECKED_CAST")
            (listener as BidCallback<R>).onAdClick(view, clickUrl)
        }
    }

    override fun onStateChanged(state: State, result: R?) {
        // isStatus is true only for LoadingState, which is logged and not forwarded. Every other
        // branch yields false, so the state reaches the listener below. For most ErrorState2
        // kinds, isOpen decides console logging, but NO_CONTENT, ADVIEW_ERROR and NETWORK_ERROR
        // always go to the console.
        val isStatus = when (state) {
            is LoadingState -> {
                iLog(state.message, true)
                true
            }
            is DataState -> {
                iLog(state.message, true)
                false
            }
            is ErrorState2.NO_DATA -> {
                logError(null, state.message, state.isOpen)
                false
            }
            is ErrorState2.NO_CONTENT -> {
                logError(null, "No content.", true)
                false
            }
            is ErrorState2.RENDERING_ERROR -> {
                logError(state.detail?.reason, state.message, state.isOpen)
                false
            }
            is ErrorState2.WEBVIEW_ERROR -> {
                logError(state.detail?.reason, state.message, state.isOpen)
                false
            }
            is ErrorState2.TIME_OUT -> {
                logError(state.detail?.reason, state.message, state.isOpen)
                false
            }
            is Error.NETWORK_ERROR -> {
                logError(state.detail?.reason, state.message, true)
                false
            }
            is ErrorState2.ADVIEW_ERROR -> {
                logError(null, state.message, true)
                false
            }
            is ErrorState2.OTHER -> {
                logError(state.detail?.reason, state.message, state.isOpen)
                false
            }
            else -> {
                false
            }
        }
        // For example, a DataState with a null result is logged as "Received no data" and passed
        // to onState with a null result. That log reaches the console only if state.isError is
        // true. An ErrorState2.TIME_OUT is passed to onState together with whatever result
        // arrived.
        if (!isStatus) {
            if (state is DataState) {
                if (result != null) {
                    listener.onData(result)
                } else {
                    logError(null, "Received no data", state.isError)
                    listener.onState(null, state)
                }
            } else {
                listener.onState(result, state)
            }
        }
    }

    override fun onRenderStateChanged(state: RenderState.Type, webView: WebView) {
        // This local is the BidCallback view of the listener, or null. It shadows the property,
        // which is why COLLAPSE uses this.listener to reach any listener type.
        val listener = if (listener is BidCallback<*>) listener as BidCallback<R> else {
            Logger.d("listener is not OnDetectAdStateListener.")
            null
        }
        // REGISTER and PREPARE_VIDEO only yield a message, which is logged after the when. EXPAND,
        // COLLAPSE and LOADED_VIDEO log and return early. Any other type is ignored without
        // logging.
        val message = when (state) {
            RenderState.Type.REGISTER -> {
                "\n------------------------------\n----- onReceivedRegister -----\n------------------------------"
            }
            RenderState.Type.EXPAND -> {
                iLog("\n----------------------------\n----- onReceivedExpand -----\n----------------------------")
                listener?.onExpand(webView)
                return
            }
            RenderState.Type.COLLAPSE -> {
                iLog("\n------------------------------\n----- onReceivedCollapse -----\n------------------------------")
                this.listener.onState(null, ErrorState2.CollapseState)
                return
            }
            RenderState.Type.PREPARE_VIDEO -> {
                "\n-------------------------------\n-------- onPrepareVideo --------\n-------------------------------"
            }
            RenderState.Type.LOADED_VIDEO -> {
                iLog("\n-------------------------------\n-------- onLoadedVideo --------\n-------------------------------")
                listener?.onVideoLoadState(webView, BidCallback.VideoLoadState.LOADED)
                return
            }
            else -> {
                return
            }
        }
        iLog(message)
    }
}
