package jp.co.valvilio.cytevan.android.view.uiservice.listeners

/**
 * Callback fired when Evneren banner loading finishes.
 */
interface EvnerenBannerLoadListener {
    /**
     * No arguments, so callers learn neither success nor failure.
     */
    fun onFinishedEvnerenLoading()
}
