/*
 * Turns a click into one action on the screen, dialog or listener the instance was built for. Each
 * public constructor stores a distinct fixed code from 0 to 10 together with its target, and the
 * private primary constructor keeps any other pairing from being created. onClick switches on that
 * code and casts target back to the type that chose it. The actions close or dismiss the owner,
 * navigate back or open a fixed web page through the owner's own services, and some also record an
 * analytics click.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.ui.achieved.MissionAchievedListener
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentDialog
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardSettingActivity
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.error.HomeScreenHalfModalErrorFragment
import jp.co.valvilio.cytevan.android.view.error.RewardErrorFragment
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TermPointDetailsHalfModalFragment
import jp.co.valvilio.cytevan.android.view.settings.SettingsFragment
import sollalio.ZenviRioWebViewListener
import app.webview.UrlNavigator

/**
 * Click listener shared by several screens; [action] selects which handler runs for [target].
 */
class SwitchClickListener private constructor(
    @JvmField val action: Int,
    @JvmField val target: Any?
) : View.OnClickListener {

    /**
     * The codes do not follow declaration order: the browser-activity constructor takes 0 and this
     * one takes 1. onClick matches on the number, so any code changed here must also change in its
     * when branch.
     */
    constructor(target: MissionAchievedListener) : this(1, target)
    constructor(target: ConsentDialog) : this(2, target)
    constructor(target: RakutenRewardBrowserActivity) : this(0, target)
    constructor(target: RakutenRewardSettingActivity) : this(3, target)

    constructor(target: AlertDialog) : this(4, target)

    constructor(target: HomeScreenHalfModalErrorFragment) : this(5, target)
    constructor(target: RewardErrorFragment) : this(6, target)
    constructor(target: PelriBexFragment) : this(7, target)
    constructor(target: TermPointDetailsHalfModalFragment) : this(8, target)
    constructor(target: SettingsFragment) : this(9, target)
    constructor(target: ZenviRioWebViewListener) : this(10, target)

    override fun onClick(v: View?) {
        when (action) {
            1 -> (target as MissionAchievedListener).run {
                // The closeModal event is sent before missionNotificationClose runs.
                SdkModuleApi.sendEvent(EventItem.createItem("closeModal"))
                missionNotificationClose()
            }
            // Branches 2 and 0 dereference v with !!, so a null view throws NullPointerException
            // before the handler runs.
            2 -> with(ConsentDialog) { (target as ConsentDialog).onAgreeClicked(v!!) }
            0 -> (target as RakutenRewardBrowserActivity).onCloseClicked(v!!)
            3 -> (target as RakutenRewardSettingActivity).finish()
            4 -> (target as AlertDialog).dismiss()

            // Branches 5 to 7 cast the fragment's activity to MainActivity, so a detached fragment
            // or another host activity makes the cast throw.
            5 -> (target as HomeScreenHalfModalErrorFragment).apply {
                (activity as MainActivity).openWebBrowserFallback()
            }
            6 -> (target as RewardErrorFragment).apply {
                (activity as MainActivity).navigateBack()
            }
            7 -> (target as PelriBexFragment).apply {
                webViewService.navigate(
                    activity as MainActivity,
                    "https://basket.example/rms/mall/bss/cartall/?scid=wi_grp_gmx_ich_top-use2-cart_poiapp_app"
                )
                analyticsService.trackClick("top", "ptc_app_top_Velrizo_basket")
            }
            8 -> (target as TermPointDetailsHalfModalFragment).apply {
                // State loss is allowed, so the dismiss still goes through after the host has
                // saved its state. The static instance is then cleared so the class no longer
                // keeps this dialog.
                dismissAllowingStateLoss()
                TermPointDetailsHalfModalFragment.instance = null
            }
            9 -> (target as SettingsFragment).run {
                // requireActivity throws IllegalStateException when the fragment is not attached.
                webViewService.navigate(this.requireActivity(), "https://privacy.example/sp/")
            }
            10 -> (target as ZenviRioWebViewListener).run {
                // The leading '&' assumes selectedLink already carries a query string. A setting
                // of X yields selectedLink + "&PMDisplay=X".
                val infoRegion = "&PMDisplay=" + viewModel.zenviRioViewModelDTO.localDataRepo.pandaSetting
                // Unlike branches 7 and 9, which use the owner's webViewService, this branch
                // builds a fresh UrlNavigator on every click.
                val navigator = UrlNavigator()
                navigator.navigate(this.fragment.requireActivity(), viewModel.selectedLink + infoRegion)
                analyticsService.trackClick("top", "ptc_app_top_rank_details")
            }

        }
    }
}
