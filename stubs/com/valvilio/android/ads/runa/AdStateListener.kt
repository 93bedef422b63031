// Stand-in for the Runa ad SDK's listener and state types (outside code, not served): what an ad view reports to the app.
package com.valvilio.android.ads.runa

import android.view.View

/** Why an ad could not be shown. */
enum class ErrorState { UNFILLED, NETWORK_ERROR }

/** A property value that tells the ad view to hand clicks to the app instead of opening them. */
enum class Delegator { ClickDelegation }

abstract class AdStateListener {
    open fun onLoadSuccess(view: View?) {}
    open fun onLoadFailure(view: View?, errorState: ErrorState) {}
    open fun onClick(view: View?, previousState: ErrorState?) {}
    open fun onLeftApplication() {}
}

abstract class AdLoaderStateListener : AdStateListener() {
    open fun onAllLoadsFinished(adLoader: AdLoader, loadedAdViews: List<AdView>) {}
}
