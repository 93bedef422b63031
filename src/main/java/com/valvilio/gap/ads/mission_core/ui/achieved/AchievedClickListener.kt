/*
 * Routes clicks from several unrelated screens through one View.OnClickListener. Each constructor
 * stores a target and an argument and fixes an integer type, and onClick switches on that type to
 * cast both back and run the matching action. The actions are claiming an achieved mission,
 * re-sorting an unclaimed-reward list, expanding an in-app message, opening the notification box
 * from the drawer, and dismissing a dialog before a push-permission check.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.app.AlertDialog
import android.os.SystemClock
import android.view.View
import app.inappmessage.InAppMessageAdapter
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_ui.ui.adapter.RakutenRewardUnclaimRecyclerAdapter
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardUnclaimFragment
import home.push.NorbeLioPushPresenter
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams
import kotlin.jvm.internal.Ref
import sd.LotteryNavItemsBinder

/**
 * Click listener shared by several call sites; [type] selects which action runs on click.
 */
class AchievedClickListener : View.OnClickListener {

    /**
     * Set by whichever constructor is used, from 0 to 4; onClick relies on it to know what target
     * and argument really hold, so each constructor must keep its own distinct value.
     */
    val type: Int
    val target: Any?
    val argument: Any?

    constructor(target: MissionAchievedListener, argument: MissionAchievementData) {
        type = 0
        this.target = target
        this.argument = argument
    }

    constructor(target: RakutenRewardUnclaimRecyclerAdapter, argument: Ref.ObjectRef<*>) {
        type = 1
        this.target = target
        this.argument = argument
    }

    constructor(target: String?, argument: InAppMessageAdapter.InAppMessageViewHolder) {
        type = 2
        this.target = target
        this.argument = argument
    }

    constructor(target: LotteryNavItemsBinder, argument: NavigationDrawerParams) {
        type = 3
        this.target = target
        this.argument = argument
    }

    constructor(target: AlertDialog?, argument: NorbeLioPushPresenter) {
        type = 4
        this.target = target;
        this.argument = argument
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (target as MissionAchievedListener).missionClaim(argument as MissionAchievementData)
            }
            1 -> {
                with((target as RakutenRewardUnclaimRecyclerAdapter)) {
                    val sortOrder = argument as Ref.ObjectRef<*>
                    // The reference's element is read when the click happens, not when the
                    // listener is built, so the sort order most recently stored in the ref is the
                    // one passed to sortList.
                    listener.sortList(sortOrder.element as RakutenRewardUnclaimFragment.SortOrder)
                }
            }
            2 -> {
                val text = target as String?
                with((argument as InAppMessageAdapter.InAppMessageViewHolder)) {
                    // With null or empty text the click does nothing; otherwise it flips the
                    // expandable view between VISIBLE and GONE and swaps the arrow to match, and a
                    // view that is INVISIBLE also becomes VISIBLE.
                    if (!text.isNullOrEmpty()) {
                        if (expandableView.visibility == View.VISIBLE) {
                            expandableView.visibility = View.GONE
                            expandIcon.setImageResource(R.drawable.ic_inappmsg_arrow_bottom)
                        } else {
                            expandableView.visibility = View.VISIBLE
                            expandIcon.setImageResource(R.drawable.ic_inappmsg_arrow_top)
                        }
                    }
                }
            }
            3 -> {
                with((target as LotteryNavItemsBinder)) {
                    val params = argument as NavigationDrawerParams
                    // The whole sequence runs only when isDebounced() returns false: track the
                    // event, close the drawer, update the drawer status, navigate, and only then
                    // stamp lastClickTime.
                    if (!isDebounced()) {
                        params.appComponent.tracker().trackEvent("menu", "ptc_app_top_menu_noticebox")
                        params.homeFragment.homeBinding.drawerLayout.closeDrawers()
                        params.homeFragment.updateDrawerStatus(true);
                        params.navController.navigate(R.id.action_nav_home_to_notification_box_fragment, null, null);
                        // elapsedRealtime counts monotonically since boot, so the stored click
                        // time does not jump when the wall clock is changed.
                        lastClickTime = SystemClock.elapsedRealtime()
                    }
                }
            }
            else -> {
                // The dialog may be null, and then only the permission check runs; this branch
                // also catches any type other than 0 to 3.
                with((target as AlertDialog?)) {
                    this?.dismiss()
                    (argument as NorbeLioPushPresenter).checkPushPermission()
                }
            }
        }
    }
}
