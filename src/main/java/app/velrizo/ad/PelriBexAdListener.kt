/*
 * Connects the ad loader's state callbacks to the home fragment, analytics and item navigation. A
 * successful load puts the fragment in its success state and records an appearance. A failure puts
 * it in its error state and logs the error state's name. A click uses the clicked view's tag as
 * the navigation target.
 */
package app.velrizo.ad

import android.view.View
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.rat.RatTracker
import app.webview.UrlNavigator
import com.valvilio.android.ads.runa.AdLoaderStateListener
import com.valvilio.android.ads.runa.ErrorState
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment

/** State transition actions of Velrizo item card runa ad view.*/
class PelriBexAdListener(
    private val fragment: PelriBexFragment,
    private val errorLogger: LogDelegate,
    private val analytics: RatTracker,
    private val itemNavigator: UrlNavigator
) : AdLoaderStateListener() {

    override fun onLoadSuccess(view: View?) {
        super.onLoadSuccess(view)
        fragment.setSuccessState()
        analytics.trackAppear("top", "ptc_app_top_Velrizo_runa_item")
    }

    override fun onLoadFailure(view: View?, errorState: ErrorState) {
        super.onLoadFailure(view, errorState)
        fragment.setErrorState()
        errorLogger.logRequestError(Exception(errorState.name), LogErrorType.RunaSdkError, errorState.name, "")
    }

    override fun onClick(view: View?, previousState: ErrorState?) {
        super.onClick(view, previousState)
        // A null view, a null tag or a blank tag string leads to no navigation and no click
        // tracking.
        val action = view?.tag?.toString() ?: ""
        if (action.isNotBlank()) {
            // The fragment must be attached to a MainActivity when the click arrives, because this
            // cast does not accept null.
            itemNavigator.navigate(fragment.activity as MainActivity, action)
            analytics.trackClick("top", "ptc_app_top_Velrizo_runa_item")
        }
    }
}
