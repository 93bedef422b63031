/*
 * Routes clicks from several unrelated views through one View.OnClickListener. Each secondary
 * constructor stores a fixed action code with a typed target and payload, and onClick branches on
 * that code, casts both back to those types and runs the matching action. The actions are: closing
 * a mission-achieved banner after sending an event, forwarding a list item click, opening discover
 * and campaign links with tracking tags, opening the rank page from the navigation drawer, and
 * dismissing a dialog before a push-permission check. Everything a click needs is captured at
 * construction, and the instance holds no mutable state.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.app.AlertDialog
import android.view.View
import sd.LotteryNavItemsBinder
import telberex.DorvoTorBannerAdapter
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_ui.ui.adapter.MoreListAdapter
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.MoreListItem
import discover.CybeDexAdapter
import home.push.NorbeLioPushPresenter
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraBannerModel
import jp.co.valvilio.cytevan.android.model.dorvotor.DorvoTorBannerModel
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams
import app.model.Answer

/** Click listener shared by several views; [actionType] selects the behaviour. */
class AchievedClickListener2 private constructor(
    val actionType: Int,
    val target: Any?,
    val payload: Any,
) : View.OnClickListener {
    // close button of a mission achieved ad banner
    constructor(target: String, payload: MissionAchievedListener) : this(
        actionType = 0,
        target = target,
        payload = payload
    )

    // item of the more list adapter
    constructor(target: MoreListAdapter, payload: MoreListItem) : this(
        actionType = 1,
        target = target,
        payload = payload
    )

    // item of the secondary discover adapter
    constructor(target: SecondarySollaTraBannerModel, payload: CybeDexAdapter) : this(
        actionType = 2,
        target = target,
        payload = payload
    )

    // item of the campaign card adapter
    constructor(target: DorvoTorBannerAdapter, payload: DorvoTorBannerModel) : this(
        actionType = 3,
        target = target,
        payload = payload
    )

    // rank item of the navigation drawer
    constructor(target: NavigationDrawerParams, payload: LotteryNavItemsBinder) : this(
        actionType = 4,
        target = target,
        payload = payload
    )

    // button of an alert dialog
    constructor(target: AlertDialog?, payload: NorbeLioPushPresenter) : this(
        actionType = 5,
        target = target,
        payload = payload
    )


    override fun onClick(view: View?) {
        // The private primary constructor is reachable only through the six secondary ones, so
        // actionType is always 0 to 5 and each branch's casts match the types that constructor
        // stored.
        when (this.actionType) {
            0 -> {
                // Logical action when user click close
                val tag = this.target as String
                val listener = this.payload as MissionAchievedListener

                (if (tag == "Banner50") {// small banner tag
                    "closeSmallAdBanner"
                } else {
                    "closeBigAdBanner"
                }).apply {
                    // Inside apply, this is the chosen event name: the tag "Banner50" sends
                    // closeSmallAdBanner, and any other tag sends closeBigAdBanner.
                    SdkModuleApi.sendEvent(EventItem.createItem(this))
                }
                // The listener is told to close only after the close event has been sent.
                listener.missionNotificationClose() //close notification
            }

            1 -> {
                //Logic when user click item
                val adapter = this.target as MoreListAdapter
                val item = this.payload as MoreListItem

                adapter.onItemClick(item)
            }

            2 -> {
                val item = this.target as SecondarySollaTraBannerModel
                val adapter = this.payload as CybeDexAdapter

                // A banner with a null link URL ignores the click; otherwise the tag carries the
                // banner id, so id 7 gives ptc_app_top_discover_7.
                item.linkUrl?.let {
                    adapter.listener.onClickLink(
                        it,
                        "ptc_app_top_discover_${item.id}",
                    )
                }
            }

            3 -> {
                //Logical action when user click item
                val adapter = this.target as DorvoTorBannerAdapter
                val campaignData = this.payload as DorvoTorBannerModel
                // The reward action is sent on every click, before the link opens.
                adapter.rewardSdkService.sendAction(
                    Constant.RewardActionCode.CHECK_CAMPAIGN_3_TIMES_WEEK);
                // The tag suffix is the text after scid=, so a link ending ?scid=ab12 gives
                // ptc_app_top_campaign_item_ab12. A link without scid= splits into one part and
                // gives an empty suffix, and with two occurrences only the text between them is
                // kept.
                adapter.webViewListener.onClickLink(
                    campaignData.link,
                    "ptc_app_top_campaign_item_${campaignData.link.split("scid=")
                        .let { result ->
                            if (result.isNotEmpty() && result.size > 1) result[1] else ""
                        }}"
                )
            }

            4 -> {
                //Logical action when user click the rank item
                val params = this.target as NavigationDrawerParams
                val binder = this.payload as LotteryNavItemsBinder

                // Badge handling runs only while the badge is visible; it hides the badge and
                // passes the same NO state on to the point info card and navigation.
                if (params.homeFragment.getBadgeVisibility().value) {
                    params.homeFragment.notifyBadgeClicked()
                    val badgeStatus = Answer.NO
                    params.homeFragment.setBadgeVisibility(badgeStatus)
                    params.homeFragment.notifyBadgeClickedToPointInfoCardAndNavigation(badgeStatus)
                }

                // Rank 3, for example, yields ptc_app_top_menu_rank_gold; ranks outside 1 to 5 are
                // tracked with an empty tag.
                val rankTag = when (params.homeFragment.getRank()) {
                    1 -> "ptc_app_top_menu_rank"
                    2 -> "ptc_app_top_menu_rank_silver"
                    3 -> "ptc_app_top_menu_rank_gold"
                    4 -> "ptc_app_top_menu_rank_platinum"
                    5 -> "ptc_app_top_menu_rank_diamond"
                    else -> ""
                }

                params.appComponent.analyticsService.trackClick(
                    "menu",
                    rankTag
                )

                // The drawer is locked closed and its status updated before the rank page opens.
                params.homeFragment.homeBinding.drawerLayout.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                params.homeFragment.updateDrawerStatus(true)

                // Rank 1 opens the guidance page and every other rank opens the reward page; the
                // rank is read again here rather than reused from the tag step.
                val rankUrl = if (params.homeFragment.getRank() == 1) {
                    "https://point.example/" + "guidance/rank/?l-id=rpc_app_rank_more_er"
                } else {
                    "https://point.example/" + "club/rank/reward/?l-id=rpc_app_rank_more_er"
                }

                // The base URL already has a query, so the modal flag is joined with &, giving for
                // example ...er&PMDisplay=true.
                params.webViewService.navigate(
                    params.activity,
                    rankUrl + "&PMDisplay=${params.homeFragment.isShownRankUpModal().value}"
                )

            }

            else -> {
                val dialog = this.target as AlertDialog?
                val presenter = this.payload as NorbeLioPushPresenter

                // A null dialog skips the dismissal, but the push permission check still runs.
                dialog?.dismiss()
                presenter.checkPushPermission()
            }
        }
    }
}
