package com.valvilio.gap.ads.mission_core.ui.achieved

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.accesstoken.AccessTokenObserver
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimDialogFragment
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSDKPortalActivity
import com.valvilio.gap.ads.mission_ui.api.activity.openSDKPortalWithoutResult
import com.valvilio.gap.ads.mission_ui.ui.reward.RewardButton
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.dialog.PointTypeChangeDialogFragment
import jp.co.valvilio.cytevan.android.view.error.RewardErrorFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TorviDexPointInterestHalfModalFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.webview.InAppWebViewFragment
import pointinfo.PointInfoCardController
import app.model.VisibilityState

/** Click listener shared by several views; [targetView] selects the behaviour. */
class AchievedViewClickListener private constructor(
    val targetView: Int,
    val targetMainView: Any,
) : View.OnClickListener {
    // close button of the banner
    constructor(targetMainView: BannerStyle) : this(
        targetView = 0,
        targetMainView = targetMainView
    )

    // logic for Claim Point
    internal constructor(targetMainView: MissionClaimDialogFragment) : this(
        targetView = 1,
        targetMainView = targetMainView
    )

    // logic for Reward Portal
    constructor(targetMainView: RakutenRewardSDKPortalActivity) : this(
        targetView = 2,
        targetMainView = targetMainView
    )

    // logic for Reward Button click
    constructor(targetMainView: RewardButton) : this(
        targetView = 3,
        targetMainView = targetMainView
    )

    // logic for Point Type Change dialog
    constructor(targetMainView: PointTypeChangeDialogFragment) : this(
        targetView = 4,
        targetMainView = targetMainView
    )

    // logic for Reward Error
    constructor(targetMainView: RewardErrorFragment) : this(
        targetView = 5,
        targetMainView = targetMainView
    )

    // logic for Auto Deposit half modal
    constructor(targetMainView: TorviDexPointInterestHalfModalFragment) : this(
        targetView = 6,
        targetMainView = targetMainView
    )

    // logic for Fragment on Media
    constructor(targetMainView: GarveViaCardFragment) : this(
        targetView = 7,
        targetMainView = targetMainView
    )

    // logic for Point Info Card
    constructor(targetMainView: PointInfoCardController) : this(
        targetView = 8,
        targetMainView = targetMainView
    )

    // logic for In App Web view
    constructor(targetMainView: InAppWebViewFragment) : this(
        targetView = 9,
        targetMainView = targetMainView
    )



    /**
     * As with the constructors, each number must match the type its branch casts to; any value
     * above 8 reaches the web view branch.
     */
    override fun onClick(view: View?) {
        when(this.targetView){
            0 -> {
                //Logic when user closes the banner
                val targetRewardView = this.targetMainView as BannerStyle
                // The close event is sent before any animation is cleared.
                SdkModuleApi.sendEvent(EventItem.createItem("closeBanner"))
                // Clearing a view's animation does not clear its children's, so the image, the
                // content and the banner are each cleared.
                targetRewardView.icon.clearAnimation()
                targetRewardView.textLayout.clearAnimation()
                targetRewardView.clearAnimation()
                // With no listener set, the banner only stops animating and nothing is closed.
                targetRewardView.listener?.missionNotificationClose()
            }
            1 -> {
                //Logic when user click Point
                val targetPointView = this.targetMainView as MissionClaimDialogFragment
                with(MissionClaimDialogFragment) { targetPointView.dismissOnClick(view!!) }
            }
            2 -> {
                //Logic when user click Portal
                val targetPortalView = this.targetMainView as RakutenRewardSDKPortalActivity
                targetPortalView.onCloseClicked(view!!)
            }
            3 -> {
                //Logic when user click Button
                val targetRewardView = this.targetMainView as RewardButton
                // The event is sent before the portal opens.
                SdkModuleApi.sendEvent(EventItem.createItem("clickSDKPortalButton"))
                RakutenReward.openSDKPortalWithoutResult()
            }
            4 -> {
                //Logic when user click Change Type
                val targetRewardView = this.targetMainView as PointTypeChangeDialogFragment
                // cancel rather than dismiss, so a cancel listener on the dialog runs before it is
                // dismissed.
                targetRewardView.dialog?.cancel()
            }
            5 -> {
                //Logic when user click Retry Error
                val targetRewardView = this.targetMainView as RewardErrorFragment
                val context = targetRewardView.requireContext()
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // With no active network the capabilities are null and the branch counts as
                // offline.
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                // Only cellular, Wi-Fi or Ethernet transport counts as connected.
                val isConnected = if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        true
                    } else {
                        // a VPN transport alone does not count as connected
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        false
                    }
                } else {
                    false
                }
                // When offline the click does nothing: no loading view and no request.
                if (isConnected) {
                    targetRewardView.binding.loadingView.visibility = View.VISIBLE
                    val viewModel = targetRewardView.viewModel
                    // A missing token reads as the default and still passes the null check.
                    val token = viewModel.sharedPreferences.getString("user_exchange_token", "")
                    if (token != null) {
                        val disposables = viewModel.disposables
                        val repository = viewModel.accessTokenApi
                        // request the access token with two retries, subscribed off the main thread
                        val request = repository.api.fetchAccessToken(
                            reloadAccessTokenUrl,
                            token
                        ).retry(2L).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        val observer = AccessTokenObserver(viewModel)
                        request.subscribe(observer)
                        // Keeping the observer in the view model's disposables lets it be released
                        // together with the view model's other subscriptions.
                        disposables.add(observer)
                    }
                }
            }
            6 -> {
                //Logic when user closes the modal
                val targetRewardView = this.targetMainView as TorviDexPointInterestHalfModalFragment
                targetRewardView.closeModal()
            }
            7 -> {
                //Logic when user click Point Media
                val targetGarveViaView = this.targetMainView as GarveViaCardFragment
                // A null cachedLabel ends the click before the screen is tracked.
                val mediaLink = targetGarveViaView.cachedLabel ?: return
                targetGarveViaView.trackScreen("ptc_app_top_media_old_list")
                targetGarveViaView.helper.navigate(
                    targetGarveViaView.requireActivity(), mediaLink)
            }
            8 -> {
                //Logic when user click Point Info Card
                val targetPointInfoCardView = this.targetMainView as PointInfoCardController
                targetPointInfoCardView.applyVisibility(VisibilityState.VISIBLE)
            }
            else -> {
                //Logic when user click in the In App Web view
                val targetAccountProfileView = this.targetMainView as InAppWebViewFragment
                // The host activity is cast to MainActivity, so this branch fits only fragments
                // hosted there.
                val currentActivity = targetAccountProfileView.activity
                (currentActivity as MainActivity).openWebBrowserFallback()
            }
        }
    }

    companion object {
        /** The access-token endpoint the reward error screen's reload asks (a setting; tests give a local server). */
        @JvmStatic
        var reloadAccessTokenUrl = "https://gateway.example/RWDSDK/rpg-api/access_token"
    }
}
