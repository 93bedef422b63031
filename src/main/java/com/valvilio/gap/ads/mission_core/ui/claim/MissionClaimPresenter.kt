/*
 * Shows a mission-claim screen and manages its lifecycle. Inside a FragmentActivity it shows a
 * dialog fragment tagged "MissionClaim"; otherwise it adds a full-screen MissionClaimView on top
 * of the activity content. Callers construct it, which shows the UI and raises the idling counter.
 * They may then set a status, call closeClaim to make it dismissible and lower the counter, and
 * finally call dismissClaim. The ready, claimDismissed and autoDismiss flags link these steps.
 */
package com.valvilio.gap.ads.mission_core.ui.claim

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi

class MissionClaimPresenter(
    val activity : Activity,
    val achievementData: MissionAchievementData,
    val eventCallback : ((path : MissionClaimViewEvent) -> Unit)?
) {

    /**
     * Set only on the overlay path. On the dialog path the view belongs to the fragment.
     */
    var claimView: MissionClaimView? = null
    var flowListener: MissionClaimFlowListener? = null
    /**
     * The dialog-closed callback sends a close event only while this is true. dismissClaim clears
     * it before dismissing the dialog so that the close event is not sent a second time.
     */
    var autoDismiss = true
    var ready: Boolean = false

    /**
     * Set by closeClaim. Until then dismissClaim does nothing.
     */
    var claimDismissed = false

    init {
        // Paired with the decrement in closeClaim, which sets the UI as busy until the claim is
        // closed.
        EspressoIdlingResource.increment()
        if(activity is FragmentActivity) {
            val manager = activity.supportFragmentManager
            val flags: Int = MissionClaimDialogFragment.DEFAULT_FLAGS
            // Reports the view's status to the flow listener, or NOTYET when no claim view can be
            // found.
            val callback =
                {
                    ready = false
                    flowListener?.missionClaimClosed(
                        achievementData,
                        findClaimView()?.status ?: RakutenRewardClaimStatus.NOTYET)
                    if (autoDismiss) sendCloseEvent()
                }

            val dialogFragment = MissionClaimDialogFragment().apply {
                setDialogClosedCallback(callback)
                setEventCallback(this@MissionClaimPresenter.eventCallback)
            }

            // The tag must match the lookups in findClaimView, closeClaim and dismissClaim.
            dialogFragment.show(manager, "MissionClaim")

            // Stays non-cancelable until closeClaim sets it to cancelable.
            dialogFragment.isCancelable = false
        } else {
            claimView = MissionClaimView(activity, null)
            activity.addContentView(
                claimView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT)
            )
            with(claimView?.binding) {
                this?.claimClRoot?.setBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_background))
                // Tapping the background or the button closes the claim in the same way.
                this?.claimClRoot?.setOnClickListener {
                    ready = false
                    sendCloseEvent()
                    dismissClaim()
                }
                this?.claimIvButton?.setOnClickListener {
                    ready = false
                    sendCloseEvent()
                    dismissClaim()
                }
                claimView?.eventCallback = eventCallback
            }
        }
        // Runs after either path has set up its UI.
        ready = true
    }

    fun setClaimStatus(status : RakutenRewardClaimStatus) {
        findClaimView()?.status = status
    }

    fun findClaimView() : MissionClaimView? {
        // When the tagged fragment exists, the inner return exits the function with that
        // fragment's claimView, even if it is null. The presenter's own claimView is used only
        // when no such fragment is found.
        val dialogFragment = (activity as? FragmentActivity)?.supportFragmentManager
            ?.findFragmentByTag("MissionClaim") as? MissionClaimDialogFragment
        return dialogFragment?.let {
            return (activity as? FragmentActivity)?.supportFragmentManager
                ?.findFragmentByTag("MissionClaim")
                ?.let {
                    it as? MissionClaimDialogFragment
                }?.claimView
        } ?: claimView
    }

    fun closeClaim() {
        // Deactivate espresso idling resource.
        claimDismissed = true
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.findFragmentByTag("MissionClaim")
            ?.let { fragment ->
                val dlgFragment = fragment as? MissionClaimDialogFragment
                dlgFragment?.isCancelable = true
            }

        // Shows the home link and stops blocking touches so the user can leave the claim screen.
        findClaimView()?.showHomeLink()

        findClaimView()?.setTouchBlocking(false)

        EspressoIdlingResource.decrement()
    }

    fun dismissClaim() {
        if(claimDismissed) {
            (activity as? FragmentActivity)?.supportFragmentManager
                ?.findFragmentByTag("MissionClaim")
                ?.let {  fragment ->
                    val dlgFragment = fragment as? MissionClaimDialogFragment
                    // Dismisses the dialog only if it still exists. The overlay path instead
                    // reports its status to the listener and removes the view from its parent.
                    if(dlgFragment?.dialog != null) {
                        autoDismiss = false
                        dlgFragment.dialog?.dismiss()
                    }
                }
            claimView?.let {
                flowListener?.missionClaimClosed(achievementData, it.status)
                (it.parent as? ViewGroup)?.removeView(it)
            }
        }
    }

    fun sendCloseEvent() {
        SdkModuleApi.sendEvent(EventItem.createItem("closeClaimView"))
        // Sends the close both to the SDK as "closeClaimView" and to the optional callback as
        // DismissByUser.
        eventCallback?.invoke(DismissByUser)
    }
}
