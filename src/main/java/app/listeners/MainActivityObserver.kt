/*
 * Reacts to observed values for the main activity, with behaviour fixed by the type given at
 * construction. Type 0 opens the reward listener's login only for the login-screen result. Every
 * other type builds an in-app review request from stored preference values and view model state,
 * then sends it only when an access token request is pending.
 */
package app.listeners

import androidx.lifecycle.Observer

import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel

// type 0 observes ID SDK action results, any other type observes access token updates
class MainActivityObserver(@JvmField val activity: MainActivity, @JvmField val type: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                // A null value casts to null and so matches no action.
                val oblariaActionResult =
                    t as Constant.OBLARIAActionResult?
                if (oblariaActionResult === Constant.OBLARIAActionResult.SHOW_LOGIN_SCREEN) {
                    // With no reward listener set, the login request is silently dropped.
                    val rewardListener = activity.rewardListener
                    rewardListener?.showLogin()
                }
            }

            else -> {
                val mainActivity = activity
                val accessTokenModel = t as AccessTokenModel?
                val lastRequestTimestamp =
                    mainActivity.sharedPref.getLong("app-review-api-call-timestamp", 0)
                // A missing key yields the empty default, so the non-null assertion does not throw
                // for absent data.
                val previousCallDate =
                    mainActivity.sharedPref.getString("previous-app-review-display-timestamp", "")!!
                // The review DTO is built on every update, even when the pending flag below stops
                // it from being sent.
                val inAppReviewApiDto = mainActivity.mainActivityFactory.createInAppReviewDto(
                    lastRequestTimestamp,
                    mainActivity.lastEventTrigger,
                    previousCallDate,
                    mainActivity.mainActivityViewModel.disposables,
                    mainActivity.mainActivityViewModel.inAppReview,
                    mainActivity.mainActivityViewModel.lastError
                )
                val viewModel = mainActivity.mainActivityViewModel
                if (viewModel.accessTokenRequested) {
                    // Clearing the flag before requesting means each access token request produces
                    // at most one review call, however many updates follow.
                    viewModel.accessTokenRequested = false
                    viewModel.requestInAppReview(inAppReviewApiDto)
                }
            }
        }
    }
}
